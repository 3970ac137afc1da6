package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.content.Intent;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.model.notification.NotificationCallback;
import com.zennolor.avc.dsc.model.notification.NotificationHelper;
import com.zennolor.avc.dsc.model.service.ProximityAlert;

/**
 * Notification handler that stores the received proximity alert and sets the confirm flag for the
 * activity to handle later.
 */
class PhotoMapNotificationCallback implements NotificationCallback
{
	final PhotoMapActivity activity;
	
	PhotoMapNotificationCallback(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleIntent(Context context, Intent intent)
	{
		AppLog.debug(activity.logTag(), "onReceive");
		activity.pendingFavorite = (ProximityAlert)(NotificationHelper.getProximityExtra(intent));
		activity.confirmPendingFavorite = true;
	}
}
