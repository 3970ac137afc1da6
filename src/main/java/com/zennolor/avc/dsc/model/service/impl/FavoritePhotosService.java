/*
 * Keeps up to 50 favorite photos in a list and their thumbnails in a url-keyed map, guarded by a
 * static lock that the background loader also uses. The first start deserializes the list from
 * FavoriteData.dat and launches FavoriteBitmapLoader to fill the thumbnails. The last stop
 * recycles every bitmap and drops all state. Changes set a dirty flag, which saveIfDirty consumes
 * by writing each cached thumbnail as a PNG and serializing the list again. Selections map list
 * indexes to (ownerId, id) pairs and are applied by removing items by that pair.
 */
package com.zennolor.avc.dsc.model.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.model.PhotoItem;
import com.zennolor.avc.dsc.model.exception.ServiceException;
import com.zennolor.avc.dsc.model.service.BaseService;
import com.zennolor.avc.dsc.model.service.FavoritePhotoService;
import com.zennolor.avc.dsc.model.service.IndexPair;
import com.zennolor.avc.dsc.model.service.MapService;
import com.zennolor.avc.dsc.model.service.ServiceLocator;
import com.zennolor.avc.dsc.panoramio.Photo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Favorites list plus thumbnail cache keyed by url, persisted to FavoriteData.dat and one
 * "<timestamp>.tmb" PNG per item.
 */
public class FavoritePhotosService extends BaseService implements FavoritePhotoService {
	
	/**
	 * Shared across instances; only the first start loads data and only the last stop releases
	 * it.
	 */
	private static int instanceCount = 0;
	private static final String TAG = FavoritePhotosService.class.getSimpleName(); 
	
	/**
	 * Null before the first start and after the last stop; most methods test this first and return
	 * a default.
	 */
	ArrayList favorites = null;
	/**
	 * Keyed by PhotoItem.url rather than by index, so removing an item does not shift other
	 * entries.
	 */
	HashMap thumbnails = null;
	/**
	 * Static, so the loader thread and every instance synchronize on the same object.
	 */
	static Object lock = new Object();
	
	/**
	 * Key is the list index at selection time, value the item's (ownerId, id); created by the
	 * first toggleSelection.
	 */
	private SparseArray selections = null;

	/**
	 * Set by changes to the list or cache; saveIfDirty clears it before writing.
	 */
	private boolean dirty = false;
	/**
	 * Divisor for loadBitmap's downscaling, for example 2 halves each side; the constructor keeps
	 * 1 when given 0 or less.
	 */
	private int sampleSize = 1;
	
	public FavoritePhotosService(Context context, int sampleSize) {
		
		super(context);
		if (sampleSize > 0)
		{
			this.sampleSize = sampleSize;
		}
	}

	@Override
	public int removeFavorite(int ownerId, int id, HashMap keepperBmps) {
		if (favorites == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return -1;
		}
		synchronized(lock) {
			String key = null;
			int idx = 0;
			// The loop leaves idx at the matching position, or at favorites.size() when no item
			// matches, which the next check turns into -4.
			for (Iterator it=favorites.iterator(); it.hasNext();) {
				PhotoItem item = (PhotoItem) it.next();
				if (item.ownerId == ownerId && item.id == id) {
					key = item.url;
					break;
				}
				idx++;
			}
			if (idx >= favorites.size()) return -4; // not exists.
			favorites.remove(idx);
			dirty = true;
			
			// The cached bitmap is recycled unless keepperBmps maps this url to that very object;
			// either way the entry leaves the cache.
			if (thumbnails != null && thumbnails.containsKey(key)) {
				Bitmap tmpBmp = null, thumbnail;
				if (keepperBmps != null) tmpBmp = (Bitmap) keepperBmps.get(key); // reuse this.
				thumbnail = (Bitmap) thumbnails.get(key);
				if (tmpBmp==null || !tmpBmp.equals(thumbnail)) {	// not reuse
					thumbnail.recycle();
				}
				thumbnails.remove(key);
			}	
		}
		return 0; // removed
	}

	@Override
	public int addFavorite(Photo photo, long time, float score, Bitmap bitmap) {
		if (favorites == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return -1;
		}
		if (photo == null) {
			AppLog.warn(TAG, "Nothing photo data!!!");
			return -4;
		}
		
		dirty = true;
		int tmpIdx = -1;
		synchronized (lock) {
			// Same 50-item cap that canAddFavorite reports.
			if (favorites.size() >= 50) return -3; // full items.
			favorites.add(new PhotoItem(photo, time, score));
		}
		tmpIdx = favorites.size()-1;
		
		if (bitmap == null) {
			// load the bitmap in background
			Runnable run = new PendingCall(this, tmpIdx);
			// Without a bitmap, PendingCall runs on its own thread with the new index, and the
			// method returns without waiting for it.
			Thread thread = new Thread(run, "FavoritePhotosService.addFavoritePhoto");
			thread.start();
		}
		else { // save bitmap to cache.
			Bitmap cloneBmp = Bitmap.createBitmap(bitmap);
			synchronized (lock) {
				thumbnails.put(photo.url, cloneBmp);
			}
		}
		return tmpIdx; // ok.
	}

	@Override
	public int clearFavorites(HashMap keepperBmps) {
		if (favorites == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return -1;
		}

		dirty = true;
		synchronized(lock) {
			// Same keep rule as removeFavorite: each bitmap is recycled unless keepperBmps maps
			// its url to that same object.
			if (thumbnails != null)
			{
				for (Map.Entry<String, Bitmap> entry : (Set<Map.Entry<String, Bitmap>>) thumbnails.entrySet()) {
					Bitmap tmpBmp = null, thumbnail;
					if (keepperBmps != null) tmpBmp = (Bitmap) keepperBmps.get(entry.getKey()); // reuse this.
					thumbnail = entry.getValue();
					if (tmpBmp==null || !tmpBmp.equals(thumbnail)) { //not reused...
						thumbnail.recycle();
					}
				}
				thumbnails.clear();
			}
			// The .tmb files are deleted before the list is emptied, because their names come from
			// the items' timestamps.
			for (Iterator it=favorites.iterator(); it.hasNext();) {
				PhotoItem item = (PhotoItem) it.next();
				context.deleteFile(String.format("%s.tmb", item.timestamp));	// Delete thumbnail files
			}
			favorites.clear();
			// With the data file gone, the next first start finds nothing to read and begins with
			// an empty list.
			context.deleteFile("FavoriteData.dat");		// Delete favorite data file
		}
		// Selection indexes would point at removed items, so they are cleared as well.
		clearSelections();
		return 0;
	}

	@Override
	public int getFavoriteCount() {
		if (favorites == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return 0;
		}
		return favorites.size();
	}
	
	/** returns the bitmap, if not cached, the current thread will download it from server */
	public Bitmap loadBitmap(int idx) {
		// A cache hit returns at once; otherwise the image is fetched through the shared map
		// service on the calling thread.
		Bitmap bitmap = getThumbnail(idx);
		if (bitmap == null) {
			MapService s = ServiceLocator.getMapService(context);
			
			if (s != null && favorites != null && favorites.size() > idx) {
				PhotoItem item = (PhotoItem) favorites.get(idx);
				try {
					Bitmap tmpBmp = s.loadImage(item.fileUrl);
					if (tmpBmp != null) {
						// With sampleSize 2, a 640x480 download becomes 320x240; integer division
						// truncates, so a width of 101 becomes 50.
						if (sampleSize > 1)
						{
							// Resize loaded bitmap
							final int newWidth = tmpBmp.getWidth()/sampleSize;
							final int newHeight = tmpBmp.getHeight()/sampleSize;
							bitmap = Bitmap.createScaledBitmap(tmpBmp, newWidth, newHeight, false);
							
							// Destroy original bitmap as its no longer needed.
							tmpBmp.recycle();
						}
						else
						{
							bitmap = tmpBmp;
						}
						
						// The new thumbnail marks the service dirty so that saveIfDirty writes its
						// .tmb file.
						dirty = true;
						thumbnails.put(item.url, bitmap);
						return bitmap;
					}
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				ServiceLocator.releaseMap();
			}
		}
		return bitmap;
	}

	@Override
	public Bitmap getThumbnail(int idx) {
		if (favorites == null || thumbnails == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return null;
		}
		if (idx >= favorites.size()) { // over index
			AppLog.warn(TAG, "Over index!!!");
			return null;
		}
		// The lookup goes from index to item url to cache, so an item whose thumbnail is still
		// loading gives null.
		return (Bitmap) thumbnails.get(((PhotoItem)favorites.get(idx)).url);
	}
	
	@Override
	public Bitmap getCachedBitmap(String key) {
		if (favorites == null || thumbnails == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return null;
		}
		if (key==null) {
			AppLog.warn(TAG, "Key is null!!!");
			return null;
		}
		return (Bitmap) thumbnails.get(key);
	}

	@Override
	public double getLatitude(int idx) {
		if (favorites == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			// The error result 0 is the same value as a real latitude of zero.
			return 0;
		}
		if (idx >= favorites.size()) { // over index
			AppLog.warn(TAG, "Over index!!!");
			return 0;
		}
		return ((PhotoItem)favorites.get(idx)).latitude;
	}

	@Override
	public double getLongitude(int idx) {
		if (favorites == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return 0;
		}
		if (idx >= favorites.size()) { // over index
			AppLog.warn(TAG, "Over index!!!");
			return 0;
		}
		return ((PhotoItem)favorites.get(idx)).longitude;
	}

	@Override
	public PhotoItem getFavorite(int idx) {
		if (favorites == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return null;
		}
		if (favorites.size() <= idx) {
			AppLog.warn(TAG, "Over index!!!");
			return null;
		}
		
		synchronized(lock)
		{
			return (PhotoItem) favorites.get(idx);
		}
	}
	
	@Override
	public PhotoItem findFavorite(int ownerId, int id) {
		if (favorites == null) {
			AppLog.warn(TAG, "Not initialize!!!");
			return null;
		}
		synchronized(lock) 
		{
			PhotoItem item = null;
			// Keeps scanning to the end, so the last match wins if (ownerId, id) occurs more than once.
			for (Iterator it=favorites.iterator(); it.hasNext();) {
				PhotoItem tmp = (PhotoItem) it.next();
				if (tmp.ownerId == ownerId && tmp.id == id) {
					item = tmp;
				}
			}
			return item;
		}
	}
	
	// load from file...
	@Override
	public void start() {		
		// instanceCount is static, so loading happens only on the first start across instances;
		// later starts only increment it.
		if (instanceCount == 0) {
			super.start();	
			
			dirty = false;
			// A missing or unreadable data file lands in the catch and gives an empty list, which
			// is the normal case on a first run.
			try (FileInputStream fin = context.openFileInput("FavoriteData.dat");
					ObjectInputStream in = new ObjectInputStream(fin)) {
				favorites = (ArrayList) in.readObject();
			} catch (Exception e) {
				AppLog.info(TAG, "Error");
				favorites = new ArrayList();
			} 
			
			// The cache exists before the loader thread starts, because the loader writes into it.
			thumbnails = new HashMap();
			
			// fire thread to load images.
			Runnable run = new FavoriteBitmapLoader(this);
			Thread thread = new Thread(run, "FavoritePhotosService.initialize");
			// start returns while thumbnails are still loading, so getThumbnail may give null
			// until the loader reaches an item.
			thread.start();
		}
		instanceCount++;
	}
	
	@Override
	public int getFavoriteIndex(long photoId) {
		if (favorites != null) {
			for (int i = 0; i < favorites.size(); i++) {
				PhotoItem item = (PhotoItem) favorites.get(i);
				// photoId is matched against the item's timestamp, the same value that names its
				// .tmb file.
				if (item.timestamp == photoId) {
					// found the index.
					return i;
				}
			}
		}
		// 0 for no match is also the first item's index; containsPhotoId tells the two cases
		// apart.
		return 0;
	}
	
	@Override
	public void stop() {
		instanceCount--;
		// Each start needs a matching stop; state is torn down only when the count returns to
		// zero.
		if (instanceCount != 0) return;
		synchronized(lock) {
			// Bitmaps are recycled before the references are dropped, which frees their pixel
			// memory without waiting for garbage collection.
			recycleBitmaps();
			thumbnails = null;
			if (favorites != null) {
				favorites.clear();
			}
			favorites = null;
			if (selections != null) {
				selections.clear();
			}
			selections = null;
		}
		super.stop();
	}
	
	@Override
	public void applySelections(HashMap keepperBmps) {
		if (selections != null && selections.size() > 0) {
			// Removal goes by (ownerId, id) rather than by index, so earlier removals do not shift the
			// entries that follow.
			for (int i = 0; i < selections.size(); i++) {
				IndexPair index = (IndexPair) selections.valueAt(i);
				removeFavorite(index.first, index.second, keepperBmps);
			}
			// The stored indexes no longer match positions in the shortened list, so they are
			// discarded.
			selections.clear();
		}
	}
	
	@Override
	public boolean isSelected(int idx) {
		return selections != null && selections.indexOfKey(idx) >= 0;
	}
	
	@Override
	public boolean containsFavorite(int ownerId, int id) {
		if (favorites != null) 
		{
			synchronized(lock) 
			{
				int idx = 0;
				for (Iterator it=favorites.iterator(); it.hasNext(); idx++) 
				{
					PhotoItem tmp = (PhotoItem) it.next();
					// A matching item that is currently selected counts as absent, so pending
					// deletions already look removed.
					if (tmp.ownerId == ownerId 
						&& tmp.id == id
						&& (selections == null || selections.indexOfKey(idx) < 0))
					{
									return true;
					}
				}
			}
		} 
		else
		{
			AppLog.warn(TAG, "Not initialize!!!");
		}
		return false;
	}
	
	@Override
	public void saveIfDirty() {
		if (dirty) {
			// dirty is cleared before writing, so a failed write is not retried until another
			// change sets it again.
			dirty = false;
			synchronized(lock) {
				if (thumbnails != null)
				{
					// Each cached url is matched to its item to get the timestamp for the file
					// name; a bitmap with no matching item is not written.
					for (Map.Entry<String, Bitmap> entry : (Set<Map.Entry<String, Bitmap>>) thumbnails.entrySet()) {
						for (Iterator it=favorites.iterator(); it.hasNext();) {
							PhotoItem item = (PhotoItem) it.next();
							if (item.url.equals(entry.getKey())) {
								try {
									FileOutputStream fout = context.openFileOutput(String.format("%s.tmb", item.timestamp), Context.MODE_PRIVATE);
									// PNG is lossless, so the quality argument of 100 has no
									// effect.
									entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, fout);
									fout.flush();
									fout.close();
								} catch (Exception e) {
									AppLog.error(TAG, "Error");
								}
							}
						}
					}
				}
				// The list is written as one serialized ArrayList that start reads back with
				// readObject, so PhotoItem must stay Serializable.
				try {
					// save favorites data...
					FileOutputStream fout = context.openFileOutput("FavoriteData.dat", Context.MODE_PRIVATE);
					ObjectOutputStream out = new ObjectOutputStream(fout);
					out.writeObject(favorites);
					out.close();
					fout.close();
				} catch (Exception e) {
					AppLog.error(TAG, "Error");
				}
			}
		}
	}

	
	@Override
	public boolean containsPhotoId(long photoId)
	{
		// Matches on timestamp like getFavoriteIndex, but reports absence directly.
		boolean found = false;
		
		if (favorites != null)
		{
			for (int i = 0; i < favorites.size(); i++)
			{
				PhotoItem item = (PhotoItem)favorites.get(i);
				if (item.timestamp == photoId)
				{
					found = true;
					break;
				}
			}
		}
		
		return found;
	}
	
	@Override
	public Bitmap getBitmapByPhotoId(long photoId)
	{
		if (favorites != null)
		{
			for (int i = 0; i < favorites.size(); i++)
			{
				PhotoItem item = (PhotoItem)favorites.get(i);
				if (item.timestamp == photoId)
				{
					// The static lock is held across loadBitmap, which may download on this
					// thread, so other locked calls wait for the download.
					synchronized (lock)
					{
						return loadBitmap(i);
					}
				}
			}
		}
		
		return null;
	}
	
	
	@Override
	public boolean canAddFavorite() {
		// False before start and at 50 items, the cap at which addFavorite returns -3.
		return (favorites == null || favorites.size() >= 50 ? false : true );
	}
	
	@Override
	public int getSelectionCount() {
		return selections != null ? selections.size() : 0;
	}
	
	@Override
	public boolean toggleSelection(int idx) {
		boolean bAdded = false;
		if (favorites.size() <= idx) return false;
		if (selections == null) {
			selections = new SparseArray();
		}
		
		// A present key is removed and false is returned; an absent key stores the item's
		// (ownerId, id), so toggling index 3 twice leaves it unselected.
		int ret = selections.indexOfKey(idx);
		if (ret < 0) {
			PhotoItem item = (PhotoItem) favorites.get(idx);
			selections.put(idx, new IndexPair(item.ownerId, item.id));
			bAdded = true;
		}
		else {
			selections.remove(idx);
		}
		
		return bAdded;
	}
	
	@Override
	public IndexPair getSelection(int idx) {
		// idx is a position among selections in ascending key order, not a favorites index: with 2
		// and 7 selected, getSelection(1) gives the pair for index 7.
		return selections != null && selections.size() > idx ? (IndexPair)selections.valueAt(idx) : null;
	}
	
	@Override
	public void clearSelections() {
		if (selections != null) {
			selections.clear();
		}
	}
	
	public void recycleBitmaps() {
		if (thumbnails != null)
		{
			for (Map.Entry<String, Bitmap> entry : (Set<Map.Entry<String, Bitmap>>) thumbnails.entrySet()) {
				// The isRecycled check skips bitmaps that were already freed elsewhere.
				if (!entry.getValue().isRecycled()) entry.getValue().recycle();
			}
			thumbnails.clear();
		}
	}
}
