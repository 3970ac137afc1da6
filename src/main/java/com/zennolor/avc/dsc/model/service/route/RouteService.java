package com.zennolor.avc.dsc.model.service.route;

import android.content.Context;

import com.zennolor.avc.dsc.model.service.BaseService;
import com.zennolor.avc.dsc.panoramio.PhotoList;
import com.zennolor.avc.dsc.panoramio.PhotoSearch;

public class RouteService extends BaseService
{
	private PhotoSearch router;
	
	public RouteService(Context context)
	{
		super(context);
	}
	
	/**
	 * Returns null until start has run, and again after stop; the search runs on the calling
	 * thread.
	 */
	public PhotoList searchPhotos(double startLat, double startLng, double goalLat, double goalLng,
								 int expectedResultCount, String language, String region)
	{
		if (router == null)
		{
			return null;
		}
		
		router.search(startLat, startLng, goalLat, goalLng, 
					  expectedResultCount, language, region, 
					  null); 
		
		return router.getPhotos();
	}
	
	@Override
	public void start()
	{
		super.start();
		router = new PhotoSearch();
	}
	
	@Override
	public void stop()
	{
		// Clearing the router makes later searchPhotos calls return null.
		router = null;
		super.stop();
	}
}
