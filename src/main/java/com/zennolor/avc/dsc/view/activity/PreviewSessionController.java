package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.os.Handler;

import com.zennolor.avc.dsc.state.ResourceHolder;
import com.zennolor.avc.dsc.view.viewmodel.ViewModel;

/**
 * Owns five resource holders for the preview session and releases them on dispose.
 */
public class PreviewSessionController extends ViewModel
{
	public static final String TAG = PreviewSessionController.class.getSimpleName();

	public ResourceHolder primaryCache = null;
	public ResourceHolder secondaryCache = null;
	public ResourceHolder tertiaryCache = null;
	public ResourceHolder quaternaryCache = null;
	public ResourceHolder persistentCache = null;

	public PreviewSessionController(Context context, Handler handler) {
		super(context, handler);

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
	 * Only the primary and persistent holders are built with true; the other three with false.
	 */
	protected void initCaches() {
		primaryCache = new ResourceHolder(true);
		secondaryCache = new ResourceHolder(false);
		tertiaryCache = new ResourceHolder(false);
		quaternaryCache = new ResourceHolder(false);

		persistentCache = new ResourceHolder(true);
	}

	/**
	 * The superclass is disposed first, then the holders are released.
	 */
	@Override
	public void dispose() {
		super.dispose();
		releaseCaches();
	}

	/**
	 * Null checks allow this to run before initCaches() or more than once.
	 */
	public void releaseCaches() {
		if(primaryCache != null) primaryCache.release();
		if(secondaryCache != null) secondaryCache.release();
		if(tertiaryCache != null) tertiaryCache.release();
		if(quaternaryCache != null) quaternaryCache.release();
		if(persistentCache != null) persistentCache.release();
	}
}
