/*
 * Performs one photo search off the calling thread. It builds the request URL from the rectangle,
 * set, zoom and size, fetches it through StaticHttpCommand, and on a non-null response stores the
 * query and a parsed PhotoList in the owning PhotoSearch before calling the listener. A failed
 * fetch writes nothing and makes no callback.
 */
package com.zennolor.avc.dsc.panoramio;

import com.zennolor.avc.dsc.http.StaticHttpCommand;

import java.util.Locale;

class SearchTask implements Runnable {
	final PhotoSearch owner;
	private final Bounds bounds;
	private final String set;
	private final int zoom;
	private final String size;
	private final PhotoSearchListener listener;
	
	
	SearchTask(PhotoSearch owner, Bounds mBounds, String mSet, int mZoom,
			String mSize, PhotoSearchListener mListener) {
		this.owner = owner;
		this.bounds = mBounds;
		this.set = mSet;
		this.zoom = mZoom;
		this.size = mSize;
		this.listener = mListener;
	}
	
	@Override
	public void run() {
		GeoPoint sw = bounds.southWest;
		GeoPoint ne = bounds.northEast;
		// Longitude maps to x and latitude to y, so the south-west corner supplies both minimums.
		final double minx = sw.longitude;
		final double miny = sw.latitude;
		final double maxx = ne.longitude;
		final double maxy = ne.latitude;

		// Locale.US keeps ASCII digits and a dot as the decimal separator whatever the device
		// locale is; %f gives six decimals, e.g. 35.5 becomes 35.500000. The zoom value is sent as
		// the "to" index.
		final String url = "http://www.panoramio.com/map/get_panoramas.php?"
				+ String.format("set=%s", set) + "&"
				+ String.format(Locale.US, "from=%d", 0) + "&"
				+ String.format(Locale.US, "to=%d", zoom) + "&"
				+ String.format(Locale.US, "minx=%f", minx) + "&"
				+ String.format(Locale.US, "miny=%f", miny) + "&"
				+ String.format(Locale.US, "maxx=%f", maxx) + "&"
				+ String.format(Locale.US, "maxy=%f", maxy) + "&"
				+ String.format("size=%s", size) + "&"
				+ String.format("mapfilter=%b", true);

		String response = StaticHttpCommand.fetch(url);
		if (response != null) {
			// The query is written back only together with a result, which is what lets
			// PhotoSearch treat a matching query as already answered.
			owner.bounds = bounds;
			owner.zoom = zoom;
			owner.size = size;
			owner.set = set;
			owner.photos = new PhotoList(response);
			if (listener != null)
				listener.onPhotosFound(owner.photos);
		}
	}
}
