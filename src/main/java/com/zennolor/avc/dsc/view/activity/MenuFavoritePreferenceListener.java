/*
 * Checks whether favorite alert notifications may be turned on. When enabling with a location
 * session, the session status decides: statuses 1, 2 and 3 each open a matching location dialog
 * and reject the change, and any other status shows a throttled toast. Listening is then set to
 * toggle AND accepted. The returned value decides whether the checkbox takes the new state.
 */
package com.zennolor.avc.dsc.view.activity;

import android.preference.Preference;
import android.view.Gravity;
import android.widget.Toast;

import com.zennolor.avc.dsc.model.exception.ServiceException;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.dialog.DialogFactory;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class MenuFavoritePreferenceListener implements Preference.OnPreferenceChangeListener {

	final MenuActivity activity;

	MenuFavoritePreferenceListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean toggle = ((Boolean) newValue).booleanValue();
		// false only when a location settings dialog is shown instead
		boolean accepted = true;
		// Turning the option off skips the status check, and so does having no session.
		if (toggle && activity.locationSession != null) {
			try {
				switch (activity.locationSession.getStatus()) {
					case 1:
						DialogFactory.showDialogById(activity.context,
								MapDialogFragment.DIALOG_NO_USE_GPS,
								activity.resultListener);
						accepted = false;
						break;

					case 2:
						DialogFactory.showDialogById(activity.context,
								MapDialogFragment.DIALOG_NO_USE_NETWORK,
								activity.resultListener);
						accepted = false;
						break;

					case 3:
						DialogFactory.showDialogById(activity.context,
								MapDialogFragment.DIALOG_NO_USE_LOCATION,
								activity.resultListener);
						accepted = false;
						break;

					default: {
						long timeout = 4000;

						long current = System.currentTimeMillis();
						// Toast throttle: with timestamp 10000, a call at 13000 differs by 3000,
						// not above 4000, so no toast; at 14500 the toast shows and the timestamp
						// moves to 14500.
						if (current - activity.timestamp > timeout) {
							activity.timestamp = current;
							String message = String.format("%s\n%s",
									activity.getString(R.string.msg_notify_favorite_photo_menu),
									activity.getString(R.string.msg_use_battery_notify_on));
							Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						break;
					}
				}
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}

		if (activity.locationSession != null) {
			try {
				// With toggle true but accepted false the result is false, so a rejected enable
				// also turns listening off.
				activity.locationSession.setAlertListening(toggle & accepted);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
		return accepted;
	}
}
