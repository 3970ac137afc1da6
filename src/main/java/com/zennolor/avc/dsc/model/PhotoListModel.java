/*
 * Gives index-based access to a PhotoList for display code. When the list is null or the index is
 * outside it, since PhotoList.getPhoto returns null there, the accessors fall back to defaults: 0
 * for the count and ids, an empty string for URLs and 0.0 for coordinates. getPhoto passes null
 * through in those same cases.
 */
package com.zennolor.avc.dsc.model;

import com.zennolor.avc.dsc.panoramio.Photo;
import com.zennolor.avc.dsc.panoramio.PhotoList;

public class PhotoListModel {
	PhotoList photoList = null;

	public PhotoListModel(PhotoList photoList) {
		this.photoList = photoList;
	}

	public int getCount() {
		return (photoList == null) ? 0 : photoList.size();
	}

	public Photo getPhoto(int index) {
		return (photoList == null) ? null : photoList.getPhoto(index);
	}

	public int getPhotoId(int index) {
		if (photoList != null) {
			Photo photo = photoList.getPhoto(index);
			return (photo != null) ? photo.id : 0;
		}
		return 0;
	}
	
	public String getPhotoUrl(int index) {
		if (photoList != null) {
			Photo photo = photoList.getPhoto(index);
			// Gives "" rather than null, so the result can be used as a string directly.
			return (photo != null) ? photo.url : "";
		}
		return "";
	}
	
	public String getPhotoFileUrl(int index) {
		if (photoList != null) {
			Photo photo = photoList.getPhoto(index);
			return (photo != null) ? photo.fileUrl : "";
		}
		return "";	}
	
	public double getLatitude(int index){
		if (photoList != null) {
			Photo photo = photoList.getPhoto(index);
			return (photo != null) ? photo.latitude : 0.0;
		}
		return 0.0;
	}
	
	public double getLongitude(int index){
		if (photoList != null) {
			Photo photo = photoList.getPhoto(index);
			return (photo != null) ? photo.longitude : 0.0;
		}
		return 0.0;
	}
	
	public int getOwnerId(int index){
		if (photoList != null) {
			Photo photo = photoList.getPhoto(index);
			return (photo != null) ? photo.ownerId : 0;
		}
		return 0;
	}
}
