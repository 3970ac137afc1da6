/*
 * Handles a long press on the map the same way MapClickListener handles a tap. In navi mode 0,
 * with the search panel hidden and favorite mode off, it stores the pressed point as the current
 * location and opens the location-search dialog. When offline it shows the no-network dialog
 * instead.
 */
package com.zennolor.avc.dsc.view.activity;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class MapLongClickListener implements com.google.android.gms.maps.GoogleMap.OnMapLongClickListener
{

	final PhotoMapActivity activity;
	MapLongClickListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMapLongClick(LatLng point)
	{
		if( activity.viewState != null &&
			activity.photoController != null &&
			activity.photoController.getNaviMode() == 0 &&
			!(Boolean)activity.viewState.isSearchVisible.get() &&
			!activity.photoController.isFavoriteMode() )
		{
			if(AppUtil.isNetworkConnected(activity.context))
			{
				activity.viewState.setCurrentLocation(point);
				MapDialogFragment.show(activity.context, activity.dialogListener, MapDialogFragment.DIALOG_CURRENT_MAP_LOCATION_SEARCH);
			}
			else
				MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
		}
	}

}
