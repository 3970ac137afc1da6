/*
 * Broadcast receiver for PhotoMapActivity that reacts to two system actions. On a connectivity
 * change it reloads the logo page once a connected network exists. On a locale change it finishes
 * the activity. Intents that are null or carry no action are ignored.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennolor.avc.dsc.log.AppLog;

class PhotoMapConnectivityReceiver extends BroadcastReceiver
{
	final PhotoMapActivity activity;
	
	PhotoMapConnectivityReceiver(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context source, Intent intent)
	{
		if ((intent == null) || (intent.getAction() == null))
		{
			return;
		}
		
		String action = intent.getAction();
		// Logged at error level for every action received, whatever the activity's log switch
		// says.
		AppLog.error(activity.logTag(), "onReceive(" + action + ")");
		
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			ConnectivityManager manager = (ConnectivityManager)source.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = manager.getActiveNetworkInfo();
			// A null active network counts as down, and so does one that exists but is not
			// connected; in either case the logo is not reloaded.
			boolean networkActive = ((network != null) && (network.isConnected()));
			AppLog.error(activity.logTag(), "NetWork is " + String.valueOf(networkActive));
			
			if (networkActive && (activity.logoView != null))
			{
				activity.logoView.loadUrl("file:///android_asset/pm_logo.html");
			}
		}
		else if (action.equals(Intent.ACTION_LOCALE_CHANGED))
		{
			activity.finish();
		}
	}
}
