package com.zennolor.avc.dsc.model.notification;

import android.content.Context;
import android.content.Intent;

//
// Callback interface for notification action
//
public interface NotificationCallback {
	/**
	 * Called from NotificationReciever.onReceive on the broadcast thread before the activity is
	 * launched.
	 */
	public void handleIntent(Context context, Intent intent);
}
