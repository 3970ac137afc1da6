/*
 * A serializable proximity alert with a fixed id, centre and range. inRange is the only field that
 * can change after construction, through setInRange.
 */
package com.zennolor.avc.dsc.model.service;

import java.io.Serializable;

/**
 * One alert per favourite; the id is the favourite's timestamp.
 */
public class ProximityAlert implements Serializable {
	private final long id;
	private final double latitude;
	private final double longitude;
	private final float range;
	private boolean inRange;

	/**
	 * inRange starts at whatever the caller passes rather than defaulting to false.
	 */
	public ProximityAlert(long id, double latitude, double longitude, float range, boolean inRange) {
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.range = range;
		this.inRange = inRange;
	}

	public long getId() { return id; }

	public double getLatitude() { return latitude; }

	public double getLongitude() { return longitude; }

	public float getRange() { return range; }

	public boolean isInRange() { return inRange; }

	public void setInRange(boolean inRange) { this.inRange = inRange; }
}
