/*
 * Builds a Directions request from origin, destination, travel mode and an optional language,
 * fetches it on a new thread and stores the parsed reply in result. With a null listener the
 * caller blocks until that thread ends; with any other listener the call returns at once.
 */
package com.zennolor.avc.dsc.web.places;

import com.zennolor.avc.dsc.http.StaticHttpCommand;

import java.util.Locale;

/**
 * Asks the Google Directions web API for a route; getResult() stays null when the fetch fails.
 */
public class PlaceSearcher {
	PlaceSearchResult result = null;

	public PlaceSearchResult getResult() { return result; }

	public void search(final double originLat, final double originLng,
			final double destLat, final double destLng, final String mode,
			final String language, Object listener) {

		// Cleared first, so a reader sees null until this search's reply is parsed rather than the
		// previous one.
		result = null;

		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Locale.US keeps a dot as the decimal separator, as in 35.681200, even when the
				// device locale uses a comma.
				String url = "http://maps.googleapis.com/maps/api/directions/json?"
						+ String.format(Locale.US, "origin=%f,%f", originLat, originLng) + "&"
						+ String.format(Locale.US, "destination=%f,%f", destLat, destLng) + "&"
						+ "mode=" + mode + "&"
						+ (language != null ? "language=" + language + "&" : "")
						+ "sensor=true";
				String response = StaticHttpCommand.fetch(url);
				// A null fetch leaves result null.
				if (response != null) {
					result = new PlaceSearchResult(response);
				}
			}
		});
		thread.start();

		// Without a listener the search runs synchronously
		if (null == listener) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
