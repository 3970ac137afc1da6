/*
 * Contract for the map-side service: saving and removing location alerts, reading location state,
 * loading images by URL, and searching routes and photos inside a latitude/longitude box. The data
 * and settings methods declare ServiceException for failures, while start, stop, release, flush
 * and reset do not.
 */
package com.zennolor.avc.dsc.model.service;

import android.graphics.Bitmap;
import android.location.Location;

import com.zennolor.avc.dsc.model.PhotoInfo;
import com.zennolor.avc.dsc.model.PhotoListModel;
import com.zennolor.avc.dsc.model.exception.ServiceException;

public interface MapService
{
    public abstract long saveLocation(double latitude, double longitude,float range) throws ServiceException;
    
    public abstract int getStatus() throws ServiceException;
    
    public abstract Location getLastLocation() throws ServiceException;
    
    public abstract boolean isAvailable(String strProvider) throws ServiceException;
    
    public abstract void removeLocation(long id) throws ServiceException;
    
    /**
     * Called by FavoriteBitmapLoader and by FavoritePhotosService.loadBitmap on their own calling
     * threads, and both treat a null result as no image.
     */
    public abstract Bitmap loadImage(final String imageUrl) throws ServiceException;
    
    /**
     * start and stop pair up with ServiceLocator, which calls start once when creating the
     * shared instance.
     */
    public abstract void start();
    /**
     * ServiceLocator.releaseAll calls stop on the shared instance and then drops its reference;
     * release is not called there.
     */
    public abstract void stop();
    public abstract void release();
    public abstract void setEnabled(boolean enabled) throws ServiceException;
    public abstract void setAlertListening(boolean enabled) throws ServiceException;
    
    public abstract void flush();
    
	public abstract PhotoInfo searchRoute(final double originLat, final double originLng,
			final double destLat, final double destLng, final String mode, final String language)
			throws ServiceException;
    
	/**
	 * expectedResultCount, size and set are passed through to the photo search.
	 */
	public abstract PhotoListModel searchPhotos(final double south, final double west, 
							final double north,final double east, final int expectedResultCount,
							final String size, final String set)
			throws ServiceException;

	public abstract void reset();
	
}
