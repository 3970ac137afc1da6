/*
 * Animation listener for PhotoMapActivity that acts only when the animation ends; its start and
 * repeat callbacks are empty.
 */
package com.zennolor.avc.dsc.view.activity;

import android.view.animation.Animation;

/**
 * After the show animation, the navi mode is set to 0.
 */
class PhotoMapShowAnimationListener implements Animation.AnimationListener
{
	final PhotoMapActivity activity;
	
	PhotoMapShowAnimationListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation source)
	{
		// With no photo controller, the end of the animation changes nothing.
		if (activity.photoController != null)
		{
			activity.photoController.setNaviMode(0);
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation source)
	{
		
	}

	@Override
	public void onAnimationStart(Animation source)
	{
		
	}
}
