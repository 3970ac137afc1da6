/*
 * Handles a tap on a search result in PhotoMapActivity. Unless the address matches the last
 * searched place, it moves the map, empties and hides the result list, and records the place. In
 * every case it then closes the search UI and resets the query.
 */
package com.zennolor.avc.dsc.view.activity;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.maps.model.LatLng;

class PhotoMapSearchItemListener implements AdapterView.OnItemClickListener
{
	final PhotoMapActivity activity;
	
	PhotoMapSearchItemListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> source, View childView, int position, long childId)
	{
		if (activity.searchAdapter == null)
		{
			return;
		}
		
		// The adapter holds Address objects, and position indexes them in the order shown.
		Address address = (Address)(activity.searchAdapter.getItem(position));
		LatLng prevPlace = (activity.photoController != null) ? activity.photoController.loadPrevSearchPlace() : null;
		LatLng target = new LatLng(address.getLatitude(), address.getLongitude());
		// LatLng equality compares the exact coordinates. Tapping the same address twice in a row
		// therefore skips the map move and list reset and only closes the search.
		boolean distinct = ((prevPlace == null) || (!(prevPlace.equals(target))));
		if (distinct)
		{
			// Thumbnails are cleared only when setMapLocation returns true.
			if (activity.setMapLocation(target, 15.0F))
			{
				if (activity.thumbnailFragment != null)
				{
					activity.thumbnailFragment.clearAllThumbnail();
				}
			}
			activity.searchAdapter.clear();
			activity.searchAdapter.notifyDataSetChanged();
			activity.searchListView.setVisibility(View.GONE);
			if (activity.photoController != null)
			{
				activity.photoController.saveLastSearchPlace(true, address.getLatitude(), address.getLongitude());
			}
		}
		// These steps run for both new and repeated places, so the search bar, query text and menu
		// state always end up reset.
		activity.setSearchVisible(false, false);
		activity.searchQuery = null;
		activity.searchView.setQuery(null, false);
		activity.setMenuState(1, true);
	}
}
