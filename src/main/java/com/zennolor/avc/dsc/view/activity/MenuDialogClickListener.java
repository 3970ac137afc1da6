/*
 * Preference click handler that opens the reset-favorites confirmation dialog and routes the
 * user's answer to the activity's shared result listener.
 */
package com.zennolor.avc.dsc.view.activity;

import android.preference.Preference;

import com.zennolor.avc.dsc.view.dialog.DialogFactory;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class MenuDialogClickListener implements Preference.OnPreferenceClickListener {

	final MenuActivity activity;

	MenuDialogClickListener(MenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		DialogFactory.showDialogById(activity.context,
				MapDialogFragment.DIALOG_RESET_FAVORITE, activity.resultListener);
		// Returning false reports the click as not consumed, so the preference's own click
		// handling still runs.
		return false;
	}
}
