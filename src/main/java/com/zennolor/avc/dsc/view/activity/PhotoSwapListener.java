/*
 * Handles thumbnail strip events. A selection makes the new index current and moves the selected
 * pin icon from the old marker to the new one. In navi mode 0 it closes the search panel. When the
 * selection actually changes, it either reroutes in navi mode 3 or moves the camera to the new
 * marker. Tapping the already selected thumbnail opens the preview, and a favorite button press
 * goes to addOrRemoveFavorite.
 */
package com.zennolor.avc.dsc.view.activity;

import android.os.Bundle;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;
import com.zennolor.avc.dsc.view.controls.ThumbnailSelectionListener;
import com.zennolor.avc.dsc.view.pins.PinDrawables;

class PhotoSwapListener implements ThumbnailSelectionListener
{

	
	@Override
	public void onSelectionChanged(int newSelect, int oldSelect)
	{
		// The position is set first so that code reacting to the marker and panel changes sees
		// the new selection.
		activity.photoController.setCurrentPosition(newSelect);
		com.google.android.gms.maps.model.Marker newMarker = null;
		if(activity.markerMap != null)
		{
			// 選択状態のピンを切り替える
			((com.google.android.gms.maps.model.Marker)activity.markerMap.get(oldSelect)).setIcon(
					com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(PinDrawables.getMapPin(oldSelect)));
			// newMarker stays null when markerMap is null, and that null is what
			// moveCameraIfOutside then receives.
			newMarker = (com.google.android.gms.maps.model.Marker)activity.markerMap.get(newSelect);
			newMarker.setIcon(
					com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(PinDrawables.getMapSelectPin(newSelect)));
		}

		// Navi mode 0 means the normal map, where a selection also closes the search panel.
		if(activity.photoController.getNaviMode() == 0)
		{
			activity.setSearchVisible(false, true);
		}

		if(newSelect != oldSelect)
		{
			// 新しい選択位置に合わせて地図を更新する
			if(activity.photoController.getNaviMode() == 3)
			{
				// 経路表示の切り替え
				activity.setMarkerVisible(newSelect, true);
				activity.setMarkerVisible(oldSelect, false);

				activity.startNavigation(true);
			}
			else
			{
				// 地図の視点を移動
				activity.moveCameraIfOutside(newMarker);
			}
		}
		else if(newSelect == oldSelect)
		{
			// イメージをタップした場合
			if(AppUtil.isNetworkConnected(activity.context))
			{
				// The same "ScrollLocationX" extra and request code 1000 as the grid's section
				// selection are used, so the preview opens the same way from either view.
				Bundle extras = new Bundle();
				extras.putInt("ScrollLocationX", activity.thumbnailFragment.getScrollPosition());
				activity.startActivityForRequest(PhotoPreviewActivity.class, 1000, extras);
			}
			else
			{
				MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
			}

		}
	}

	@Override
	public void onItemClick(int position, boolean state)
	{
		// お気に入りボタンを押した場合
		AppLog.verbose(activity.logTag(), String.format("onClickFavorite(%d, %s)", position, String.valueOf(state)));
		if(activity.photoController != null && activity.thumbnailFragment != null)
			activity.addOrRemoveFavorite(position, state);
	}

	final PhotoMapActivity activity;
	PhotoSwapListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}

}
