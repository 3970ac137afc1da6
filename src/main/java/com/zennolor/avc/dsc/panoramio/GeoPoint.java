package com.zennolor.avc.dsc.panoramio;

import java.util.Locale;

public class GeoPoint {
	final PhotoSearch owner;
	public double latitude;
	public double longitude;
	
	public GeoPoint(PhotoSearch owner, double lat, double lng) {
		this.owner = owner;
		latitude = lat;
		longitude = lng;
	}
	
	@Override
	public String toString() {
		// The string form is used to compare query bounds, so two values equal to six decimals
		// compare as the same.
		return String.format(Locale.US, "(%f, %f)", latitude, longitude);
	}

}
