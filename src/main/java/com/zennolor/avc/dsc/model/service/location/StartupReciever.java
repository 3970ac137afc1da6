/*
 * Starts ProximityAlertService on any broadcast it receives, without checking the intent's action.
 */
package com.zennolor.avc.dsc.model.service.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupReciever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, ProximityAlertService.class));
	}
}
