/*
 * Runs photo searches for a map rectangle and caches the last successful result together with the
 * query that produced it. searchBounds answers a repeated query from the cache; otherwise it
 * clears the cache and starts a SearchTask on a new thread, which writes the query and photos back
 * here on success and then notifies the listener. Without a listener, the caller waits for that
 * thread and then reads the result through getPhotos.
 */
package com.zennolor.avc.dsc.panoramio;

public class PhotoSearch {
	Bounds bounds = new Bounds();
	int zoom = 0;
	String size = "";
	String set = "";
	PhotoList photos = null;
	
	public PhotoList getPhotos() { return photos;}

	public void search(double south, double west, double north, double east,
			int zoom, String size, String set, PhotoSearchListener listener) {

		Bounds bounds = new Bounds(south, west, north, east);
		searchBounds(bounds, zoom, size, set, listener);
	}

	public void searchBounds(Bounds bounds_, int zoom_, String size_,
			String set_, PhotoSearchListener listener_) {

		// A zoom outside 1 to 100 is ignored, with no search and no callback.
		if (zoom_ < 1 || zoom_ > 100)
			return;

		// Same query as the last one: hand the cached result to the listener, with no new search
		if ((bounds_.toString().equalsIgnoreCase(bounds.toString()))
				&& (zoom_ == zoom)
				&& (size_.equalsIgnoreCase(size) && (set_
						.equalsIgnoreCase(set)))) {
			if (photos != null && listener_ != null)
				listener_.onPhotosFound(photos);
			return;
		}

		// After this reset, a failed fetch leaves getPhotos null, and the zoom of 0 can never
		// match a new query, so the next call searches again.
		bounds = new Bounds();
		zoom = 0;
		size = "";
		set = "";
		photos = null;

		SearchTask searchTask = new SearchTask(this, bounds_, set_, zoom_,
				size_, listener_);

		final Thread thread = new Thread(searchTask);
		thread.start();

		// Without a listener the search runs synchronously
		if (null == listener_) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
