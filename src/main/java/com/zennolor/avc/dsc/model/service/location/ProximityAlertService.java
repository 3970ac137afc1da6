/*
 * Runs in the background, keeping a list of proximity alerts and notifying when the device enters
 * an alert's radius. onCreate loads saved favorites from a file as alerts and starts location
 * listening if the notification preference is on. ProximityLocationListener updates lastLocation
 * and launches ProximityCheckTask, which compares each alert with that fix. Clients reach the
 * instance through AlertBinder to add, remove or clear alerts and toggle listening. The check
 * thread shares the alerts list, so changes and the check loop synchronize on it.
 */
package com.zennolor.avc.dsc.model.service.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.zennolor.avc.dsc.model.PhotoItem;
import com.zennolor.avc.dsc.model.service.ProximityAlert;
import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class ProximityAlertService extends Service {
	private static int maxAlerts = 3;
	/**
	 * Holds ProximityAlert objects; every access that changes or walks it synchronizes on the list
	 * itself.
	 */
	ArrayList alerts;
	/**
	 * Best fix seen; while it is null, no alert counts as in range.
	 */
	Location lastLocation;
	private LocationManager locationManager;
	private LocationListener locationListener = new ProximityLocationListener(
			this);

	private boolean listening;
	private final IBinder binder = new AlertBinder(this);

	final boolean isWithinRange(ProximityAlert alert, Location currentLoction) {
		boolean isWithinRange = false;
		if (currentLoction != null) {
			float[] results = { 0.0F, 0.0F, 0.0F };
			Location.distanceBetween(alert.getLatitude(), alert.getLongitude(),
					currentLoction.getLatitude(), currentLoction.getLongitude(),
					results);
			AppLog.verbose("ProximityAlertService",
					"distance=" + String.valueOf(results[0]) + "m");
			// results[0] is the distance in metres, and the comparison is strict: at exactly 100
			// m, an alert with range 100 is outside.
			isWithinRange = results[0] < alert.getRange();
		}
		return isWithinRange;
	}

	private void initialize() {
		// The list must exist before loadSavedAlerts adds to it and before any binder call.
		this.alerts = new ArrayList();
		loadSavedAlerts();

		this.locationManager = ((LocationManager) getSystemService("location"));
		this.listening = false;
		this.lastLocation = null;
		setListening(isNotificationEnabled());
	}

	private void stopListening() {
		setListening(false);
	}

	private void loadSavedAlerts() {
		ArrayList<PhotoItem> stored;
		// Any read or cast failure, including a missing file, leaves the alert list empty.
		try (FileInputStream fis = openFileInput("FavoriteData.dat");
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			stored = (ArrayList<PhotoItem>) ois.readObject();
		} catch (Exception e) {
			AppLog.debug("ProximityAlertService", "Error");
			stored = new ArrayList<PhotoItem>();
		}

		for (PhotoItem favPhotoInfo : stored) {
			// Each favorite's score becomes the alert range, and its timestamp the first
			// constructor argument.
			ProximityAlert proximity = new ProximityAlert(
					favPhotoInfo.timestamp, favPhotoInfo.latitude,
					favPhotoInfo.longitude, favPhotoInfo.score, false);
			// lastLocation is still null here, so loaded alerts start out of range and the first
			// fix inside one counts as an entry.
			proximity.setInRange(isWithinRange(proximity, this.lastLocation));
			synchronized (this.alerts) {
				this.alerts.add(proximity);
			}
		}
	}

	final boolean canNotify() {
		// Notifications are suppressed while a specific app package is running.
		return (isNotificationEnabled()) && (!AppUtil.isAppRunning(getBaseContext(), "com.zennolor.avc.dsc.nextcamera"));
	}

	private boolean isNotificationEnabled() {
		boolean isEnabled = false;
		// A failure reading the preference counts as disabled.
		try {
			isEnabled = AppUtil.getBoolean(getBaseContext(), "menu_favorite_notification", false);
		} catch (Exception e) {
		}
		return isEnabled;
	}

	public long addProximityAlert(double latitude, double longitude, float range) {
		AppLog.debug("ProximityAlertService", "addProximityAlert()");
		long nowMillis = System.currentTimeMillis();
		ProximityAlert proximity = new ProximityAlert(nowMillis, latitude,
				longitude, range, false);
		// Checked at once, so an alert added while already inside its radius does not fire as a
		// fresh entry.
		proximity.setInRange(isWithinRange(proximity, this.lastLocation));
		synchronized (this.alerts) {
			this.alerts.add(proximity);
		}
		return nowMillis;
	}

	public void removeAllAlerts() {
		AppLog.debug("ProximityAlertService", "removeProximityAlert()");
		synchronized (this.alerts) {
			this.alerts.clear();
		}
	}

	public void removeAlert(long id) {
		AppLog.debug("ProximityAlertService", "removeProximityAlert()");
		synchronized (this.alerts) {
			// Removes only the first alert whose id matches.
			for (int i = 0; i < this.alerts.size(); i++)
				if (((ProximityAlert) this.alerts.get(i)).getId() == id) {
					this.alerts.remove(i);
					break;
				}
		}
	}

	public void setListening(boolean listening) {
		// Same transition-only logic as LocationService.setListening, here feeding
		// ProximityLocationListener.
		if ((listening) && (!this.listening)) {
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
					if (!provider.equals("passive"))
						this.locationManager.requestLocationUpdates(provider,
								60000L, 100.0F, this.locationListener, Looper.getMainLooper());
				}
			}
			this.listening = true;
		} else if ((!listening) && (this.listening)) {
			this.locationManager.removeUpdates(this.locationListener);
			this.listening = false;
		}
	}

	public boolean hasActiveAlerts() {
		// While this holds, MapServiceImpl neither stops the service nor pauses its listening.
		return (this.listening) && (isNotificationEnabled())
				&& (this.alerts.size() > 0);
	}

	public boolean isListening() {
		return this.listening;
	}

	@Override
	public IBinder onBind(Intent intent) {
		AppLog.debug("ProximityAlertService", "onBind()");
		return this.binder;
	}

	@Override
	public void onCreate() {
		AppLog.debug("ProximityAlertService", "onCreate()");
		// Loads the alerts and may start listening before any client binds.
		initialize();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		AppLog.debug("ProximityAlertService", "onDestroy()");
		// Unregisters the location listener so no callbacks reach a destroyed service.
		stopListening();
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AppLog.debug("ProximityAlertService", "onUnbind()");
		return super.onUnbind(intent);
	}
}
