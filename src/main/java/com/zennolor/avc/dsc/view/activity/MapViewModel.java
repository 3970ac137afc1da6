/*
 * Holds the display state of the photo map screen. This is sixteen ResourceHolder fields for
 * visibility flags and texts, plus a tapped location and a camera mode. The constructor fills
 * every holder with its default through initFlags, and other classes then read and set the holders
 * directly. dispose releases them through resetAllFlags.
 */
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

	/**
	 * The holders are null until initFlags runs. Callers cast get() on the flag holders to
	 * Boolean, so those holders must keep Boolean values.
	 */
	public ResourceHolder
		isMapVisible = null,
		isGridVisible = null,
		isMapOverlayVisible = null,
		isNaviVisible = null,
		statusText = null,
		isPortGridButtonsVisible = null,
		isLandGridButtonsVisible = null,
		isPortMenuVisible = null,
		isLandMenuVisible = null,
		isSearchVisible = null,
		isThumbnailVisible = null,
		isThumbnailMessageVisible = null,
		thumbnailMessageText = null,
        isGridListVisible = null,
        isGridMessageVisible = null,
        gridMessageText = null
		;

	/**
	 * Set by map taps and long presses before the location-search dialog opens; null until the
	 * first one.
	 */
	private LatLng currentLocation = null;

	/**
	 * Only the value 1 counts as search mode. CameraChangeListener resets the mode to 0 after each
	 * camera change, and MenuActionHandler ignores buttons unless it is 0.
	 */
	private int cameraMode = 0;


	public MapViewModel(Context context, Handler handler)
	{
		super(context, handler);
		// The holders are created here, so every field is non-null once construction returns.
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
		// Logging for this view model is always off.
		return false;
	}


	public boolean isSearchMode() { return cameraMode == 1; }

	@Override
	public void dispose() {
		// The superclass dispose runs first, then every holder is released. The fields keep their
		// released holders rather than being set to null.
		super.dispose();
		resetAllFlags();
	}

	public int getCameraMode() { return cameraMode; }

	/**
	 * 初期化
	 */
	protected void initFlags() {
        // The initial values fix the defaults: the map, its overlay, the thumbnails and the grid list
        // are visible; everything else is false or "".
        this.isMapVisible = new ResourceHolder(true);
        this.isGridVisible = new ResourceHolder(false);
        this.isMapOverlayVisible = new ResourceHolder(true);
        this.isNaviVisible = new ResourceHolder(false);
        this.statusText = new ResourceHolder("");
        this.isPortGridButtonsVisible = new ResourceHolder(false);
        this.isLandGridButtonsVisible = new ResourceHolder(false);
        this.isPortMenuVisible = new ResourceHolder(false);
        this.isLandMenuVisible = new ResourceHolder(false);
        this.isSearchVisible = new ResourceHolder(false);
        this.isThumbnailVisible = new ResourceHolder(true);
        this.isThumbnailMessageVisible = new ResourceHolder(false);
        this.thumbnailMessageText = new ResourceHolder("");
        this.isGridListVisible = new ResourceHolder(true);
        this.isGridMessageVisible = new ResourceHolder(false);
        this.gridMessageText = new ResourceHolder("");
	}

	/**
	 * Each holder is checked for null, so this can run even if initFlags has not.
	 */
	public void resetAllFlags() {
		if( isMapVisible != null ) isMapVisible.release();
		if( isGridVisible != null ) isGridVisible.release();
		if( isMapOverlayVisible != null ) isMapOverlayVisible.release();
		if( isNaviVisible != null ) isNaviVisible.release();
		if( statusText != null ) statusText.release();
		if( isPortGridButtonsVisible != null ) isPortGridButtonsVisible.release();
		if( isLandGridButtonsVisible != null ) isLandGridButtonsVisible.release();
		if( isPortMenuVisible != null ) isPortMenuVisible.release();
		if( isLandMenuVisible != null ) isLandMenuVisible.release();
		if( isSearchVisible != null ) isSearchVisible.release();
		if( isThumbnailVisible != null ) isThumbnailVisible.release();
		if( isThumbnailMessageVisible != null ) isThumbnailMessageVisible.release();
		if( thumbnailMessageText != null ) thumbnailMessageText.release();
		if( isGridListVisible != null ) isGridListVisible.release();
		if( isGridMessageVisible != null ) isGridMessageVisible.release();
		if( gridMessageText != null ) gridMessageText.release();
	}

	public LatLng getCurrentLocation() {
		return currentLocation;
	}

}
