/*
 * An immutable, serializable point: an enabled flag with a latitude and longitude, all fixed at
 * construction.
 */
package com.zennolor.avc.dsc.model;

import java.io.Serializable;

/**
 * The last searched place, kept in PrevSearchPlace.dat.
 */
public class SearchPlace implements Serializable {
	private final boolean enabled;
	private final double latitude;
	private final double longitude;

	/**
	 * No range check is made, so coordinates are stored exactly as given.
	 */
	public SearchPlace(boolean enabled, double latitude, double longitude) {
		this.enabled = enabled;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public boolean isEnabled() { return enabled; }

	public double getLatitude() { return latitude; }

	public double getLongitude() { return longitude; }
}
