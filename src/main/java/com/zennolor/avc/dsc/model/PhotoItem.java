/*
 * Holds a serializable snapshot of a photo's fields, copied one by one from a Photo at
 * construction, plus a caller-supplied timestamp and score. No reference to the Photo itself is
 * kept, so the item can be serialized without it and later changes to that Photo are not seen
 * here.
 */
package com.zennolor.avc.dsc.model;

import com.zennolor.avc.dsc.panoramio.Photo;

import java.io.Serializable;

public class PhotoItem implements Serializable {
	public int id;
	public String title;
	public String url;
	public String fileUrl;
	public double longitude;
	public double latitude;
	public int width;
	public int height;
	public String uploadDate;
	public int ownerId;
	public String ownerName;
	public String ownerUrl;
	public long timestamp;
	public float score;

	public PhotoItem(Photo src, long timestamp, float score) {
		id = src.id;
		title = src.title;
		url = src.url;
		fileUrl = src.fileUrl;
		longitude = src.longitude;
		latitude = src.latitude;
		width = src.width;
		height = src.height;
		uploadDate = src.uploadDate;
		ownerId = src.ownerId;
		ownerName = src.ownerName;
		ownerUrl = src.ownerUrl;
		this.timestamp = timestamp;
		this.score = score;
	}
	
}
