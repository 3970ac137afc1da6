/*
 * Wraps a place search result and forwards status, distance, duration, instructions and points to
 * it, giving null, or false for isAvailable, when no result was supplied, so callers need no null
 * check of their own.
 */
package com.zennolor.avc.dsc.model;

import com.zennolor.avc.dsc.web.places.PlaceSearchResult;

import java.util.List;

public class PhotoInfo {
	PlaceSearchResult info = null;
	public PhotoInfo(PlaceSearchResult _info) {
		info = _info;
	}
	
	public boolean isAvailable() {
		return (info == null) ? false : info.isAvailable();
	}
	
	public String getStatus() {
		return (info == null) ? null : info.getStatus();
	}

	public String getDistance() {
		return (info == null) ? null : info.getDistance();
	}
	
	public String getDuration() {
		return (info == null) ? null : info.getDuration();
	}
	
	public List getInstructions() {
		return (info == null) ? null : info.getInstructions();
	}
	
	public List getPoints() {
		return (info== null) ? null : info.getPoints();
	}
}
