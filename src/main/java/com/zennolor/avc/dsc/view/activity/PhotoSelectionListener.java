/*
 * Handles grid section events. Selecting a section makes it the current photo, scrolls the
 * thumbnail strip to it and opens the preview screen, as long as a network connection exists. A
 * section's favorite button press is passed to the activity's addOrRemoveFavorite.
 */
package com.zennolor.avc.dsc.view.activity;

import android.os.Bundle;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;
import com.zennolor.avc.dsc.view.controls.SectionListener;

class PhotoSelectionListener implements SectionListener
{
	
	@Override
	public void onSectionSelected(int sectionNumber)
	{
		if(AppUtil.isNetworkConnected(activity.context))
		{
			activity.photoController.setCurrentPosition(sectionNumber);
			// The scroll happens before getScrollPosition is read. "ScrollLocationX" therefore
			// holds the position after scrolling, which the restore code later reads back as the
			// thumbnail scroll.
			activity.thumbnailFragment.scrollToChild(sectionNumber, false);

			Bundle extras = new Bundle();
			extras.putInt("ScrollLocationX", activity.thumbnailFragment.getScrollPosition());
			activity.startActivityForRequest(PhotoPreviewActivity.class, 1000, extras);
		}
		else
		{
			MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
		}
	}

	@Override
	public void onSectionChanged(int sectionNumber, boolean isFavorite)
	{
		// お気に入りボタンを押した場合
		AppLog.verbose(activity.logTag(), String.format("onClickFavorite(%d, %s)", sectionNumber, String.valueOf(isFavorite)));
		if(activity.photoController != null && activity.thumbnailFragment != null)
			activity.addOrRemoveFavorite(sectionNumber, isFavorite);
	}

	final PhotoMapActivity activity;
	PhotoSelectionListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}

}
