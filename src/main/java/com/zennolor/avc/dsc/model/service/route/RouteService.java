package com.zennolor.avc.dsc.model.service.route;

import android.content.Context;

import com.zennolor.avc.dsc.model.service.BaseService;
import com.zennolor.avc.dsc.panoramio.PhotoList;
import com.zennolor.avc.dsc.panoramio.PhotoSearch;

public class RouteService extends BaseService
{
	private PhotoSearch photoSearch;
	
	public RouteService(Context context)
	{
		super(context);
	}
	
	/**
	 * Returns null until start has run, and again after stop; the search runs on the calling
	 * thread.
	 */
	public PhotoList searchPhotos(double south, double west, double north, double east,
								 int expectedResultCount, String size, String set)
	{
		if (photoSearch == null)
		{
			return null;
		}
		
		photoSearch.search(south, west, north, east, 
					  expectedResultCount, size, set, 
					  null); 
		
		return photoSearch.getPhotos();
	}
	
	@Override
	public void start()
	{
		super.start();
		photoSearch = new PhotoSearch();
	}
	
	@Override
	public void stop()
	{
		// Clearing the photo search makes later searchPhotos calls return null.
		photoSearch = null;
		super.stop();
	}
}
