package com.zennolor.avc.dsc.model.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennolor.avc.dsc.photomap.application.LauncherActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Receives proximity-alert broadcasts and starts an activity, routing to the most recently pushed
 * callback's activity when one is registered.
 */
public class NotificationReciever extends BroadcastReceiver {

	/**
	 * Stack of CallbackEntry objects; the last element is the top and the only one consulted in
	 * onReceive.
	 */
	private static ArrayList pendingCallbacks = new ArrayList();
	
	/**
	 * Removes the top entry; does nothing when the stack is empty.
	 */
	public static void popCallback() 
	{
		if (!pendingCallbacks.isEmpty())
		{
			pendingCallbacks.remove(pendingCallbacks.size() - 1);
		}
	}
	
	/**
	 * Pushes a new top entry; duplicates are allowed and each needs its own pop.
	 */
	public static void pushCallback(NotificationCallback callback, Class activityClass) 
	{
		CallbackEntry entry = new CallbackEntry(callback, activityClass);
		pendingCallbacks.add(entry);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Extract proximity alert extra from intent.
		Serializable extra = null;
		if (intent != null)
		{
			extra = NotificationHelper.getProximityExtra(intent);
		}
		
		// Create an intent to launch the application on notification pressed.
		Intent launchIntent = NotificationHelper.createLaunchIntent(context, LauncherActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK, extra);

		// If pending callbacks exist, notify top one.
		if (!pendingCallbacks.isEmpty())
		{
			// Ask Callback to handle this intent.
			CallbackEntry entry = (CallbackEntry)pendingCallbacks.get(pendingCallbacks.size() - 1);
			NotificationCallback callback = entry.getCallback();
			// A null callback leaves the default LauncherActivity intent in place.
			if (callback != null)
			{
				callback.handleIntent(context, intent);
				// SINGLE_TOP is added so an already-top instance of the callback's activity
				// receives the intent instead of a new copy.
				launchIntent = NotificationHelper.createLaunchIntent(context, 
																     entry.getActivityClass(), 
																     Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, 
																     extra);
			}
		}

		// Launch application to notify user.
		context.startActivity(launchIntent);
	}
}
