/*
 * Animator listener that holds a PhotoMapActivity; its end callback has an empty body, so
 * finishing the animation triggers nothing here.
 */
package com.zennolor.avc.dsc.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PhotoMapAnimatorListener extends AnimatorListenerAdapter
{
	final PhotoMapActivity activity;
	
	PhotoMapAnimatorListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animator source)
	{
	}
}
