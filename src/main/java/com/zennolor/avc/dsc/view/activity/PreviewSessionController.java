/*
 * ViewModel for a preview session that holds five ResourceHolder flags for the thumbnail, the
 * secondary cache, the portrait and landscape menus, and the logo. The holders are built in the
 * constructor and released on dispose. Logging is switched off, and bind only delegates to the
 * base class.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.os.Handler;

import com.zennolor.avc.dsc.state.ResourceHolder;
import com.zennolor.avc.dsc.view.viewmodel.ViewModel;

public class PreviewSessionController extends ViewModel
{
	/**
	 * Same text that logTag returns.
	 */
	public static final String TAG = PreviewSessionController.class.getSimpleName();

	public ResourceHolder isThumbnailVisible = null;
	public ResourceHolder secondaryCache = null;
	public ResourceHolder isPortMenuVisible = null;
	public ResourceHolder isLandMenuVisible = null;
	public ResourceHolder isLogoVisible = null;

	public PreviewSessionController(Context context, Handler handler) {
		super(context, handler);

		// Holders are built during construction, so all five fields are non-null from then until
		// released.
		initCaches();
	}

	@Override
	protected String logTag() {
		return PreviewSessionController.class.getSimpleName();
	}

	@Override
	public void bind(Context context, Handler handler) {
		super.bind(context, handler);
	}

	@Override
	protected boolean isLogEnabled() {
		return false;
	}

	/**
	 * Only the thumbnail and logo holders are built with true; the other three with false.
	 */
	protected void initCaches() {
		isThumbnailVisible = new ResourceHolder(true);
		secondaryCache = new ResourceHolder(false);
		isPortMenuVisible = new ResourceHolder(false);
		isLandMenuVisible = new ResourceHolder(false);

		// The logo holder starts true, like the thumbnail holder.
		isLogoVisible = new ResourceHolder(true);
	}

	@Override
	public void dispose() {
		super.dispose();
		// The base class is disposed first, and the holders are released after it.
		releaseCaches();
	}

	/**
	 * Each holder is released only when non-null; the fields keep their references afterwards, and
	 * none is set back to null here.
	 */
	public void releaseCaches() {
		if(isThumbnailVisible != null) isThumbnailVisible.release();
		if(secondaryCache != null) secondaryCache.release();
		if(isPortMenuVisible != null) isPortMenuVisible.release();
		if(isLandMenuVisible != null) isLandMenuVisible.release();
		if(isLogoVisible != null) isLogoVisible.release();
	}
}
