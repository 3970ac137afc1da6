/*
 * Dialog result handler for the photo preview: a positive answer drops the pending favorite alert
 * or, for the no-network dialog, finishes the screen, and a negative answer on the favorite dialog
 * saves the alert and finishes.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.view.dialog.DialogFragmentCallback;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class PhotoPreviewDialogListener implements DialogFragmentCallback {

	final PhotoPreviewActivity activity;

	PhotoPreviewDialogListener(PhotoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPositive(int code) {
		switch (code) {
			case MapDialogFragment.DIALOG_FAVORITE_PHOTO:
				activity.favoritePhoto = null;
				break;

			case MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION:
				activity.finish();
				break;
		}

	}

	@Override
	public void onNegative(int code) {
		switch (code) {
			case MapDialogFragment.DIALOG_FAVORITE_PHOTO:
				if (activity.favoritePhoto != null) {
					// The alert is written to saved state under "ProximityAlert" before finish, so
					// the session keeps it after this screen closes.
					activity.sessionController.getSavedState().putSerializable(
							"ProximityAlert", activity.favoritePhoto);
					activity.finish();
					activity.favoritePhoto = null;
				}
				break;
		}
	}
}
