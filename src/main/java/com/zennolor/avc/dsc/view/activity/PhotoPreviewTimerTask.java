/*
 * Timer task that posts a PhotoPreviewTimerRunnable to the activity's handler, so the scroll check
 * runs on the handler's thread.
 */
package com.zennolor.avc.dsc.view.activity;

import java.util.TimerTask;

class PhotoPreviewTimerTask extends TimerTask {

	final PhotoPreviewActivity activity;

	PhotoPreviewTimerTask(PhotoPreviewActivity photoPreviewActivity) {
		activity = photoPreviewActivity;
	}

	@Override
	public void run() {
        activity.handler.post(new PhotoPreviewTimerRunnable(this));
	}
}
