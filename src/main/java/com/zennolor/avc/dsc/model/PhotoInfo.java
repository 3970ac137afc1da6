package com.zennolor.avc.dsc.model;

import com.zennolor.avc.dsc.web.places.PlaceSearchResult;

import java.util.List;

/**
 * Null-tolerant wrapper: every getter returns false or null when no result was given.
 */
public class PhotoInfo {
	PlaceSearchResult info = null;
	public PhotoInfo(PlaceSearchResult _info) {
		info = _info;
	}
	
	public boolean isAvailable() {
		return (info == null) ? false : info.isAvailable();
	}
	
	public String getName() {
		return (info == null) ? null : info.getName();
	}

	public String getKey() {
		return (info == null) ? null : info.getKey();
	}
	
	public String getDetail() {
		return (info == null) ? null : info.getDetail();
	}
	
	public List getItems() {
		return (info == null) ? null : info.getItems();
	}
	
	public List getEntries() {
		return (info== null) ? null : info.getEntries();
	}
}
