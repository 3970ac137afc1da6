/*
 * Static helpers over Android system services and the default SharedPreferences: network state,
 * boolean settings, the package's version name, a running-process check and a sleep. Each call
 * looks up its service or preferences anew, so nothing is kept between calls.
 */
package com.zennolor.avc.dsc.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Every boolean lives in the default SharedPreferences, where the settings screen keeps its keys.
 */
public class AppUtil {
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit() writes synchronously, so a getBoolean right after sees the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup gives null instead of throwing, so callers must allow a null
			// version.
			return null;
		}
	}

	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
			// The match is exact, so a process named with an extra suffix does not count.
			if (info.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// On interruption the trace is printed and the method returns early.
			e.printStackTrace();
		}
	}
}
