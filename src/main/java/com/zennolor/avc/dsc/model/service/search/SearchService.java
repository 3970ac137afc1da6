package com.zennolor.avc.dsc.model.service.search;

import android.content.Context;

import com.zennolor.avc.dsc.model.service.BaseService;
import com.zennolor.avc.dsc.web.places.PlaceSearchResult;
import com.zennolor.avc.dsc.web.places.PlaceSearcher;

public class SearchService extends BaseService
{
	private PlaceSearcher search;
	
	public SearchService(Context context)
	{
		super(context);
	}
	
	/**
	 * Returns null until start has run, and again after stop; the search runs on the calling
	 * thread.
	 */
	public PlaceSearchResult searchRoute(final double originLat, final double originLng,
										  final double destLat, final double destLng, 
										  final String mode, final String language)
	{
		if (search == null)
		{
			return null;
		}
		
		search.search(originLat, originLng, destLat, destLng, 
					  mode, language, 
					  null);
		
		return search.getResult();
	}
	
	@Override
	public void start()
	{
		super.start();
		search = new PlaceSearcher();
	}
	
	@Override
	public void stop()
	{
		// Clearing the searcher makes later searchRoute calls return null.
		search = null;
		super.stop();
	}
}
