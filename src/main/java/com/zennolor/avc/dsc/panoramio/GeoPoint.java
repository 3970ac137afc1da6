/*
 * Holds a latitude and longitude; toString prints both with six decimals in US format, e.g.
 * (35.500000, 139.000000).
 */
package com.zennolor.avc.dsc.panoramio;

import java.util.Locale;

public class GeoPoint {
	public double latitude;
	public double longitude;
	
	public GeoPoint(double lat, double lng) {
		latitude = lat;
		longitude = lng;
	}
	
	@Override
	public String toString() {
		return String.format(Locale.US, "(%f, %f)", latitude, longitude);
	}

}
