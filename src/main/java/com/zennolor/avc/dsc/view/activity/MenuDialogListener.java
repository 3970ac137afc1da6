/*
 * Dialog result handler for the menu screen, switching on the dialog code: a positive answer on
 * the favorite-photo dialog drops the pending alert, and a negative answer hands the alert back,
 * opens location settings, or clears the favorites.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Intent;
import android.provider.Settings;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.view.dialog.DialogCallback;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class MenuDialogListener implements DialogCallback {

	final MenuActivity activity;

	MenuDialogListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(int code) {
		AppLog.verbose("MenuActivity", "onClickPositive()");

		switch (code) {
			case MapDialogFragment.DIALOG_FAVORITE_PHOTO:
				activity.pendingAlert = null;
				break;
		}
	}

	@Override
	public void onNegative(int code) {
		AppLog.verbose("MenuActivity", "onClickNegative()");
		switch (code) {
			case MapDialogFragment.DIALOG_FAVORITE_PHOTO:
				if (activity.pendingAlert != null) {
					// The alert is handed back before the field is nulled, and only when one is
					// pending.
					activity.returnProximityAlert(activity.pendingAlert);
					activity.pendingAlert = null;
				}
				break;

			// All three location dialogs fall through to one branch that opens the system location
			// source settings.
			case MapDialogFragment.DIALOG_NO_USE_LOCATION:			
			case MapDialogFragment.DIALOG_NO_USE_GPS:
			case MapDialogFragment.DIALOG_NO_USE_NETWORK: {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				activity.startActivity(intent);
			}
				break;

			case MapDialogFragment.DIALOG_RESET_FAVORITE: {
				// With no view model there is nothing to clear, and the dialog closes silently.
				if(activity.favoriteViewModel != null) {
					activity.favoriteViewModel.clearFavorites();
				}
				break;
			}
		}
	}
}
