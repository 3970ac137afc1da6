package com.zennolor.avc.dsc.model.service;

import android.graphics.Bitmap;

import com.zennolor.avc.dsc.model.PhotoItem;
import com.zennolor.avc.dsc.panoramio.Photo;

import java.util.HashMap;

/**
 * Favorite photo store, addressed by list index or by an (ownerId, id) pair stored in each PhotoItem.
 */
public interface FavoritePhotoService {
	/** add a favorite photo; returns its index, or -1, -3, -4 on failure */
	int addFavorite(Photo photo, long time, float score,Bitmap bitmap);
	
	/**
	 * Returns 0 when removed, -1 when not started, -4 when no item matches (ownerId, id).
	 */
	int removeFavorite(int ownerId, int id, HashMap keepperBmps);
	
	int clearFavorites(HashMap keepperBmps);
	
	boolean canAddFavorite();
	
	int getFavoriteCount();
	
	Bitmap getThumbnail(int idx);
	
	Bitmap getCachedBitmap(String key);

	PhotoItem getFavorite(int idx);
	
	PhotoItem findFavorite(int ownerId, int id);
	
	double getLatitude(int idx);
	
	double getLongitude(int idx);
	
	void start();
	
	void saveIfDirty();
	
	Bitmap getBitmapByPhotoId(long photoId);
	
	/** Return favorite photo index which has same ID with photoId, or 0 if none */
	int getFavoriteIndex(long photoId);
	boolean containsPhotoId(long photoId);

	void stop();
	
	boolean containsFavorite(int ownerId, int id);

	int getSelectionCount();
	
	boolean isSelected(int idx);
	
	// return true if selected
	boolean toggleSelection(int idx);
	IndexPair getSelection(int idx);
	
	void clearSelections();
	
	void applySelections(HashMap keepperBmps);
}
