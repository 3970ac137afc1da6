/*
 * Receives loaded bitmaps for PhotoMapActivity, pushes each one into the thumbnail strip and then
 * asks the grid to recompute its column count.
 */
package com.zennolor.avc.dsc.view.activity;

import android.graphics.Bitmap;

class PhotoMapBitmapCallback implements BitmapCallback
{
	final PhotoMapActivity activity;
	private final boolean favoriteMode;
	
	PhotoMapBitmapCallback(PhotoMapActivity activity, boolean favoriteMode)
	{
		this.activity = activity;
		this.favoriteMode = favoriteMode;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, int index)
	{
		// A result is dropped when the bitmap is null or recycled, when the index is past the
		// current item count, or when favorite mode no longer matches the mode captured at
		// construction. For example, a load started in normal mode that arrives after a switch to
		// favorites is ignored.
		if ((bitmap != null) && (!(bitmap.isRecycled())) && (activity.photoController.getItemCount() > index) && (this.favoriteMode == activity.photoController.isFavoriteMode()))
		{
			if (activity.thumbnailFragment != null)
			{
				activity.thumbnailFragment.setThumbnailBitmap(bitmap, index);
			}
			if (activity.gridFragment != null)
			{
				activity.gridFragment.updateColumnCount();
			}
		}
	}
}
