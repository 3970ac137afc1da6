/*
 * When a search animation ends, this listener gives the search view focus as if it had been
 * touched and resets searchAnimState to 0; its start and repeat callbacks are empty.
 */
package com.zennolor.avc.dsc.view.activity;

import android.view.animation.Animation;

class PhotoMapSearchFocusListener implements Animation.AnimationListener
{
	final PhotoMapActivity activity;
	
	PhotoMapSearchFocusListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation source)
	{
		activity.searchView.requestFocusFromTouch();
		activity.searchAnimState = 0;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}
}
