/*
 * Parses a JSON search response into Photo objects, reading a count and a photos array and adding
 * one Photo per non-null entry. Malformed JSON prints a stack trace and leaves only the photos
 * added before the error, possibly none.
 */
package com.zennolor.avc.dsc.panoramio;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoList {
	private int count = 0;
	private List photos = new ArrayList();

	public PhotoList(String source) {
		parse(source);
	}

	private void parse(String source) {
		JSONArray list;
		JSONObject listObject;
		try {
			listObject = new JSONObject(source);
			count = listObject.getInt("count");
			list = listObject.getJSONArray("photos");

			for (int i = 0; i < list.length(); i++) {
				JSONObject entryObject = list.getJSONObject(i);
				if (entryObject != null) {
					photos.add(new Photo(entryObject));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int size() {
		return photos == null ? (0) : photos.size();
	}

	/**
	 * Null for a negative index or one at or past size, e.g. index 3 in a list of three photos.
	 */
	public Photo getPhoto(int index) {
		return photos == null || index < 0 ? (null) : size() > index ? (Photo) (photos
				.get(index)) : (null);
	}
}
