/*
 * Click listener for PhotoMapActivity that writes a debug log line only when the activity reports
 * logging as enabled; it changes no state.
 */
package com.zennolor.avc.dsc.view.activity;

import android.view.View;

import com.zennolor.avc.dsc.log.AppLog;

class PhotoMapClickListener implements View.OnClickListener
{
	final PhotoMapActivity activity;
	
	PhotoMapClickListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View source)
	{
		if (activity.isLogEnabled())
		{
			AppLog.debug(activity.logTag(), "onClick()");
		}
	}
}
