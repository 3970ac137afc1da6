/*
 * Animation listener that sets the preview's animState back to 0 when the controls animation ends,
 * which lets taps toggle the logo panel again.
 */
package com.zennolor.avc.dsc.view.activity;

import android.view.animation.Animation;

class PhotoPreviewControlsAnimationListener implements Animation.AnimationListener {

	final PhotoPreviewActivity activity;

	PhotoPreviewControlsAnimationListener(PhotoPreviewActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animState = 0;
	}
}
