/*
 * Links MapServiceImpl to the bound ProximityAlertService. On connect it stores the instance taken
 * from the AlertBinder and records its listening state as the baseline flush() restores. On
 * disconnect it clears the reference, which makes alert calls do nothing.
 */
package com.zennolor.avc.dsc.model.service.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennolor.avc.dsc.model.service.location.AlertBinder;
import com.zennolor.avc.dsc.log.AppLog;

class PhotoMapConnection implements ServiceConnection {
	final MapServiceImpl service;

	PhotoMapConnection(MapServiceImpl service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		AppLog.debug("PhotoMapService", "onServiceConnected()");
		this.service.alertService = (((AlertBinder) service).getService());
		if (this.service.alertService != null)
			this.service.alertWasEnabled = this.service.alertService
					.isListening();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		AppLog.debug("PhotoMapService", "onServiceDisconnected()");
		this.service.alertService = null;
	}
}
