package com.zennolor.avc.dsc.view.activity;

import com.google.android.gms.maps.model.CameraPosition;
import com.zennolor.avc.dsc.log.AppLog;

class CameraChangeListener implements com.google.android.gms.maps.h
{

	final PhotoMapActivity activity;
	CameraChangeListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(CameraPosition position)
	{
		// The zoom is stored before the bounds are updated, so the log line and the later search
		// both see the new camera.
		activity.zoomLevel = position.c_3;
		AppLog.verbose(activity.logTag(), String.format("location[%s], zoom[%f]", position.b.toString(), activity.zoomLevel));

		// The visible bounds must be refreshed before searchPhotos, which searches exactly the
		// south, west, north and east bounds.
		activity.updateVisibleBounds();
		// 検索モードなら表示範囲で写真を検索し、モードを戻す
		if(activity.viewState != null)
		{
			if(activity.viewState.isSearchMode() && activity.photoController != null)
				activity.photoController.searchPhotos(activity.boundSouth, activity.boundWest, activity.boundNorth, activity.boundEast);
			// The mode is reset to 0 after every camera move, so search mode lasts for one camera
			// change only.
			activity.viewState.setMode2(0);
		}

		activity.googleMap.c().d(true);
		activity.googleMap.c().c(true);
		activity.googleMap.c().e(true);
		activity.googleMap.c().a(true);
	}

}
