/*
 * Receives location callbacks for LocationService. A fix replaces the service's lastLocation only
 * when LocationUtils ranks it better than the current one; the provider and status callbacks only
 * log.
 */
package com.zennolor.avc.dsc.model.service.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.zennolor.avc.dsc.log.AppLog;

class LocationServiceListener implements LocationListener {
	final LocationService service;

	LocationServiceListener(LocationService service) {
		this.service = service;
	}

	@Override
	public void onLocationChanged(Location location) {
		AppLog.debug("LocationService", location == null ? "onLocationChanged()"
				: String.format("onLocationChanged(%s)",
						location.getProvider()));
		// A null fix never ranks better, so it never overwrites. An older fix loses unless it is
		// within a minute of the current one and more accurate.
		if (LocationUtils.isBetterLocation(location, this.service.lastLocation)) {
			AppLog.debug("LocationService", "current location updated!!!");
			this.service.lastLocation = location;
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		AppLog.debug(
				"LocationService",
				provider == null ? "onProviderDisabled()" : String.format(
						"onProviderDisabled(%s)", provider));
	}

	@Override
	public void onProviderEnabled(String provider) {
		AppLog.debug(
				"LocationService",
				provider == null ? "onProviderEnabled()" : String.format(
						"onProviderEnabled(%s)", provider));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		AppLog.debug("LocationService", "onStatusChanged()");
	}
}
