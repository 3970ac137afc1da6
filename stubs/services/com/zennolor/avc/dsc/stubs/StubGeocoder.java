// Stands in for the platform geocoder: a Robolectric shadow of android.location.Geocoder answering from places.json.
package com.zennolor.avc.dsc.stubs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class StubGeocoder {
	private Locale locale;

	@Implementation
	protected void __constructor__(Context context, Locale locale) {
		this.locale = locale;
	}

	/** Places whose name contains locationName (ignoring case), at most maxResults of them. */
	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
		List<Address> found = new ArrayList<Address>();
		try {
			JSONArray places = new JSONArray(new String(StubGeocoder.class.getResourceAsStream("/places.json").readAllBytes(), "UTF-8"));
			for (int i = 0; i < places.length() && found.size() < maxResults; i++) {
				JSONObject p = places.getJSONObject(i);
				String name = p.getString("name");
				// A null locationName throws NullPointerException here, where the real Geocoder
				// throws IllegalArgumentException.
				if (!name.toLowerCase(Locale.ROOT).contains(locationName.toLowerCase(Locale.ROOT))) continue;
				Address a = new Address(locale);
				a.setFeatureName(name);
				a.setAddressLine(0, name);
				a.setAddressLine(1, p.getString("address"));
				a.setLatitude(p.getDouble("lat"));
				a.setLongitude(p.getDouble("lng"));
				found.add(a);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return found;
	}
}
