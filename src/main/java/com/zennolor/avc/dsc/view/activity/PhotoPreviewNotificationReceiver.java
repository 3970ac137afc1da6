/*
 * Notification callback for the photo preview: each incoming intent yields its proximity extra,
 * which is stored as the pending favorite photo together with a pending flag.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.content.Intent;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.model.notification.NotificationCallback;
import com.zennolor.avc.dsc.model.notification.NotificationHelper;
import com.zennolor.avc.dsc.model.service.ProximityAlert;

class PhotoPreviewNotificationReceiver implements NotificationCallback {

	final PhotoPreviewActivity activity;

	PhotoPreviewNotificationReceiver(PhotoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		AppLog.error(activity.logTag(), "onReceive");
		// The cast throws ClassCastException if the extra is another type.
		activity.favoritePhoto = (ProximityAlert) NotificationHelper.getProximityExtra(intent);
		activity.favoriteAlertPending = true;
	}
}
