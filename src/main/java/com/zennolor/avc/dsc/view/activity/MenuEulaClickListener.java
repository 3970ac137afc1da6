/*
 * Preference click handler that opens the EULA screen for a result under request code 1500, so the
 * answer returns to MenuActivity under that code.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Intent;
import android.preference.Preference;

class MenuEulaClickListener implements Preference.OnPreferenceClickListener {

	final MenuActivity activity;

	MenuEulaClickListener(MenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		//　EUALＰｇに遷移
		Intent intent = new Intent(activity.context, EulaActivity.class);
		activity.startActivityForResult(intent, 1500);
		// False leaves the click unconsumed, so the preference's default handling still runs.
		return false;
	}
}
