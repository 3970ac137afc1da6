/*
 * Handles taps on map pins. It finds the tapped marker's index in markerMap, returns the
 * previously selected pin to its normal icon and gives the tapped pin its selected icon. It then
 * selects the same index in the thumbnail strip and the controller. Returning true consumes the
 * event, so the map's default marker handling does not run.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.view.pins.PinDrawables;

class MarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
{

	final PhotoMapActivity activity;
	MarkerClickListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker)
	{
		// マーカーがタップされた場合
		for (int i = 0; i < activity.markerMap.size(); i++)
		{
			// Markers are matched with equals, so the loop index is the photo position shared by
			// the pins, thumbnails and controller.
			if (!activity.markerMap.get(i).equals(marker)) 
				continue;
			AppLog.verbose(activity.logTag(), "onMarkerClick():" + i);

			if (activity.photoController != null)
			{
				int oldPos = activity.photoController.getCurrentPosition();

				// 選択中のピンを通常のピンに戻し、タップされたピンを選択状態にする
				((com.google.android.gms.maps.model.Marker)activity.markerMap.get(oldPos)).setIcon(
						com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(PinDrawables.getMapPin(oldPos)));
				((com.google.android.gms.maps.model.Marker)activity.markerMap.get(i)).setIcon(
						com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(PinDrawables.getMapSelectPin(i)));

				activity.thumbnailFragment.selectThumbnail(i);
				activity.photoController.setCurrentPosition(i);
			}
			break;
		}
		return true;
	}

}
