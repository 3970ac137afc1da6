/*
 * Tests two ways of searching for Kyoto Station with StubGeocoder installed as a shadow: a query
 * typed in the search panel, and a tap on the map answered at dialog 208. showsKyoto waits for
 * exactly one photo and one marker, then checks the marker and the camera sit near latitude
 * 34.9858. The first test also checks that the next launch comes back to that same search.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.location.Address;
import android.widget.ListAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Place search from the search panel, and a search where the map is tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class SearchTest {
	/**
	 * Static so the static showsKyoto can read it; setUp and the relaunch both reassign it.
	 */
	static PhotoMapActivity map;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		map = Host.openMap();
	}

	static void showsKyoto() throws Exception {
		Host.waitFor(() -> map.photoController.getItemCount() == 1 && map.googleMap.getMarkers().size() == 1);
		assertEquals(34.9858, map.googleMap.getMarkers().get(0).getPosition().latitude, 1e-4);
		// The camera is checked more loosely (1e-3) than the marker (1e-4).
		assertEquals(34.9858, map.googleMap.getCameraPosition().target.latitude, 1e-3);
	}

	@Test
	public void pickedPlaceMovesTheMapSearchesAndOpensTheNextStart() throws Exception {
		map.portMenuFragment.getView().findViewById(R.id.button_search).performClick();
		assertEquals(true, map.viewState.isSearchVisible.get());
		map.searchView.setQuery("o", true);
		Host.idle();
		ListAdapter results = map.searchListView.getAdapter();
		// Relies on the geocoder giving 10 addresses for "o", with Kyoto Station at index 7.
		assertEquals(10, results.getCount());
		assertEquals("Kyoto Station", ((Address) results.getItem(7)).getFeatureName());
		map.searchListView.performItemClick(null, 7, 0);
		showsKyoto();
		map.finish();

		Host.setUp();
		// After Host.setUp the map is launched again, and it must show the Kyoto search without
		// the panel being used.
		map = Host.launch(false);
		Host.waitFor(() -> map.googleMap.getMarkers().size() == 1);
		showsKyoto();
	}

	@Test
	public void tapOnTheMapAskedYesSearchesThereNoLeavesTheMap() throws Exception {
		LatLng kyoto = new LatLng(34.9858, 135.7588);
		map.googleMap.performClick(kyoto);
		assertEquals(208, Host.dialogId(map));
		// The positive answer leaves the area's 12 markers. The long click gives the same dialog
		// 208, and the negative answer there leads to the single Kyoto result.
		Host.answer(map, AlertDialog.BUTTON_POSITIVE);
		assertEquals(12, map.googleMap.getMarkers().size());
		map.googleMap.performLongClick(kyoto);
		assertEquals(208, Host.dialogId(map));
		Host.answer(map, AlertDialog.BUTTON_NEGATIVE);
		showsKyoto();
	}
}
