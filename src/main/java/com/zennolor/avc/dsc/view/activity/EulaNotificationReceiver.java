/*
 * Notification callback for the EULA screen: each incoming intent yields its proximity extra,
 * which is stored on the activity together with a flag saying a favorite alert is pending.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.content.Intent;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.model.notification.NotificationCallback;
import com.zennolor.avc.dsc.model.notification.NotificationHelper;
import com.zennolor.avc.dsc.model.service.ProximityAlert;

class EulaNotificationReceiver implements NotificationCallback {

	final EulaActivity activity;

	EulaNotificationReceiver(EulaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleIntent(Context context, Intent intent) {

		AppLog.debug("EulaActivity", "onReceive");
		// The cast throws ClassCastException if the extra is some other type; the flag below is
		// set whatever the extra holds.
		activity.pendingAlert = (ProximityAlert) NotificationHelper.getProximityExtra(intent);
		activity.favoritePending = true;
	}
}
