/*
 * Passes each bitmap loaded through the bitmap callback, with its index, straight to the owning
 * fragment's setThumbnailBitmap so it lands on the matching thumbnail.
 */
package com.zennolor.avc.dsc.view.controls;

import android.graphics.Bitmap;

import com.zennolor.avc.dsc.view.activity.BitmapCallback;

/**
 * イメージビューにBitmap画像を設定するためのリスナー
 *
 */
class ThumbnailBitmapListener implements BitmapCallback {

	final ThumbnailFragment fragment;

	ThumbnailBitmapListener(final ThumbnailFragment fregment) {
		this.fragment = fregment;
	}

	@Override
	public void onBitmapLoaded(final Bitmap b, final int index) {
		fragment.setThumbnailBitmap(b, index);
	}
}
