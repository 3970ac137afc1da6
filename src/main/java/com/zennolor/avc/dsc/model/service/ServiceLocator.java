/*
 * Lazily creates one shared map service and one shared favorites service, and starts each when it
 * is first created. Each get call increments a per-service reference count and each release call
 * decrements it. releaseAll stops and drops both instances without looking at the counts.
 */
package com.zennolor.avc.dsc.model.service;

import android.content.Context;

import com.zennolor.avc.dsc.model.service.impl.FavoritePhotosService;
import com.zennolor.avc.dsc.model.service.impl.MapServiceImpl;

public class ServiceLocator {
	
	private static MapService mapService = null;
	private static FavoritePhotoService favoriteService = null;
	
	private static int mapRefCount = 0;
	private static int favoriteRefCount = 0;
	
	/**
	 * The context and sampleSize only matter on the call that creates the instance; later callers
	 * get the existing service whatever they pass.
	 */
	public static synchronized FavoritePhotoService getFavoriteService(Context context, int sampleSize) {
		// Increase reference count
		++favoriteRefCount;
		
		if (favoriteService == null) {
			favoriteService = new FavoritePhotosService(context, sampleSize);
			favoriteService.start();
		}
		
		return favoriteService;
	}

	public static synchronized MapService getMapService(Context context) {
		// Increase reference count
		++mapRefCount;
		
		if (mapService == null) {
			mapService = new MapServiceImpl(context);
			mapService.start();
		}
		
		return mapService;
	}
	
	/**
	 * After this, the next get call builds and starts a fresh instance.
	 */
	public static void releaseAll() {
		if (mapService != null) mapService.stop();
		mapService = null;
		if (favoriteService != null) favoriteService.stop();
		favoriteService = null;
	}
	
	public static void releaseMap() {
		// Decrease reference count
		--mapRefCount;
	}
	
	public static void releaseFavorite() {
		// Decrease reference count
		--favoriteRefCount;
	}
}
