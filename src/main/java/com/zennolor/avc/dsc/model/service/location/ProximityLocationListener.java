/*
 * Receives location callbacks on the main looper for ProximityAlertService, keeps its best fix and
 * triggers a proximity check for each update.
 */
package com.zennolor.avc.dsc.model.service.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.zennolor.avc.dsc.log.AppLog;

class ProximityLocationListener implements LocationListener {
	final ProximityAlertService service;

	ProximityLocationListener(ProximityAlertService service) {
		this.service = service;
	}

	@Override
	public void onLocationChanged(Location location) {
		AppLog.debug("ProximityAlertService",
				location == null ? "onLocationChanged()" : String.format(
						"onLocationChanged(%s)",
						location.getProvider()));
		// The fix is replaced only when better, but the check below runs on every callback, using
		// whichever fix is current.
		if (LocationUtils.isBetterLocation(location, this.service.lastLocation)) {
			AppLog.debug("ProximityAlertService", "current location updated!!!");
			this.service.lastLocation = location;
		}
		// A new thread per callback keeps the main looper free while the check waits for the
		// alerts lock.
		new Thread(new ProximityCheckTask(this)).start();
	}

	@Override
	public void onProviderDisabled(String provider) {
		AppLog.debug(
				"ProximityAlertService",
				provider == null ? "onProviderDisabled()" : String.format(
						"onProviderDisabled(%s)", provider));
	}

	@Override
	public void onProviderEnabled(String provider) {
		AppLog.debug(
				"ProximityAlertService",
				provider == null ? "onProviderEnabled()" : String.format(
						"onProviderEnabled(%s)", provider));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		AppLog.debug("ProximityAlertService", "onStatusChanged()");
	}
}
