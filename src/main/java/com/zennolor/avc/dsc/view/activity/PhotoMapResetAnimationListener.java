package com.zennolor.avc.dsc.view.activity;

import android.view.animation.Animation;

/**
 * Resets searchCursor to 0 when the animation ends so new animations can start.
 */
class PhotoMapResetAnimationListener implements Animation.AnimationListener
{
	final PhotoMapActivity activity;
	
	PhotoMapResetAnimationListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation source)
	{
		activity.searchCursor = 0;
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
