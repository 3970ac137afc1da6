/*
 * Holds one photo entry read from a JSON object: id, title, links, position, size, upload date and
 * owner. Fields start at 0 or an empty string. parse reads the keys in order and stops at the
 * first missing or mistyped one, printing the stack trace, so fields before it keep their parsed
 * values and the rest keep their defaults.
 */
package com.zennolor.avc.dsc.panoramio;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {
	public int id = 0;
	public String title = "";
	public String url = "";;
	public String fileUrl = "";;
	public double longitude = 0;
	public double latitude = 0;
	public int width = 0;
	public int height = 0;
	public String uploadDate = "";;
	public int ownerId = 0;
	public String ownerName = "";;
	public String ownerUrl = "";;

	public Photo(JSONObject obj) {
		parse(obj);
	}

	private void parse(JSONObject entry) {
		try {
			id = entry.getInt("photo_id");
			title = entry.getString("photo_title");
			url = entry.getString("photo_url");
			fileUrl = entry.getString("photo_file_url");
			longitude = entry.getDouble("longitude");
			latitude = entry.getDouble("latitude");
			width = entry.getInt("width");
			height = entry.getInt("height");
			uploadDate = entry.getString("upload_date");
			ownerId = entry.getInt("owner_id");
			ownerName = entry.getString("owner_name");
			ownerUrl = entry.getString("owner_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
