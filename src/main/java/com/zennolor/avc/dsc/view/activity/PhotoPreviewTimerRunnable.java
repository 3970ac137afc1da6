/*
 * Ends the scroll timer on the handler's thread, then toggles the logo panel only if the thumbnail
 * scroll position still equals scrollLocationX.
 */
package com.zennolor.avc.dsc.view.activity;

class PhotoPreviewTimerRunnable implements Runnable {

	final PhotoPreviewTimerTask task;

	PhotoPreviewTimerRunnable(PhotoPreviewTimerTask photoPreviewTimerTask) {
		task = photoPreviewTimerTask;
	}

	@Override
	public void run()
	{
		task.activity.scrollTimer.cancel();
		task.activity.scrollTimer = null;
		// For a saved 120 and a current position of 120 the panel toggles; for 135 it does not.
		if(task.activity.scrollLocationX == task.activity.thumbnailFragment.getScrollPosition())
		{
			task.activity.toggleLogoPanel();
		}
	}
}
