/*
 * Animation listener for PhotoMapActivity that acts only when the animation ends; its start and
 * repeat callbacks are empty.
 */
package com.zennolor.avc.dsc.view.activity;

import android.view.animation.Animation;

/**
 * After the hide animation, the navi mode is set to 3.
 */
class PhotoMapHideAnimationListener implements Animation.AnimationListener
{
	final PhotoMapActivity activity;
	
	PhotoMapHideAnimationListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation source)
	{
		// With no photo controller, the end of the animation changes nothing.
		if (activity.photoController != null)
		{
			activity.photoController.setNaviMode(3);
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
