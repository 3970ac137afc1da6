/*
 * Turns a Directions JSON reply into distance and duration text, plain-text step instructions and
 * a decoded list of LatLng points. Parsing runs once, from the constructor, and the getters only
 * read what it left behind. The getters return the lists themselves, not copies.
 */
package com.zennolor.avc.dsc.web.places;

import android.text.Html;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a directions response: the first leg of the first route. A response that fails to parse
 * is not available.
 */
public class PlaceSearchResult {
	/**
	 * True only when the first leg parsed completely and the status is "OK". An empty routes array
	 * or any JSONException leaves it false.
	 */
	private boolean available = false;
	private String status = null;
	private String distance = null;
	private String duration = null;
	/**
	 * Raw lists: instructions holds Strings and points holds LatLng values.
	 */
	private List instructions = new ArrayList();
	private List points = new ArrayList();

	public PlaceSearchResult(String source) {
		parse(source);
	}

	private void parse(String source) {
		try {
			JSONObject root = new JSONObject(source);
			status = root.getString("status");
			JSONArray routes = root.getJSONArray("routes");
			// An empty routes array returns here with status set but distance and duration still
			// null.
			if (routes.length() == 0) return;
			JSONObject route = routes.getJSONObject(0);
			JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
			distance = leg.getJSONObject("distance").getString("text");
			duration = leg.getJSONObject("duration").getString("text");
			JSONArray steps = leg.getJSONArray("steps");
			for (int i = 0; i < steps.length(); i++) {
				String html = steps.getJSONObject(i).getString("html_instructions");
				// Html.fromHtml strips tags, so "Turn <b>left</b>" is stored as "Turn left".
				instructions.add(Html.fromHtml(html).toString().trim());
			}
			decode(route.getJSONObject("overview_polyline").getString("points"));
			// Fields read before a JSONException keep their values, so status, distance or
			// instructions may be filled while available stays false.
			available = "OK".equals(status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Google's encoded polyline: zig-zag deltas of 1e-5 degrees in 5-bit chunks. */
	private void decode(String encoded) {
		// Each character minus 63 gives a 5-bit chunk, with bit 0x20 meaning more chunks follow.
		// Each point reads two values, latitude then longitude. For example "?" (63) gives 0, and
		// "A" (65) gives value 2, which decodes to +1, or 0.00001 degrees.
		int index = 0;
		int[] point = { 0, 0 };
		while (index < encoded.length()) {
			for (int k = 0; k < 2; k++) {
				int b, shift = 0, value = 0;
				do {
					b = encoded.charAt(index++) - 63;
					value |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				// A set low bit marks a negative value, so 3 becomes ~1 = -2 while 4 becomes 2.
				// Values are added to the previous point, so only the first point is absolute.
				point[k] += (value & 1) != 0 ? ~(value >> 1) : (value >> 1);
			}
			points.add(new LatLng(point[0] / 1E5, point[1] / 1E5));
		}
	}

	public boolean isAvailable() { return available; }

	public String getStatus() { return status; }

	public String getDistance() { return distance; }

	public String getDuration() { return duration; }

	public List getInstructions() { return instructions; }

	public List getPoints() { return points; }
}
