/*
 * Compares candidate fixes with a 50 m gps reference through LocationUtils.isBetterLocation. Each
 * case pairs a candidate with the expected answer.
 */
package com.zennolor.avc.dsc.model.service.location;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which of two fixes the alert service keeps. */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {
	private static Location fix(String provider, long secs, float accuracy) {
		Location l = new Location(provider);
		// The time is a fixed base plus the offset in seconds, so cases differ only by their
		// offset.
		l.setTime(1000000000L + secs * 1000);
		l.setAccuracy(accuracy);
		return l;
	}

	@Test
	public void timeWindowThenAccuracyThenProviderDecide() {
		Location best = fix("gps", 0, 50);
		// A null candidate never wins. A fix 61 s newer wins even at 900 m, and one 61 s older
		// loses even at 1 m. Within that window, up to 100 m worse wins only from the same
		// provider (150 passes, 151 fails).
		Object[][] cases = { { null, false }, { fix("gps", 61, 900), true }, { fix("gps", -61, 1), false },
				{ fix("network", -30, 49), true }, { fix("network", 30, 50), true }, { fix("gps", 30, 150), true },
				{ fix("network", 30, 150), false }, { fix("gps", 30, 151), false }, { fix("gps", -1, 50), false } };
		for (Object[] c : cases)
			assertEquals(String.valueOf(c[0]), c[1], LocationUtils.isBetterLocation((Location) c[0], best));
		// Any fix beats having no reference at all.
		assertEquals(true, LocationUtils.isBetterLocation(best, null));
	}
}
