package com.zennolor.avc.dsc.view.activity;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener
{

	final PhotoMapActivity activity;
	MapClickListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point)
	{
		// Taps are ignored unless the navi mode is 0, the search panel is hidden and favorite mode is
		// off; isSearchVisible must hold a Boolean or the cast fails.
		if( activity.viewState != null &&
			activity.photoController != null &&
			activity.photoController.getNaviMode() == 0 &&
			!(Boolean)activity.viewState.isSearchVisible.get() &&
			!activity.photoController.isFavoriteMode() )
		{
			if(AppUtil.isNetworkConnected(activity.context))
			{
				// The tapped point is stored before the dialog opens so that the dialog's listener
				// can read it.
				activity.viewState.setCurrentLocation(point);
				MapDialogFragment.show(activity.context, activity.dialogListener, MapDialogFragment.DIALOG_CURRENT_MAP_LOCATION_SEARCH);
			}
			else
				MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
		}
	}

}
