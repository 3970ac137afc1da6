/*
 * Drives the map's current-location and route buttons through Host. It covers moving the camera to
 * a new fix, the dialogs for no fix, disabled providers and the location setting turned off, and
 * drawing a walking route to a selected pin and leaving it with Back. It also covers a route with
 * no steps and a failed route. start launches with consent and waits for a marker count; press
 * taps a menu button and returns the dialog id then on screen.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.zennolor.avc.dsc.model.PhotoInfo;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;
import com.zennolor.avc.dsc.web.places.PlaceSearchResult;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The current location button, and a walking route to the selected photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class LocationRouteTest {
	PhotoMapActivity map;
	LocationManager lm;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// The same LocationManager that Host.setUp prepared, so each test can change its fix and
		// providers.
		lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
	}

	void start(int pins) throws Exception {
		map = Host.launch(true);
		// Answers the first map dialog with its negative button, as Host.openMap does.
		Host.answer(map, AlertDialog.BUTTON_NEGATIVE);
		Host.waitFor(() -> map.googleMap.getMarkers().size() == pins);
	}

	int press(int id) {
		View v = map.portMenuFragment.getView().findViewById(id);
		// A disabled button would ignore the click, so it must be enabled before the tap.
		assertTrue(v.isEnabled());
		v.performClick();
		return Host.dialogId(map);
	}

	static void near(LatLng a, LatLng b) {
		// The 1e-5 degree tolerance matches the precision of the encoded polyline points.
		assertEquals(a.latitude, b.latitude, 1e-5);
		assertEquals(a.longitude, b.longitude, 1e-5);
	}

	@Test
	public void buttonMovesTheMapToTheLastFix() throws Exception {
		start(12);
		// A new fix far from Tokyo is simulated, and the looper runs so the activity receives it.
		shadowOf(lm).simulateLocation(Host.fix(34.9858, 135.7588));
		Host.idle();
		press(R.id.button_current_residence);
		// After the press, one marker is expected and the camera centres on the new fix to within
		// 1e-4 degrees.
		Host.waitFor(() -> map.googleMap.getMarkers().size() == 1);
		assertEquals(34.9858, map.googleMap.getCameraPosition().target.latitude, 1e-4);
	}

	@Test
	public void noFixProvidersOffOrSettingOffGiveTheirDialogs() throws Exception {
		// With no last-known gps fix, no photos load and the map starts with zero markers.
		shadowOf(lm).setLastKnownLocation("gps", null);
		start(0);
		// Dialog 200 is expected with no fix, 205 with both providers off, and 212 with the
		// setting off.
		assertEquals(200, press(R.id.button_current_residence));
		Host.answer(map, AlertDialog.BUTTON_POSITIVE);
		shadowOf(lm).setProviderEnabled("gps", false);
		shadowOf(lm).setProviderEnabled("network", false);
		assertEquals(205, press(R.id.button_current_residence));
		Host.answer(map, AlertDialog.BUTTON_POSITIVE);
		// "menu_use_location" lives in the default SharedPreferences, the same store
		// AppUtil.getBoolean reads.
		PreferenceManager.getDefaultSharedPreferences(map).edit().putBoolean("menu_use_location", false).commit();
		assertEquals(212, press(R.id.button_current_residence));
	}

	@Test
	public void routeButtonDrawsAWalkingRouteToTheSelectedPhotoAndBackEndsIt() throws Exception {
		start(12);
		Marker target = map.googleMap.getMarkers().get(5);
		map.googleMap.performMarkerClick(target);
		press(R.id.button_navi);
		// The route is expected as a single polyline.
		Host.waitFor(() -> map.googleMap.getPolylines().size() == 1);
		Polyline route = map.googleMap.getPolylines().get(0);
		assertEquals(Color.BLUE, route.getColor());
		// The route is expected to start at the Host fix, and its second point to lie on the
		// selected pin.
		near(new LatLng(Host.TOKYO_LAT, Host.TOKYO_LNG), route.getPoints().get(0));
		near(target.getPosition(), route.getPoints().get(1));
		String text = ((TextView) map.findViewById(R.id.text_navi_warning)).getText().toString();
		// Expects "<n> m : <n> min" or "mins", then a newline and one "Head <direction> toward the
		// destination" step.
		assertTrue(text, text.matches("\\d+ m : \\d+ mins?\nHead \\w+ toward the destination"));
		for (Marker m : map.googleMap.getMarkers())
			assertEquals(m == target, m.isVisible());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		map.onBackPressed();
		allPinsNoRoute();
	}

	@Test
	public void aRouteWithNoStepsShowsItsDistanceAndTime() throws Exception {
		start(12);
		map.googleMap.performMarkerClick(map.googleMap.getMarkers().get(5));
		// The reply is handed straight to MapDataCallback, with no network. org.json accepts the
		// single quotes. With an empty steps array and an empty polyline, the text is expected to
		// be the distance and duration alone, with no newline.
		new MapDataCallback(map).onDirectionsReceived(new PhotoInfo(new PlaceSearchResult("{'status':'OK','routes':[{'legs':[{"
				+ "'distance':{'text':'0 m'},'duration':{'text':'1 min'},'steps':[]}],'overview_polyline':{'points':''}}]}")));
		Host.idle();
		assertEquals("0 m : 1 min", ((TextView) map.findViewById(R.id.text_navi_warning)).getText().toString());
	}

	void allPinsNoRoute() {
		// Pending UI work is run first, so the route is gone and the pins are restored before the
		// checks.
		Host.idle();
		assertEquals(0, map.googleMap.getPolylines().size());
		for (Marker m : map.googleMap.getMarkers())
			assertTrue(m.isVisible());
	}

	@Test
	public void failedRouteShowsDialog211AndAllPinsAgain() throws Exception {
		start(12);
		// A fix with NaN coordinates is expected to make the route fail, bringing dialog 211 and
		// all pins back.
		shadowOf(lm).simulateLocation(Host.fix(Double.NaN, Double.NaN));
		Host.idle();
		press(R.id.button_navi);
		Host.waitFor(() -> Host.dialogId(map) == 211);
		allPinsNoRoute();
	}
}
