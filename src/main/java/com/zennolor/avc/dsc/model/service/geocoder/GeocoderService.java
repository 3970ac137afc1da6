/*
 * Holds an Android Geocoder that is rebuilt with the context and default locale on each start;
 * stop only clears the running flag and keeps the geocoder.
 */
package com.zennolor.avc.dsc.model.service.geocoder;

import android.content.Context;
import android.location.Geocoder;

import com.zennolor.avc.dsc.model.service.BaseService;

import java.util.Locale;

/**
 * Creates a Geocoder for the default locale on start.
 */
public class GeocoderService extends BaseService
{
	private Geocoder geocoder;
	
	public GeocoderService(Context context)
	{
		super(context);
	}
	
	@Override
	public void start()
	{
		super.start();
		geocoder = new Geocoder(context, Locale.getDefault());
	}
	
	@Override
	public void stop()
	{
		super.stop();
	}
}
