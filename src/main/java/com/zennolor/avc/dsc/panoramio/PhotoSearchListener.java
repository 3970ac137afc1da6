/*
 * Called with the results of a search, from the search thread or, for a cached answer, from the
 * caller's thread.
 */
package com.zennolor.avc.dsc.panoramio;

public interface PhotoSearchListener {
	public void onPhotosFound(PhotoList photos);
}
