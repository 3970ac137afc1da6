/*
 * Holds a rectangle as its south-west and north-east corners; the no-argument form puts both at
 * (0, 0). PhotoSearch compares toString results to spot a repeated query.
 */
package com.zennolor.avc.dsc.panoramio;

import java.util.Locale;

public class Bounds {
	
	public GeoPoint southWest;
	public GeoPoint northEast;
	
	public Bounds() {
		southWest = new GeoPoint(0,0);
		northEast = new GeoPoint(0,0);
	}
	
	public Bounds(double south, double west, double north, double east) {
		southWest = new GeoPoint(south, west);
		northEast = new GeoPoint(north, east);
	}
	
	@Override
	public String toString() {
		return String.format(Locale.US, "(%s, %s)", 
				southWest, northEast);
	}

}
