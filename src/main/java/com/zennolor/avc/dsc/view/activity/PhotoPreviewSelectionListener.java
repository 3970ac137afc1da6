/*
 * Reacts to thumbnail strip events. A selection change cancels the scroll timer, saves the strip's
 * scroll position, and sets the photo source's current position. Only when the index really
 * changed does it load the photo into the widget web view and refresh the favorite buttons. An
 * item click presses favorite button 2 when the current item is clicked, then calls selectPhoto.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.view.controls.ThumbnailSelectionListener;

class PhotoPreviewSelectionListener implements ThumbnailSelectionListener {

	final PhotoPreviewActivity activity;

	PhotoPreviewSelectionListener(PhotoPreviewActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onSelectionChanged(int index, int oldIndex) {

		if (activity.scrollTimer != null) {
			activity.scrollTimer.cancel();
			activity.scrollTimer = null;
		}
		if (activity.sessionController != null && activity.thumbnailFragment != null) {

			// Scroll position is saved only when both controller and thumbnail fragment exist.
			activity.sessionController.getSavedState().putBoolean(
					"ScrollLocationEnable", true);
			activity.sessionController.getSavedState().putInt(
					"ScrollLocationX", activity.thumbnailFragment.getScrollPosition());
		}
		if (activity.photoSource == null) {
			return;
		}

		// The position is stored before the equality check, so reselecting the same item still
		// records it.
		activity.photoSource.setCurrentPosition(index);

		// For index 3 and oldIndex 3 the method stops here, with no reload and no button update.
		if(index == oldIndex) return;		

		PhotoPosition pos = activity.photoSource.getPhotoPosition(index);
		if (pos != null && activity.widgetWebView != null) {
			activity.widgetWebView.loadPhoto(pos.photoId, pos.ownerId);
		}

		if(activity.portMenuFragment != null)
		{
			activity.portMenuFragment.updateFavoriteButton(activity.photoSource.isFavoriteAt(index));
		}
		if(activity.landMenuFragment != null)
		{
			activity.landMenuFragment.updateFavoriteButton(activity.photoSource.isFavoriteAt(index));
		}
	}

	@Override
	public void onItemClick(int index, boolean isFavorite) {

		AppLog.error(activity.logTag(),
				String.format("onClickFavorite(%d, %s)", index,
						String.valueOf(isFavorite)));

		if (activity.scrollTimer != null) {
			activity.scrollTimer.cancel();
			activity.scrollTimer = null;
		}
		if (activity.photoSource == null || activity.thumbnailFragment == null) {
			return;
		}

		if (activity.photoSource.getCurrentPosition() == index) {
			if (activity.portMenuFragment != null) {
				// Code 2 is the favorite code that PhotoPreviewMenuItemListener also handles.
				activity.portMenuFragment.onButtonClick(2);
			}
			if (activity.landMenuFragment != null) {
				activity.landMenuFragment.onButtonClick(2);
			}
		}

		activity.selectPhoto(index, isFavorite);

		return;
	}
}
