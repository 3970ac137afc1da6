/*
 * Ranks a candidate fix against the current best, first by age and then by accuracy and provider.
 */
package com.zennolor.avc.dsc.model.service.location;

import android.location.Location;

public class LocationUtils {
	/**
	 * A null candidate loses and a null current wins; a fix more than 60 s newer wins and one more
	 * than 60 s older loses. Example: 10 s newer at 150 m against 20 m gives a delta of 130,
	 * significantly less accurate, so it loses. A fix 10 s older at 15 m against 20 m wins as more
	 * accurate.
	 */
	public static boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		boolean isBetter = false;
		if (location == null)
			isBetter = false;
		else if (currentBestLocation == null)
			isBetter = true;
		else {
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > 60000L;
			boolean isSignificantlyOlder = timeDelta < -60000L;
			boolean isNewer = timeDelta > 0L;

			if (isSignificantlyNewer)
				isBetter = true;
			else if (isSignificantlyOlder)
				isBetter = false;
			else {
				// The int cast truncates, so a difference under 1 m counts as equal accuracy.
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
						.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > 100.0F;

				boolean isFromSameProvider = isSameProvider(
						location.getProvider(),
						currentBestLocation.getProvider());

				isBetter = (isMoreAccurate)
						|| ((isNewer) && (!isLessAccurate))
						|| ((isNewer) && (!isSignificantlyLessAccurate) && (isFromSameProvider));
			}
		}
		return isBetter;
	}

	private static boolean isSameProvider(String provider1, String provider2) {
		return provider1 == null ? provider2 == null : provider1
				.equals(provider2);
	}
}
