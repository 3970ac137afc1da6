/*
 * Handles toolbar button codes. Each click cancels any pending scroll timer and forwards the code
 * to both menu fragments, then acts by code. Code 2 toggles the current photo's favorite, 3 sets
 * NaviMode and finishes, and 4 opens MenuActivity with request 1400. Code 5 finishes, and 0 and 1
 * only log.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.view.controls.ButtonClickCallback;

class PhotoPreviewMenuItemListener implements ButtonClickCallback {

	final PhotoPreviewActivity activity;

	PhotoPreviewMenuItemListener(PhotoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onButtonClicked(int icon) {

		// Cancelling stops a pending scroll check from toggling the logo panel after the click.
		if(activity.scrollTimer != null)
		{
			activity.scrollTimer.cancel();
			activity.scrollTimer = null;
		}
		if(activity.portMenuFragment != null)
		{
			activity.portMenuFragment.onButtonClick(icon);
		}
		if(activity.landMenuFragment != null)
		{
			activity.landMenuFragment.onButtonClick(icon);
		}

		switch(icon)
		{
			case 0:
				AppLog.error(activity.logTag(), "現在値");
				break;

			case 1:
				AppLog.error(activity.logTag(), "検索");
				break;

			case 2:
				AppLog.error(activity.logTag(), "お気に入り");
				if(activity.photoSource != null && activity.thumbnailFragment != null)
				{
					int index;
					index = activity.photoSource.getCurrentPosition();
					// The current favorite state of that position is passed in, for example index
					// 4 not yet a favorite gives selectPhoto(4, false).
					activity.selectPhoto(index, activity.photoSource.isFavoriteAt(index));
				}
				break;

			case 3:
				AppLog.error(activity.logTag(), "ナビ");
				// NaviMode goes into the session's saved state before finish, so it outlives this
				// screen.
				activity.sessionController.getSavedState().putBoolean(
						"NaviMode", true);
				activity.finish();
				break;

			case 4:
				AppLog.error(activity.logTag(), "設定");
				activity.startActivityWithRequest(MenuActivity.class,
						1400);
				break;

			case 5:
				AppLog.error(activity.logTag(), "戻る");
				activity.finish();
				break;
		}
		return;
	}
}
