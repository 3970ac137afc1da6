/*
 * Turns each tap into a logo-panel toggle by posting a PhotoPreviewRefreshRunnable to the
 * activity's handler.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.view.parts.TapListener;

class PhotoPreviewViewStateListener implements TapListener {

	final PhotoPreviewActivity activity;

	PhotoPreviewViewStateListener(PhotoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTap() {

		// only while no animation is running
		if( activity.handler != null && activity.animState == 0)
		{
			activity.handler.post(new PhotoPreviewRefreshRunnable(this));
		}
	}
}
