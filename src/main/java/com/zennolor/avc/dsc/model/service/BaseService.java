package com.zennolor.avc.dsc.model.service;

import android.content.Context;

/**
 * Base for services with a simple running flag toggled by start and stop.
 */
public class BaseService
{
	public Context context;
	private boolean running = false;
	
	public BaseService(Context context)
	{
		this.context = context;
	}
	
	public void start()
	{
		running = true;
	}
	
	public void stop()
	{
		running = false;
	}
	
	public boolean isRunning()
	{
		return running;
	}
}
