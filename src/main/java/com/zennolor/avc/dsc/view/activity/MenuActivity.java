/*
 * Settings screen built from R.xml.preference_menu. onCreate attaches change and click listeners
 * to preferences by key, shows the app version, and pushes a notification callback that onDestroy
 * pops. A result for request code 1500 carrying a "ProximityAlert" extra is passed straight back
 * to this activity's own caller with RESULT_OK, and the activity finishes. Resume and pause
 * acquire and release a MapService and resolve a pending favourite alert the same way as
 * EulaActivity.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.notification.NotificationReciever;
import com.zennolor.avc.dsc.model.service.MapService;
import com.zennolor.avc.dsc.model.service.ProximityAlert;
import com.zennolor.avc.dsc.model.service.ServiceLocator;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.dialog.DialogCallback;
import com.zennolor.avc.dsc.view.dialog.DialogFactory;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

@SuppressWarnings("deprecation")
public class MenuActivity extends PreferenceActivity {
	
	Context context;

	ProximityAlert pendingAlert;
	
	boolean favoritePending = false;

	long timestamp = 0;

	DialogCallback resultListener = new MenuDialogListener(this);

	
	
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only request code 1500 is handled. A missing intent, missing extras, a null alert or
		// RESULT_CANCELED all leave the activity open.
		switch (requestCode) {
		case 1500:
			switch (resultCode) {
			case RESULT_OK:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						ProximityAlert alert = (ProximityAlert) extras.getSerializable("ProximityAlert");
						if (alert != null) {
							returnProximityAlert(alert);
						}
					}
				}
				break;
			case RESULT_CANCELED:
				// 処理なし
				break;
			}
			break;
		}
		// super runs after the handling, even when returnProximityAlert has already called
		// finish().
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rebuilds the alert into a fresh intent under the same key, so the caller receives what this
	 * screen's child returned.
	 */
	final void returnProximityAlert(ProximityAlert alert) {
		final Bundle extras = new Bundle();
		extras.putSerializable("ProximityAlert", alert);
		final Intent returnIntent = new Intent();
		returnIntent.putExtras(extras);
    	setResult(RESULT_OK, returnIntent);
		
    	finish();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preference_menu);
		
		context = this;
		
        // Each key must exist in the preference XML: findPreference returns null for an unknown
        // key and the next call would throw. The same local variable is reused for the second
        // checkbox.
        CheckBoxPreference checkFavoriteNotification = (CheckBoxPreference) findPreference("menu_use_location");
        checkFavoriteNotification.setOnPreferenceChangeListener(//
        		new MenuNotificationPreferenceListener(//
        				this//
        				));
        
        checkFavoriteNotification = (CheckBoxPreference) findPreference("menu_favorite_notification");
        checkFavoriteNotification.setOnPreferenceChangeListener(//
        		new MenuFavoritePreferenceListener(//
        				this//
        				));

		Preference prefFavoriteReset = findPreference("menu_favorite_reset");
		prefFavoriteReset.setOnPreferenceClickListener(//
				new MenuDialogClickListener(this)//
				);
		

		Preference prefEULA = findPreference("menu_eula");
		prefEULA.setOnPreferenceClickListener(//
				new MenuEulaClickListener(this)//
				);
	
		Preference prefVersion = findPreference("menu_version");
		// The summary line shows the version name from AppUtil rather than a fixed string.
		prefVersion.setSummary(AppUtil.getVersionName(context));
		
		NotificationReciever.pushCallback(new MenuNotificationReceiver(//
				this//
				), MenuActivity.class);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		NotificationReciever.popCallback();
	}
	
	MapService locationSession;

	
	PhotoInfoViewModel favoriteViewModel;

	
	@Override
	protected void onPause() {
		// Releases the session and the map only when one was acquired, nulling the field so
		// repeated pauses are harmless.
		if (locationSession != null) {
			locationSession.release();
			locationSession = null;
			ServiceLocator.releaseMap();
		}
		
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		// Acquired before super.onResume() and flushed after it; onPause releases it.
		locationSession = ServiceLocator.getMapService(context);//
		favoriteViewModel = (PhotoInfoViewModel) ViewModelStore.getViewModel(PhotoInfoViewModel.TAG);//
		
		super.onResume();
		
		if (locationSession != null) {
			locationSession.flush();
		}
		
		// A missing view model means not a favourite. A favourite with favoritePending shows the
		// dialog once, clears the flag and keeps the alert. A favourite without the flag is
		// dropped silently. Anything else gets a toast and is dropped.
		if (pendingAlert != null) {
			boolean hasPosition = (favoriteViewModel != null) ? favoriteViewModel.isFavoriteKey(pendingAlert.getId()) : false;
			if (hasPosition) {
				if (favoritePending) {
					DialogFactory.showDialogById(context, //
							MapDialogFragment.DIALOG_FAVORITE_PHOTO, //
							resultListener);
					favoritePending = false;
				}
				else {
					pendingAlert = null;
				}
			}
			else {
				final Toast toast = Toast.makeText(context, R.string.msg_show_no_favorite_photo, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				pendingAlert = null;
			}
		}
	}

	
}
