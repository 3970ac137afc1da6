/*
 * Starts LauncherActivity with consent already stored and checks what it starts next for three
 * flag combinations. Every start must end with the launcher finishing.
 */
package com.zennolor.avc.dsc.photomap.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.service.ProximityAlert;
import com.zennolor.avc.dsc.view.activity.PhotoMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the launcher routes each kind of start once consent is given. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
	/**
	 * Builds the launcher with the given flags and an optional ProximityAlert extra, runs it
	 * through setup and requires it to be finishing.
	 */
	private static LauncherActivity start(int flags, ProximityAlert alert) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class).addFlags(flags);
		if (alert != null) i.putExtra("ProximityAlert", alert);
		LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class, i).setup().get();
		assertTrue(a.isFinishing());
		return a;
	}

	@Test
	public void withoutNewTaskItRelaunchesBroughtToFrontItFinishesAndAnAlertOpensThatFavourite() {
		// Consent is stored first, so the consent screen is expected to be skipped.
		AppUtil.putBoolean(RuntimeEnvironment.getApplication(), "AgreeEula", true);
		Intent next = shadowOf(start(0, null)).getNextStartedActivity();
		assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
		// Without NEW_TASK, the launcher is expected to start itself again with NEW_TASK added.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		ProximityAlert alert = new ProximityAlert(42L, 35.68, 139.76, 1000, true);
		// With BROUGHT_TO_FRONT as well, nothing is started, even when an alert is attached.
		assertNull(shadowOf(start(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT, alert)).getNextStartedActivity());

		next = shadowOf(start(Intent.FLAG_ACTIVITY_NEW_TASK, alert)).getNextStartedActivity();
		assertEquals(PhotoMapActivity.class.getName(), next.getComponent().getClassName());
		// With NEW_TASK alone, the alert goes on to PhotoMapActivity under "ShowFavoritePhoto"
		// with the same id.
		assertEquals(42L, ((ProximityAlert) next.getSerializableExtra("ShowFavoritePhoto")).getId());
	}
}
