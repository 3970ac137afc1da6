/*
 * Receives PhotoInfoListener callbacks and turns them into screen updates on the shared
 * PhotoMapActivity. A search start shows one pending processing dialog, and a received photo list
 * or a failed search dismisses it and resets the menu state. A received route is drawn as a blue
 * polyline, its distance, duration and first instruction go to the status text, and the navigation
 * view is shown. When nothing is found, the network state chooses between the no-network and
 * no-photo-album dialogs.
 */
package com.zennolor.avc.dsc.view.activity;

import android.graphics.Color;
import android.location.Location;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.PhotoInfo;
import com.zennolor.avc.dsc.model.PhotoListModel;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * GoogleMap画面のイベント受け取りクラス
 *
 */
class MapDataCallback implements PhotoInfoListener
{
	// ================================================================
	// サービス内の地図情報を受け取る
	// ================================================================
    /* (非 Javadoc)
     * @see com.zennolor.avc.dsc.view.activity.PhotoInfoListener#onServiceError()
     */
    @Override
	public void onServiceError() {
		// A service error shows the same "no photo" empty message used when a photo list is empty.
		activity.showEmptyMessage( true, R.string.msg_no_photo );
	}

    /* (非 Javadoc)
     * @see com.zennolor.avc.dsc.view.activity.PhotoInfoListener#onLocationReceived(android.location.Location)
     */
    @Override
	public void onLocationReceived(Location location) {
    	// Only logs, and only when logging is enabled; the location itself is not used.
    	if( activity.isLogEnabled() ) AppLog.debug( activity.logTag(), "onServiceConnected()" );
	}

    
    /* (非 Javadoc)
     * @see com.zennolor.avc.dsc.view.activity.PhotoInfoListener#onDirectionsReceived(com.zennolor.avc.dsc.model.PhotoInfo)
     */
    @Override
	public void onDirectionsReceived(PhotoInfo route)
	{
		// A null or unavailable route returns to the plain map: navi mode 0, navigation hidden,
		// all markers selected and the menu set to 3 or 1.
		if(route == null || !route.isAvailable())
		{
			AppLog.error(
					activity.logTag(),
					String.format("Cannot get directions info: %s",
							route != null ? route.getStatus() : "Route is nothing!!!" ) );

			// 経路が得られなかった場合は元の表示に戻す
			activity.photoController.setNaviMode(0);
			activity.setNavigationVisible(false, true);
			activity.setAllMarkersVisible(true);
			activity.setMenuState( activity.photoController.isFavoriteMode() ? 3 : 1, true );
			MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_FOUND_ROUTE);
			return;
		}

		// With no view model, a valid route is dropped without any drawing, menu change or camera
		// move.
		if(activity.viewState != null)
		{
			// The marker returned for the current position is kept so that it can later be passed
			// to moveCameraIfOutside.
			com.google.android.gms.maps.model.Marker marker = activity.selectMarker(activity.photoController.getCurrentPosition());
			activity.setMenuState(4, true);

			// ルートを描画する
			activity.routeLines = new ArrayList<>();

			// ポリラインの設定と表示
			List<LatLng> points = route.getPoints();
			// A route without points still updates the status text and shows navigation; only the
			// polyline is skipped.
			if(points != null)
			{
				// Width 10 and blue, with geodesic set so that long segments follow the earth's
				// curvature.
				PolylineOptions opt = new PolylineOptions().addAll(points).width(10.0F).color(Color.BLUE).geodesic(true);
				activity.routeLines.add(activity.googleMap.addPolyline(opt));
			}

			// The status line is the distance and duration joined by " : ". When instructions
			// exist, the first one is appended on a new line.
			String detail = route.getDistance() + " : " + route.getDuration();

			List<String> items = route.getInstructions();
			if(items != null && !items.isEmpty())
			{
				// Only the first item is shown.
				AppLog.debug("parse", items.get(0));
				activity.viewState.statusText.set(detail + "\n" + items.get(0));
				
			}
			else
			{
				activity.viewState.statusText.set(detail);
			}
			activity.moveCameraIfOutside(marker);

			activity.setNavigationVisible(true, true);
			// The help toast shows only while the "MapViewHelpGoogleBtn" flag is false. The flag
			// is stored before the toast is shown, so it appears only on the first successful
			// route.
			if(!AppUtil.getBoolean(activity.context, "MapViewHelpGoogleBtn", false))
			{
				AppUtil.putBoolean(activity.context, "MapViewHelpGoogleBtn", true);
				// 初回のみヘルプを表示する
				Toast toast = Toast.makeText(activity.context, R.string.msg_help_map_googlemap, Toast.LENGTH_LONG );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show();
			}
		}
	}

    
    /* (非 Javadoc)
     * @see com.zennolor.avc.dsc.view.activity.PhotoInfoListener#onPhotoListReceived(com.zennolor.avc.dsc.model.PhotoListModel)
     */
    @Override
	public void onPhotoListReceived(PhotoListModel photoList)
	{
		if(activity.isLogEnabled())
			AppLog.debug(activity.logTag(), "Count:" + ((photoList != null) ? photoList.getCount() : "null"));

		// The pending dialog is dismissed and cleared on every result, so the next onSearchStart
		// can show a fresh one.
		if(activity.messageDialogPending != null)
			activity.messageDialogPending.dismiss();
		activity.messageDialogPending = null;

		// A null list is handled the same as an empty one.
		if( photoList != null && photoList.getCount() > 0 )
		{
			activity.showEmptyMessage( false, 0 );
			if(activity.thumbnailFragment != null)
			{
				activity.thumbnailFragment.setPhotosInfo();

				// The thumbnail info and photo list load only when the thumbnail fragment exists,
				// but the markers refresh either way.
				activity.loadPhotoList(false);
			}
			activity.refreshMarkers();
		}
		else
		{
			if(!AppUtil.isNetworkConnected(activity.context))
				MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
			else
				MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_PHOTO_ALBUM);
			activity.showEmptyMessage( true, R.string.msg_no_photo );
		}

		// Menu state 1 is set after both outcomes. The tap-help toast follows the same once-only
		// flag pattern as the route help.
		activity.setMenuState( 1, true );
		if(!AppUtil.getBoolean(activity.context, "MapViewHelpMapTap", false))
		{
			AppUtil.putBoolean(activity.context, "MapViewHelpMapTap", true);
			// 初回のみ地図上ヘルプを表示する
			Toast toast = Toast.makeText(activity.context, R.string.msg_help_map_tap, Toast.LENGTH_LONG );
			toast.setGravity( Gravity.CENTER, 0, 0 );
			toast.show();
		}
	}

    
    /* (非 Javadoc)
     * @see com.zennolor.avc.dsc.view.activity.PhotoInfoListener#onSearchStart()
     */
    @Override
	public void onSearchStart() {
    	// The null check keeps repeated search starts from stacking dialogs. Only one pending
    	// dialog exists until a result or a failure clears it.
    	if(activity.messageDialogPending == null)
 			activity.messageDialogPending = MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_CLOSE_PROCESSING);
	}

    
    /* (非 Javadoc)
     * @see com.zennolor.avc.dsc.view.activity.PhotoInfoListener#onSearchReady()
     */
    @Override
	public void onSearchReady() {
		// Old thumbnails are cleared before the new search results arrive.
		if(activity.thumbnailFragment != null)
		{
			activity.thumbnailFragment.clearAllThumbnail();
		}
	}	

    
    /* (非 Javadoc)
     * @see com.zennolor.avc.dsc.view.activity.PhotoInfoListener#onSearchFailed()
     */
    @Override
	public void onSearchFailed() {
		if(activity.messageDialogPending != null)
			activity.messageDialogPending.dismiss();
		activity.messageDialogPending = null;
    	// As in onPhotoListReceived, a failure sets menu state 1 and picks the dialog from the
    	// network state.
    	activity.setMenuState( 1, true );
    	if(!AppUtil.isNetworkConnected(activity.context))
     		MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
		else
		    MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_PHOTO_ALBUM);

    }

 //============================
 // 以下非公開
 //============================

    final PhotoMapActivity activity;
	MapDataCallback(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
}
