/*
 * Runs on its own thread and holds the shared favorites lock for the whole pass, so other locked
 * service calls wait until loading ends. For each favorite it first tries the private file named
 * after the item's timestamp, then the map service. Any decoded bitmap is cached under the item's
 * url. Failures are printed and the item is skipped.
 */
package com.zennolor.avc.dsc.model.service.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zennolor.avc.dsc.model.PhotoItem;
import com.zennolor.avc.dsc.model.exception.ServiceException;
import com.zennolor.avc.dsc.model.service.MapService;
import com.zennolor.avc.dsc.model.service.ServiceLocator;

import java.io.FileInputStream;
import java.util.Iterator;

/**
 * Background job run from the first start that fills the thumbnail cache from .tmb files, or from
 * the network when a file is missing.
 */
class FavoriteBitmapLoader implements Runnable {

	final FavoritePhotosService owner;
	
	FavoriteBitmapLoader(FavoritePhotosService owner) {
		this.owner = owner;
	}
	
	public void run() {	
		synchronized(owner.lock) {		
			if (owner.favorites != null) {
				for (Iterator it=owner.favorites.iterator(); it.hasNext();) {
					PhotoItem item = (PhotoItem) it.next();
					Bitmap bitmap = null;
					// load file
					
					try {
						FileInputStream fis = owner.context.openFileInput(String.format("%s.tmb", item.timestamp));
						bitmap = BitmapFactory.decodeStream(fis);
						if (bitmap != null)
						{
							owner.thumbnails.put(item.url, bitmap);
						}
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// else load from server.
					if (bitmap == null) {
						// Each fetch takes a map-service reference and gives it back, so the
						// shared instance is created only when a file is missing.
						MapService s = ServiceLocator.getMapService(owner.context);
						if (s != null) {
							try {
								bitmap = s.loadImage(item.fileUrl);
								if (bitmap != null) {
									// The cache gets the server bitmap but dirty is not set, so it
									// reaches disk only on a save triggered by some other change.
									owner.thumbnails.put(item.url, bitmap);
								}
							} catch (ServiceException e) {
								e.printStackTrace();
							}
							ServiceLocator.releaseMap();
						}					
					}
				}			
			}
		}
	}

}
