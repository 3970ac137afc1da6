/*
 * Pairs a notification callback with the activity class to launch; NotificationReciever stacks
 * these entries and offers the newest one each incoming broadcast.
 */
package com.zennolor.avc.dsc.model.notification;

class CallbackEntry {

	private NotificationCallback callback;
	private Class activityClass;

	public CallbackEntry(NotificationCallback callback, Class activityClass)
	{
		this.callback = callback;
		this.activityClass = activityClass;
	}
	
	public NotificationCallback getCallback()
	{
		return this.callback;
	}
	
	public Class getActivityClass()
	{
		return this.activityClass;
	}
}
