/*
 * Runs a blocking geocoder lookup of a place name once, in the constructor, and serves the
 * matching addresses to a list view, one row per address showing its feature name and second
 * address line. A failed lookup leaves the list null, which getCount reports as zero rows, so the
 * list simply shows nothing.
 */
package com.zennolor.avc.dsc.view.parts;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.photomap.R;

import java.util.List;
import java.util.Locale;

/**
 * 住所検索の結果表示アダプタ
 * 住所検索の結果をリストに格納するアダプタです。
 *
 */
public class AddressSearchAdapter extends BaseAdapter {
    /** クラス名 */
	private static final String tag = AddressSearchAdapter.class.getSimpleName();
	
    /** コンテキスト */
	private Context context;
	/** 住所リスト */
	private List addresses;

	/**
	 * コンストラクタ
	 */
	public AddressSearchAdapter(Context context, String place, int maxResults) {
		this.context = context;
		// ジオコーダで住所に位置情報を検索する
AppLog.debug(tag, "Geocoder");
		Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
		try {
AppLog.debug(tag, "search");
			// The call waits for the geocoder's answer on the calling thread and returns at most
			// maxResults matches.
			addresses = geocoder.getFromLocationName(place, maxResults);
		} catch (Exception e) {
			// Null rather than an empty list marks a failed search, which is why clear and
			// getCount check for it.
			addresses = null;
			e.printStackTrace();
		}
AppLog.debug(tag, "end");
	}
	
	/**
	 * リストのクリア
	 */
	public void clear() {
		if (null != addresses) {
			addresses.clear();
		}
	}

	@Override
	public int getCount() {
		return null != addresses ? addresses.size() : 0;
	}
 
	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return 0;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_search_list_item, null);
        }
        TextView textMain = (TextView)convertView.findViewById(R.id.text_main);
        textMain.setText(((Address)addresses.get(position)).getFeatureName());
        TextView textDetail = (TextView)convertView.findViewById(R.id.text_detail);
        // Index 1 is the second address line, and getAddressLine gives null when the address has
        // no such line.
        textDetail.setText(((Address)addresses.get(position)).getAddressLine(1));
		return convertView;
	}
}
