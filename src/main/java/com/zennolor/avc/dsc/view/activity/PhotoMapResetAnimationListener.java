package com.zennolor.avc.dsc.view.activity;

import android.view.animation.Animation;

/**
 * Resets searchAnimState to 0 when the animation ends so new animations can start.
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
		activity.searchAnimState = 0;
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
