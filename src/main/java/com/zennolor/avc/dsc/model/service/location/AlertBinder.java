/*
 * Returned from onBind, giving bound clients in the same process the ProximityAlertService
 * instance itself.
 */
package com.zennolor.avc.dsc.model.service.location;

import android.os.Binder;

public class AlertBinder extends Binder {
	final ProximityAlertService service;

	public AlertBinder(ProximityAlertService service) {
		this.service = service;
	}

	public ProximityAlertService getService() {
		return this.service;
	}
}
