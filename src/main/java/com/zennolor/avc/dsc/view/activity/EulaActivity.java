/*
 * Shows the license page with a close button and, while alive, handles proximity alerts for
 * favourite photos. onCreate pushes a notification callback bound to this activity and onDestroy
 * pops it, so the two calls must stay paired. Each resume acquires a MapService and looks up the
 * PhotoInfoViewModel, and each pause releases the service again. A pending alert is resolved in
 * onResume: it either opens the favourite-photo dialog, is dropped silently, or is dropped with a
 * toast.
 */
package com.zennolor.avc.dsc.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.zennolor.avc.dsc.model.notification.NotificationReciever;
import com.zennolor.avc.dsc.model.service.MapService;
import com.zennolor.avc.dsc.model.service.ProximityAlert;
import com.zennolor.avc.dsc.model.service.ServiceLocator;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.dialog.DialogCallback;
import com.zennolor.avc.dsc.view.dialog.DialogFactory;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

public class EulaActivity extends Activity {

	private WebView webView;
	
	private Context context;

	/**
	 * Package-private; in this file it is only read and cleared, in onResume.
	 */
	ProximityAlert pendingAlert;
	
	boolean favoritePending = false;

	private DialogCallback resultListener = new EulaResultListener(//
			this//
			);; 

	
	/**
	 * Returns the alert to the caller as a serializable "ProximityAlert" extra with RESULT_OK;
	 * MenuActivity reads this same key for request code 1500.
	 */
	final void returnProximityAlert(ProximityAlert alert) {
		final Bundle extras = new Bundle();
		extras.putSerializable("ProximityAlert", alert);
		final Intent returnIntent = new Intent();
		returnIntent.putExtras(extras);
    	setResult(RESULT_OK, returnIntent);
		
    	finish();
		
	}
	
	public void onClose(final View view) {
		finish();
	}
	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eula);
		
		context = this;
		webView = (WebView) findViewById(R.id.webViewEula);
		
		NotificationReciever.pushCallback(new EulaNotificationReceiver(//
				this//
				), EulaActivity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		NotificationReciever.popCallback();
	}
	
	
	private MapService locationSession;

	private PhotoInfoViewModel favoriteViewModel;

	@Override
	protected void onPause() {
		if (locationSession != null) {
			// Release and releaseMap run only when a session is held, and the field is nulled so a
			// second pause does nothing.
			locationSession.release();
			locationSession = null;
			ServiceLocator.releaseMap();
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		WebSettings settings = webView.getSettings();
		if (settings != null) {
			settings.setJavaScriptEnabled(true);
		}

		webView.loadUrl(getString(R.string.url_eula));
		
		locationSession = ServiceLocator.getMapService(context);//
		favoriteViewModel = (PhotoInfoViewModel) ViewModelStore.getViewModel(PhotoInfoViewModel.TAG);//
		
		super.onResume();
		
		if (locationSession != null) {
			locationSession.flush();
		}
		
		if (pendingAlert != null) {
			// With no view model the alert counts as not a favourite. A favourite with
			// favoritePending set opens the dialog, clears the flag and keeps pendingAlert. A
			// favourite without the flag is dropped silently. Anything else shows a toast and is
			// dropped.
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
