/*
 * Reacts to each map camera change. It copies the new zoom into the activity and recomputes the
 * visible bounds. In search mode it then searches photos within those bounds. Finally it clears
 * the camera mode and turns the map's scroll, zoom and location controls back on.
 */
package com.zennolor.avc.dsc.view.activity;

import com.google.android.gms.maps.model.CameraPosition;
import com.zennolor.avc.dsc.log.AppLog;

class CameraChangeListener implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
{

	final PhotoMapActivity activity;
	CameraChangeListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCameraChange(CameraPosition position)
	{
		activity.zoomLevel = position.zoom;
		AppLog.verbose(activity.logTag(), String.format("location[%s], zoom[%f]", position.target.toString(), activity.zoomLevel));

		// The bounds must be refreshed first, because the search below reads boundSouth,
		// boundWest, boundNorth and boundEast.
		activity.updateVisibleBounds();
		// 検索モードなら表示範囲で写真を検索し、モードを戻す
		if(activity.viewState != null)
		{
			if(activity.viewState.isSearchMode() && activity.photoController != null)
				activity.photoController.searchPhotos(activity.boundSouth, activity.boundWest, activity.boundNorth, activity.boundEast);
			// Camera mode returns to 0 even when no search ran, so a search request covers only
			// one camera change.
			activity.viewState.setCameraMode(0);
		}

		activity.googleMap.getUiSettings().setScrollGesturesEnabled(true);
		activity.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		activity.googleMap.getUiSettings().setZoomGesturesEnabled(true);
		activity.googleMap.getUiSettings().setZoomControlsEnabled(true);
	}

}
