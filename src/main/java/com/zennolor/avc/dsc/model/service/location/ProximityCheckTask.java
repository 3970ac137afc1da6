/*
 * On a worker thread, compares every alert with the service's latest fix. For each alert that has
 * just moved from out of range to in range, it posts a notification.
 */
package com.zennolor.avc.dsc.model.service.location;

import android.app.PendingIntent;
import android.content.Intent;

import com.zennolor.avc.dsc.model.notification.NotificationHelper;
import com.zennolor.avc.dsc.model.notification.NotificationReciever;
import com.zennolor.avc.dsc.model.service.ProximityAlert;
import com.zennolor.avc.dsc.log.AppLog;

import java.util.ArrayList;

class ProximityCheckTask implements Runnable {
	final ProximityLocationListener listener;

	ProximityCheckTask(ProximityLocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AppLog.debug("ProximityAlertService", String.format(
				"----->check proximity(%d)", this.listener.service.alerts.size()));
		// Holds the alerts lock for the whole pass, so adds and removes wait and the list can't
		// change mid-iteration.
		synchronized (this.listener.service.alerts) {
			for (ProximityAlert proximityAlert : (ArrayList<ProximityAlert>) this.listener.service.alerts) {
				AppLog.debug("ProximityAlertService", "checking proximityAlert...");
				boolean entered = proximityAlert.isInRange();

				proximityAlert
						.setInRange(this.listener.service.isWithinRange(proximityAlert,
								this.listener.service.lastLocation));
				// Only an out-to-in transition notifies: staying inside stays quiet, while leaving
				// and coming back notifies again. canNotify can still suppress it.
				if ((entered == false) && (proximityAlert.isInRange() == true)) {
					AppLog.debug("ProximityAlertService", "entering!!!");
					if (this.listener.service.canNotify()) {
						// The int cast keeps the low 32 bits of the id as the request code.
						PendingIntent pi = NotificationHelper
								.getBroadcastPendingIntent(
										this.listener.service.getBaseContext(),
										(int)proximityAlert.getId(),
										NotificationReciever.class,
										Intent.FLAG_ACTIVITY_NEW_TASK, proximityAlert);
						NotificationHelper.showNotification(this.listener.service.getBaseContext(), pi,
								proximityAlert.getId());
					}
				}
			}
		}
		AppLog.debug("ProximityAlertService", "check proximity<-----");
	}
}
