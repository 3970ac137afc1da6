/*
 * start() brings up the sub-services, then starts and binds ProximityAlertService, whose instance
 * arrives later through PhotoMapConnection; stop() undoes this once the count returns to zero.
 * Every query checks isRunning() first. When not running, a query returns a default such as -1,
 * null or false; a failure inside a query is rethrown as ServiceException. release() pauses
 * location and alert listening after saving their states, and flush() restores them.
 */
package com.zennolor.avc.dsc.model.service.impl;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.location.Location;

import com.zennolor.avc.dsc.panoramio.PhotoList;
import com.zennolor.avc.dsc.web.places.PlaceSearchResult;
import com.zennolor.avc.dsc.model.PhotoInfo;
import com.zennolor.avc.dsc.model.PhotoListModel;
import com.zennolor.avc.dsc.model.exception.ServiceException;
import com.zennolor.avc.dsc.model.service.BaseService;
import com.zennolor.avc.dsc.model.service.MapService;
import com.zennolor.avc.dsc.model.service.geocoder.GeocoderService;
import com.zennolor.avc.dsc.model.service.location.LocationService;
import com.zennolor.avc.dsc.model.service.location.ProximityAlertService;
import com.zennolor.avc.dsc.model.service.route.RouteService;
import com.zennolor.avc.dsc.model.service.search.SearchService;
import com.zennolor.avc.dsc.log.AppLog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Facade over the location, geocoder, route, search and bound proximity alert services. start()
 * and stop() are reference counted per instance.
 */
public class MapServiceImpl extends BaseService implements MapService {
	
	/**
	 * Counts this instance's starts. Only the first start() brings the services up, and only the
	 * stop() that brings the count back to zero tears them down.
	 */
	private int refCount = 0;
	/**
	 * Application context used for every startService, bindService, unbindService and stopService
	 * call, so they all act on the same context.
	 */
	private Context appContext;
	private LocationService locationService;
	private GeocoderService geocoderService;
	private RouteService routeService;
	private SearchService searchService;
	/**
	 * Set and cleared by PhotoMapConnection; it is null until the bind completes and after a
	 * disconnect, so every alert call checks hasAlertService() first.
	 */
	ProximityAlertService alertService;
	private ServiceConnection connection = new PhotoMapConnection(this);
	/**
	 * locationWasEnabled and alertWasEnabled hold the listening states that release() saves and
	 * flush() restores.
	 */
	private boolean locationWasEnabled = false;
	boolean alertWasEnabled = false;

	/**
	 * Written by the BitmapLoader thread and read by loadImage once the latch opens.
	 */
	Bitmap bitmap;

	public MapServiceImpl(Context context) {
		super(context);
		this.appContext = context.getApplicationContext();
		this.locationService = new LocationService(context);
		this.geocoderService = new GeocoderService(context);
		this.routeService = new RouteService(context);
		this.searchService = new SearchService(context);
	}

	private boolean hasAlertService() {
		return this.alertService != null;
	}

	@Override
	public long saveLocation(double latitude, double longitude, float range)
			throws ServiceException {
		// Stays -1 when the facade isn't running or the alert service isn't bound yet; otherwise
		// it is the alert's creation time in milliseconds, which callers later pass to
		// removeLocation.
		long timestamp = -1L;
		if (isRunning()) {
			try {
				if (hasAlertService()) {
					timestamp = this.alertService.addProximityAlert(latitude,
							longitude, range);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceException(e);
			}
		}
		return timestamp;
	}

	@Override
	public PhotoInfo searchRoute(double originLat, double originLng,
			double destLat, double destLng, String mode, String language)
			throws ServiceException {
		PhotoInfo photoInfo = null;
		if (isRunning()) {
			try {
				if (this.searchService != null) {
					PlaceSearchResult result = this.searchService
							.searchRoute(originLat, originLng, destLat, destLng,
									mode, language);
					if (result != null) {
						photoInfo = new PhotoInfo(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceException(e);
			}
		}
		return photoInfo;
	}

	@Override
	public PhotoListModel searchPhotos(double south, double west,
			double north, double east, int expectedResultCount, String size,
			String set) throws ServiceException {
		PhotoListModel model = null;
		if (isRunning()) {
			try {
				if (this.routeService != null) {
					PhotoList list = this.routeService.searchPhotos(
							south, west, north, east, expectedResultCount,
							size, set);
					if (list != null) {
						model = new PhotoListModel(list);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceException(e);
			}
		}
		return model;
	}

	@Override
	public void start() {
		// Only the first start does real work; nested starts only bump the count.
		if (refCount == 0) {
			// Started before binding so the alert service keeps running on its own after
			// unbindService, unless stop() finds it has no active alerts.
			this.appContext.startService(new Intent(this.appContext,
					ProximityAlertService.class));
			// Binding is asynchronous, so calls made right after start() can still find
			// alertService null and skip the alert work.
			boolean isBinded = this.appContext.bindService(new Intent(
					this.appContext, ProximityAlertService.class),
					this.connection, Context.BIND_AUTO_CREATE);
			if (!isBinded) {
				AppLog.debug("PhotoMapService", "bindService(" + isBinded + ")");
			}
			this.locationService.start();
			// Taken after locationService.start() has applied the saved preference, giving flush()
			// its first baseline.
			this.locationWasEnabled = this.locationService.isListening();
			this.geocoderService.start();
			this.routeService.start();
			this.searchService.start();
			super.start();
		}
		refCount += 1;
	}

	@Override
	public void removeLocation(long id) throws ServiceException {
		if (isRunning()) {
			try {
				if (hasAlertService()) {
					this.alertService.removeAlert(id);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceException(e);
			}
		}
	}

	@Override
	public void setEnabled(boolean isListening) {
		if ((isRunning()) && (this.locationService != null)) {
			this.locationService.setListening(isListening);
		}
	}

	@Override
	public boolean isAvailable(String provider) throws ServiceException {
		boolean available = false;
		if (isRunning()) {
			try {
				available = this.locationService.isProviderEnabled(provider);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceException(e);
			}
		}
		return available;
	}

	@Override
	public Bitmap loadImage(String urlString) throws ServiceException {
		Bitmap bitmap = null;
		if (isRunning()) {
			// Cleared first so a failed download, or a null URL, returns null rather than the
			// previous image.
			this.bitmap = null;
			if (urlString != null) {
				CountDownLatch latch = new CountDownLatch(1);
				new Thread(new BitmapLoader(this, urlString, latch),
						"PhotoMapService.getBitmap").start();
				try {
					// Blocks the caller until the loader finishes; the loader's 1-second connect
					// and read timeouts bound each network phase.
					latch.await();
				} catch (InterruptedException e) {
					throw new ServiceException(e);
				}
			}
			bitmap = this.bitmap;
		}
		return bitmap;
	}

	@Override
	public void stop() {
		refCount -= 1;
		if (refCount == 0) {
			// Decided before unbinding, while alertService is still reachable. The service is
			// stopped only when it has no active alerts, so armed alerts keep working after the
			// facade shuts down.
			boolean stop = hasAlertService();
			stop = (stop) && (!this.alertService.hasActiveAlerts());

			this.appContext.unbindService(this.connection);

			if (stop) {
				this.appContext.stopService(new Intent(this.appContext,
						ProximityAlertService.class));
			}
			this.locationService.stop();
			this.geocoderService.stop();
			this.routeService.stop();
			this.searchService.stop();
			super.stop();
		}
	}

	@Override
	public void setAlertListening(boolean listening) {
		if ((isRunning()) && (hasAlertService())) {
			this.alertService.setListening(listening);
		}
	}

	@Override
	public int getStatus() throws ServiceException {
		int status = -1;
		if (isRunning()) {
			try {
				// bit 1 stays set while gps is disabled, bit 2 while network is disabled
				status = 3;
				// Example: enabled providers [gps, passive] give 3 ^ 1 = 2, and both gps and
				// network enabled give 0.
				List<String> providers = this.locationService.getProviders(true);
				if (providers != null) {
					Iterator iterator = providers.iterator();
					while (iterator.hasNext()) {
						String item = (String) iterator.next();
						if (item.equals("gps")) {
							status ^= 1;
						}
						else if(item.equals("network")){
							status ^=2;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceException(e);
			}
		}
		return status;
	}

	@Override
	public void flush() {
		// Restores the states saved by release(); alert listening is left alone while alerts are
		// active.
		if (this.locationService != null) {
			this.locationService.setListening(this.locationWasEnabled);
		}
		if ((hasAlertService()) && (!this.alertService.hasActiveAlerts())) {
			this.alertService.setListening(this.alertWasEnabled);
		}
	}

	@Override
	public void release() {
		if (this.locationService != null) {
			// Saves the current state before switching off, so a later flush() turns updates back
			// on only if they were on.
			this.locationWasEnabled = this.locationService.isListening();
			this.locationService.setListening(false);
		}
		// Alert listening is not paused while alerts are active, so proximity checks keep running.
		if ((hasAlertService()) && (!this.alertService.hasActiveAlerts())) {
			this.alertWasEnabled = this.alertService.isListening();
			this.alertService.setListening(false);
		}
	}

	@Override
	public Location getLastLocation() throws ServiceException {
		Location location = null;
		if (isRunning()) {
			try {
				// The cached best fix, which is null until a location has been seen.
				location = this.locationService.getCurrentLocation();
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceException(e);
			}
		}
		return location;
	}

	@Override
	public void reset() {
		// Clears every alert in the bound service; nothing happens when the facade is not running
		// or the service is not bound.
		if ((isRunning()) && (hasAlertService()))
			this.alertService.removeAllAlerts();
	}
}
