/*
 * Walks from the map into PhotoPreviewActivity, built from the intent the map started. Its WebView
 * must first load the local widget page, then, once onPageFinished runs, a javascript URL carrying
 * the photo's id and owner. Taps on the preview's own strip switch that URL. Its favourite button
 * toggles the same favourite flag the map's controller keeps, together with the star icon. After
 * the result goes back, the map must still centre on a simulated fix. A second test restores the
 * preview from saved state after another Host.setUp and checks it reloads the widget page and
 * finishes on back.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.maps.model.Marker;
import com.zennolor.avc.dsc.model.PhotoListModel;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

/** The preview of the picked photo, its thumbnail strip and favourite toggle, and the map after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class PreviewTest {
	/**
	 * Sends an ACTION_UP to the thumbnail tagged i and idles; this works for both the map and the
	 * preview, since both hold layout_scroll_item.
	 */
	static void tap(Activity a, int i) {
		a.findViewById(R.id.layout_scroll_item).findViewWithTag(i).findViewById(R.id.image_thumbnail)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Host.idle();
	}

	/**
	 * Gives the expected URL for position i; for photo id 123 and owner 45 it is
	 * "javascript:oneshotDelay('123,45', 0, -1)". Locale.US keeps the digits ASCII even under the
	 * ar-EG default locale set by the first test.
	 */
	static String page(PhotoListModel photos, int i) {
		return String.format(Locale.US, "javascript:oneshotDelay('%d,%d', 0, -1)", photos.getPhotoId(i), photos.getOwnerId(i));
	}

	/**
	 * Captured when each test instance is made, so restoreLocale can put it back; otherwise ar-EG
	 * would stay the default for later tests in the same JVM.
	 */
	final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void previewShowsThePhotoMovesAlongTheStripTogglesTheFavouriteAndTheMapKeepsFollowingTheUser() throws Exception {
		// Set before Host.setUp, so page(), with its ASCII digits, only matches if the app's URL
		// does not take digits from the default locale.
		Locale.setDefault(new Locale("ar", "EG"));
		Host.setUp();
		final PhotoMapActivity map = Host.openMap();
		map.googleMap.performMarkerClick((Marker) map.markerMap.get(2));
		tap(map, 2);
		Intent open = shadowOf(map).getNextStartedActivity();
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		// The map is paused by hand as the preview covers it; callActivityOnResume below pairs
		// with this call.
		instrumentation.callActivityOnPause(map);

		PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, open).setup().get();
		WebView web = preview.findViewById(R.id.panoramioWidgetWebView);
		assertEquals("file:///android_asset/pm_widget.html", shadowOf(web).getLastLoadedUrl());
		// Called by hand because the Robolectric WebView runs no page. This is what makes the
		// preview load its javascript URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		PhotoListModel photos = map.photoController.getPhotoInfoList();
		assertEquals(page(photos, 2), shadowOf(web).getLastLoadedUrl());
		tap(preview, 4);
		assertEquals(page(photos, 4), shadowOf(web).getLastLoadedUrl());

		View star = preview.findViewById(R.id.layout_scroll_item).findViewWithTag(4).findViewById(R.id.image_star_icon);
		View favourite = preview.portMenuFragment.getView().findViewById(R.id.button_favorite);
		favourite.performClick();
		// The preview's favourite button must change map.photoController and the star in the
		// preview strip together.
		assertTrue(map.photoController.isFavoriteAt(4) && star.isSelected());
		favourite.performClick();
		assertFalse(map.photoController.isFavoriteAt(4) || star.isSelected());

		preview.onBackPressed();
		// The preview's result intent is delivered to the map as the result of the request made
		// with open.
		shadowOf(map).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
		instrumentation.callActivityOnResume(map);
		LocationManager lm = (LocationManager) map.getSystemService("location");
		// Host.fix gives a Location at these coordinates, and the current-position button must
		// then centre the camera on it within 1e-6.
		shadowOf(lm).simulateLocation(Host.fix(35.6896, 139.7006));
		Host.idle();
		map.portMenuFragment.getView().findViewById(R.id.button_current_residence).performClick();
		assertEquals(35.6896, map.googleMap.getCameraPosition().target.latitude, 1e-6);
	}

	@Test
	public void aPreviewRestoredInANewProcessShowsItsPageAndGoesBack() throws Exception {
		Host.setUp();
		PhotoMapActivity map = Host.openMap();
		map.googleMap.performMarkerClick((Marker) map.markerMap.get(2));
		tap(map, 2);
		Intent open = shadowOf(map).getNextStartedActivity();
		Bundle state = new Bundle();
		// State is saved, then the activity is paused and stopped, as before the system drops the
		// process.
		Robolectric.buildActivity(PhotoPreviewActivity.class, open).setup().saveInstanceState(state).pause().stop();

		// Host.setUp runs again before the preview is rebuilt from state, standing for the new
		// process.
		Host.setUp();
		PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, open).setup(state).get();
		Host.idle();
		WebView web = preview.findViewById(R.id.panoramioWidgetWebView);
		assertEquals("file:///android_asset/pm_widget.html", shadowOf(web).getLastLoadedUrl());
		preview.onBackPressed();
		assertTrue(preview.isFinishing());
	}
}
