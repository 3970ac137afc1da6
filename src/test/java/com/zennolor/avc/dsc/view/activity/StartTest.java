/*
 * Tests the start through Host.launch. With true, AgreeEula is stored and dialog 203 shows; after
 * its negative answer, 12 photos and markers appear. A later launch with false still gives a map,
 * while a first launch with false gives null. Two more tests rebuild the map, once from saved
 * state after Host.setUp and once by recreate in the same process, and wait for the 12 markers.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Consent, then the photos of the area on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void agreeOpensTheMapWithTheAreasPhotosAndLaterStartsSkipConsent() throws Exception {
		final PhotoMapActivity map = Host.launch(true);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("AgreeEula", false));
		assertEquals(203, Host.dialogId(map));
		Host.answer(map, AlertDialog.BUTTON_NEGATIVE);
		Host.waitFor(() -> map.googleMap.getMarkers().size() == 12);
		assertEquals(12, map.photoController.getItemCount());
		map.finish();

		Host.setUp();
		// Consent is already stored, so launch(false) returns a map here; without it, as in
		// disagreeClosesTheApp, it returns null.
		assertTrue(Host.launch(false) != null);
	}

	@Test
	public void aMapRestoredInANewProcessShowsThePhotosItsOpenDialogAndAnswersItsButtons() throws Exception {
		PhotoMapActivity first = Host.openMap();
		// The current-position tap is made with menu_use_location off. The preference is set back
		// to true before the restore, so dialog 212 on the restored map must come from the saved
		// state, not from a new tap.
		PreferenceManager.getDefaultSharedPreferences(first).edit().putBoolean("menu_use_location", false).commit();
		first.portMenuFragment.getView().findViewById(R.id.button_current_residence).performClick();
		Bundle state = new Bundle();
		Host.controller.saveInstanceState(state).pause().stop();
		PreferenceManager.getDefaultSharedPreferences(first).edit().putBoolean("menu_use_location", true).commit();

		Host.setUp();
		final PhotoMapActivity map = Robolectric.buildActivity(PhotoMapActivity.class, first.getIntent()).setup(state).get();
		// Waits until all 12 markers are back and messageDialogPending is null before reading the
		// dialog.
		Host.waitFor(() -> map.googleMap.getMarkers().size() == 12 && map.messageDialogPending == null);
		assertEquals(212, Host.dialogId(map));
		Host.answer(map, AlertDialog.BUTTON_POSITIVE);
		map.portMenuFragment.getView().findViewById(R.id.button_favorite).performClick();
		assertTrue(map.photoController.isFavoriteMode());
	}

	@Test
	public void aMapRecreatedInItsProcessWhileThumbnailsLoadShowsThePhotos() throws Exception {
		Host.openMap();
		// Recreated right after openMap, while thumbnails may still be loading.
		Host.controller.recreate();
		final PhotoMapActivity map = Host.controller.get();
		Host.waitFor(() -> map.googleMap.getMarkers().size() == 12);
	}

	@Test
	public void disagreeClosesTheApp() {
		assertNull(Host.launch(false));
	}
}
