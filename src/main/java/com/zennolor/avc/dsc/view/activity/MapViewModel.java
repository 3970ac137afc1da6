package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.avc.dsc.state.ResourceHolder;

/**
 * PhotoMapActivity の表示関連の状態を保持するクラス。
 *
 * 状態は全て ResourceHolder で保持される。
 */

public class MapViewModel extends com.zennolor.avc.dsc.view.viewmodel.ViewModel {

	public static final String TAG = MapViewModel.class.getSimpleName();

	public ResourceHolder
		isMapLoaded = null,
		isRouteActive = null,
		isLocationShown = null,
		isSearching = null,
		statusText = null,
		isFavoriteMode = null,
		isProgressShown = null,
		isHelpShown = null,
		isRefreshing = null,
		isBusy = null,
		isMarkerVisible = null,
		isRouteVisible = null,
		messageText = null,
        isCameraFollowing = null,
        isDirectionsMode = null,
        addressText = null
		;

	private LatLng currentLocation = null;

	/**
	 * 0 is the normal mode in which menu buttons work and 1 is search mode; the camera listener
	 * resets it to 0.
	 */
	private int cameraMode = 0;


	public MapViewModel(Context context, Handler handler)
	{
		super(context, handler);
		initFlags(); // 状態を保持する ResourceHolder を作成する
	}

	@Override
	protected String logTag() {
		return TAG;
	}

	public void setCameraMode(int mode)
	{
		cameraMode = mode;
	}

	@Override
	public void bind(Context context, Handler asyncHandler)
	{
		super.bind(context, asyncHandler);
	}

	public void setCurrentLocation(LatLng latLng)
	{
		currentLocation = latLng;
	}

	@Override
	protected boolean isLogEnabled()
	{
		return false;
	}


	public boolean isSearchMode() { return cameraMode == 1; }

	@Override
	public void dispose() {
		super.dispose();
		// The holders are released after the base dispose, and they are not set to null, so
		// resetAllFlags can run again without a null check failing.
		resetAllFlags();
	}

	public int getCameraMode() { return cameraMode; }

	/**
	 * 初期化
	 */
	protected void initFlags() {
        // The initial values fix the defaults: map loaded, location shown, markers visible and
        // camera following are true; everything else is false or "".
        this.isMapLoaded = new ResourceHolder(true);
        this.isRouteActive = new ResourceHolder(false);
        this.isLocationShown = new ResourceHolder(true);
        this.isSearching = new ResourceHolder(false);
        this.statusText = new ResourceHolder("");
        this.isFavoriteMode = new ResourceHolder(false);
        this.isProgressShown = new ResourceHolder(false);
        this.isHelpShown = new ResourceHolder(false);
        this.isRefreshing = new ResourceHolder(false);
        this.isBusy = new ResourceHolder(false);
        this.isMarkerVisible = new ResourceHolder(true);
        this.isRouteVisible = new ResourceHolder(false);
        this.messageText = new ResourceHolder("");
        this.isCameraFollowing = new ResourceHolder(true);
        this.isDirectionsMode = new ResourceHolder(false);
        this.addressText = new ResourceHolder("");
	}

	public void resetAllFlags() {
		if( isMapLoaded != null ) isMapLoaded.release();
		if( isRouteActive != null ) isRouteActive.release();
		if( isLocationShown != null ) isLocationShown.release();
		if( isSearching != null ) isSearching.release();
		if( statusText != null ) statusText.release();
		if( isFavoriteMode != null ) isFavoriteMode.release();
		if( isProgressShown != null ) isProgressShown.release();
		if( isHelpShown != null ) isHelpShown.release();
		if( isRefreshing != null ) isRefreshing.release();
		if( isBusy != null ) isBusy.release();
		if( isMarkerVisible != null ) isMarkerVisible.release();
		if( isRouteVisible != null ) isRouteVisible.release();
		if( messageText != null ) messageText.release();
		if( isCameraFollowing != null ) isCameraFollowing.release();
		if( isDirectionsMode != null ) isDirectionsMode.release();
		if( addressText != null ) addressText.release();
	}

	public LatLng getCurrentLocation() {
		return currentLocation;
	}

}
