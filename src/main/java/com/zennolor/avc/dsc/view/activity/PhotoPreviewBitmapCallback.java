/*
 * Forwards each loaded bitmap and its position to the preview's thumbnail fragment, and drops the
 * bitmap while that fragment is null.
 */
package com.zennolor.avc.dsc.view.activity;

import android.graphics.Bitmap;

class PhotoPreviewBitmapCallback implements BitmapCallback {

	final PhotoPreviewActivity activity;

	PhotoPreviewBitmapCallback(PhotoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int position) {
		if(activity.thumbnailFragment != null)
		{
			this.activity.thumbnailFragment.setThumbnailBitmap(bitmap, position);
		}
	}

}
