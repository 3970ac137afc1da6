package com.zennolor.avc.dsc.log;

import android.util.Log;

/**
 * Writes each line to logcat and to FileLogger (type 1 d, 2 w, 3 e, 4 v, 5 i).
 */
public class AppLog {
	/**
	 * Logcat gets the platform priority and FileLogger gets this class's own type code, so each
	 * method must keep the pair listed above.
	 */
	private static void write(int priority, int type, String tag, String msg) {
		Log.println(priority, tag, msg);
		FileLogger.log(type, tag, msg);
	}

	public static void debug(String tag, String msg) {
		write(Log.DEBUG, 1, tag, msg);
	}

	public static void warn(String tag, String msg) {
		write(Log.WARN, 2, tag, msg);
	}

	public static void error(String tag, String msg) {
		write(Log.ERROR, 3, tag, msg);
	}

	public static void verbose(String tag, String msg) {
		write(Log.VERBOSE, 4, tag, msg);
	}

	public static void info(String tag, String msg) {
		write(Log.INFO, 5, tag, msg);
	}
}
