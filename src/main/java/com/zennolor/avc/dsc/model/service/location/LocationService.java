/*
 * Keeps a best-known location fix. start() fetches the LocationManager, resets state and applies
 * the saved "menu_use_location" preference. setListening() seeds the fix from cached positions and
 * registers LocationServiceListener, which replaces lastLocation only with better fixes.
 * getProviders, isProviderEnabled and setListening need start() first, since locationManager is
 * only assigned there.
 */
package com.zennolor.avc.dsc.model.service.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.zennolor.avc.dsc.model.service.BaseService;
import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;

import java.util.List;

public class LocationService extends BaseService {
	private LocationManager locationManager;
	/**
	 * Written by the listener on the main looper and read through getCurrentLocation.
	 */
	Location lastLocation;
	private LocationListener locationListener;
	private boolean listening;

	public LocationService(Context context) {
		super(context);
		this.locationListener = new LocationServiceListener(this);
	}

	public List getProviders(boolean enabledOnly) {
		AppLog.debug("LocationService", "getProviders()");
		return this.locationManager.getProviders(enabledOnly);
	}

	@Override
	public void start() {
		super.start();
		this.locationManager = ((LocationManager) this.context.getSystemService("location"));
		this.listening = false;
		this.lastLocation = null;
		setListening(AppUtil.getBoolean(this.context, "menu_use_location", false));
	}

	public boolean isProviderEnabled(String provider) {
		AppLog.debug("LocationService", "isProviderEnabled()");
		return this.locationManager.isProviderEnabled(provider);
	}

	@Override
	public void stop() {
		setListening(false);
		super.stop();
	}

	public void setListening(boolean listening) {
		// Only a real change of state does work, so repeated calls with the same value never
		// register the listener twice.
		if ((listening) && (!this.listening)) {
			// Seeds the fix from the cached gps position, then the network one, keeping whichever
			// LocationUtils ranks better.
			Location last = this.locationManager.getLastKnownLocation("gps");
			if (LocationUtils.isBetterLocation(last, this.lastLocation)) {
				this.lastLocation = last;
			}
			last = this.locationManager.getLastKnownLocation("network");
			if (LocationUtils.isBetterLocation(last, this.lastLocation)) {
				this.lastLocation = last;
			}
			List<String> providers = this.locationManager.getProviders(false);
			if (providers != null) {
				for (String provider : providers) {
					// Every provider except passive is asked for updates at most every 60 s or 100
					// m, delivered on the main looper.
					if (!provider.equals("passive")) {
						this.locationManager.requestLocationUpdates(provider,
								60000L, 100.0F, this.locationListener, Looper.getMainLooper());
					}
				}
			}
			this.listening = true;
		} else if ((!listening) && (this.listening)) {
			this.locationManager.removeUpdates(this.locationListener);
			this.listening = false;
		}
	}

	public Location getCurrentLocation() {
		AppLog.debug("LocationService", "getCurrentLocation()");
		return this.lastLocation;
	}

	public boolean isListening() {
		return this.listening;
	}
}
