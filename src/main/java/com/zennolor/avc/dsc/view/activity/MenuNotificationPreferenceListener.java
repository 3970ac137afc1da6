/*
 * Passes the location-use setting to the location session. Turning it off also unchecks and stores
 * the favorite notification preference and stops alert listening. Always returns true, so the
 * change is kept even when a session call throws.
 */
package com.zennolor.avc.dsc.view.activity;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.exception.ServiceException;

class MenuNotificationPreferenceListener implements Preference.OnPreferenceChangeListener{

	final MenuActivity activity;

	MenuNotificationPreferenceListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean useLocation = ((Boolean)newValue).booleanValue();
		if(activity.locationSession != null) {
			try {
				activity.locationSession.setEnabled(useLocation);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
		// false 時はお気に入りリアルタイム通知 off
		if(!useLocation) {
			// The cast assumes the preference under this key is a CheckBoxPreference.
			CheckBoxPreference pref = (CheckBoxPreference) activity.findPreference("menu_favorite_notification");
			pref.setChecked(false);
			// The same key is written through AppUtil as well as on the preference.
			AppUtil.putBoolean(activity.context, "menu_favorite_notification", false);
			if(activity.locationSession != null) {
				try {
					activity.locationSession.setAlertListening(useLocation);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
}
