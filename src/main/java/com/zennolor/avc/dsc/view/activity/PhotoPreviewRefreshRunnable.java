/*
 * Posted to the handler by PhotoPreviewViewStateListener; it toggles the logo panel of that
 * listener's activity.
 */
package com.zennolor.avc.dsc.view.activity;

class PhotoPreviewRefreshRunnable implements Runnable {
	final PhotoPreviewViewStateListener listener;

	PhotoPreviewRefreshRunnable(PhotoPreviewViewStateListener photoPreviewViewStateListener) {
		listener = photoPreviewViewStateListener;
	}

	@Override
	public void run()
	{
		listener.activity.toggleLogoPanel();
	}
}
