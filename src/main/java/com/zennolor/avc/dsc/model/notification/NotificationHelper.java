/*
 * Builds the intents and status-bar notification for favorite-photo alerts. createLaunchIntent
 * makes an explicit activity intent that can carry one serializable under the "ProximityAlert"
 * extra key. getBroadcastPendingIntent wraps that intent for a broadcast, and hasProximityExtra
 * and getProximityExtra read the value back. showNotification borrows the shared favorites service
 * to use the photo's thumbnail as the large icon, falling back to a bundled drawable. It posts the
 * notification with the photo id cast to int as its id, so a new alert for the same photo replaces
 * the old one.
 */
package com.zennolor.avc.dsc.model.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.zennolor.avc.dsc.model.service.FavoritePhotoService;
import com.zennolor.avc.dsc.model.service.ServiceLocator;
import com.zennolor.avc.dsc.photomap.R;

import java.io.Serializable;

public class NotificationHelper {

	public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Class activityClass, int flags, Serializable extra)
	{
		Intent launchIntent = createLaunchIntent(context, activityClass, flags, extra);
		// FLAG_UPDATE_CURRENT makes a later call with the same requestCode replace the extras of
		// the existing PendingIntent; the flags argument goes onto the inner intent instead.
		return PendingIntent.getBroadcast(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static Intent createLaunchIntent(Context context, Class targetActivity, int flags, Serializable extra)
	{
		Intent launchIntent = new Intent(context, targetActivity);
		launchIntent.addFlags(flags);
		if (extra != null)
			launchIntent.putExtra("ProximityAlert", extra);
		
		return launchIntent;
	}
	
	public static void showNotification(Context context, PendingIntent contentIntent, long photoId)
	{
		Bitmap thumbnail = null;

		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Get photo image.
		FavoritePhotoService fp = null;
		// A sample size of 0 leaves the service at its default of 1 when this call is the one that
		// creates it.
		fp = ServiceLocator.getFavoriteService(context, 0);
		
		if (fp != null)
		{
			thumbnail = fp.getBitmapByPhotoId(photoId);
		}
		
		if (thumbnail == null)
		{
			thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_favorite);
		}
		NotificationCompat.Builder builder = 
				new NotificationCompat.Builder(context)
						.setWhen(System.currentTimeMillis())
						.setContentText(context.getText(R.string.notification_content_text))
						.setContentTitle(context.getText(R.string.notification_content_title))
						.setSmallIcon(R.drawable.photo_favorite)
						.setAutoCancel(true)
						.setTicker(context.getText(R.string.notification_ticker))
						.setContentIntent(contentIntent)
						.setLargeIcon(thumbnail)
						.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		
		// Show notification
		manager.notify((int)photoId, builder.getNotification());
		
		// The reference is released only when getFavoriteService returned a service, so each
		// acquisition is matched by one decrement.
		if (fp != null)
		{
			ServiceLocator.releaseFavorite();
		}

	}
	
	public static boolean hasProximityExtra(Intent intent)
	{
		if (intent != null)
			return intent.hasExtra("ProximityAlert");
		else
			return false;
	}
	
	public static Serializable getProximityExtra(Intent intent)
	{
		if (intent != null)
		{
			return intent.getSerializableExtra("ProximityAlert");
		}
		else
			return null;
	}
	
}
