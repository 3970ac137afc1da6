/*
 * Tests selecting one of the twelve loaded photos by three routes: a marker click, a tap on a
 * thumbnail in the horizontal strip, and a grid cell after switching to grid view. assertSelected
 * checks the state every route must agree on: the controller's current position, the select icon
 * on exactly that pin, and the widened thumbnail. Further tests cover favourite mode keeping only
 * favourite pins, and the strip scrolling to the selection after a reload. The last test has the
 * maps button copy the photo's coordinates and open Google Maps.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;
import com.zennolor.avc.dsc.view.pins.PinDrawables;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Picking a photo by pin, thumbnail and grid; opening it in the maps app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class PhotoPickTest {
	/**
	 * Set in setUp before each test from Host.openMap.
	 */
	PhotoMapActivity map;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		map = Host.openMap();
	}

	/**
	 * markerMap is looked up by photo position, and its values must be Marker instances for the
	 * cast.
	 */
	Marker pin(int i) {
		return (Marker) map.markerMap.get(i);
	}

	/**
	 * Assumes twelve pins, positions 0 to 11. Only pin i may carry the select drawable and every
	 * other pin the plain one. Thumbnail i must have the thumbnail_fev_width width.
	 */
	void assertSelected(int i) {
		assertEquals(i, map.photoController.getCurrentPosition());
		for (int p = 0; p < 12; p++)
			assertEquals(p == i ? PinDrawables.getMapSelectPin(p) : PinDrawables.getMapPin(p), pin(p).getIcon().getResourceId());
		assertEquals(map.getResources().getDimensionPixelSize(R.dimen.thumbnail_fev_width), thumbnail(i).getLayoutParams().width);
	}

	/**
	 * Thumbnails are found by their position tag inside layout_scroll_item.
	 */
	View thumbnail(int i) {
		return map.findViewById(R.id.layout_scroll_item).findViewWithTag(i).findViewById(R.id.image_thumbnail);
	}

	@Test
	public void pinThumbnailAndGridTapsSelectThePhotoAndOpenThePreview() {
		map.googleMap.performMarkerClick(pin(2));
		assertSelected(2);

		// The camera is moved away first, so the check after the tap proves the tap recentres the
		// map on pin 5.
		map.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(35.0, 139.0), 15)));
		Host.idle();
		// A bare ACTION_UP at (0, 0) acts as the tap on the thumbnail.
		thumbnail(5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Host.idle();
		assertSelected(5);
		assertEquals(pin(5).getPosition(), map.googleMap.getCameraPosition().target);
		// A second tap on the already selected thumbnail must open PhotoPreviewActivity instead of
		// reselecting it.
		thumbnail(5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(PhotoPreviewActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

		((ViewGroup) map.findViewById(R.id.layout_ovarlay_map)).getChildAt(0).performClick();
		// Advances the main looper one second so delayed work from the overlay click runs before
		// the visibility checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, map.findViewById(R.id.layout_grid_view).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.layout_map_view).getVisibility());
		GridView grid = map.findViewById(R.id.grid_view);
		assertEquals(12, grid.getAdapter().getCount());
		grid.performItemClick(null, 7, 7);
		assertEquals(7, map.photoController.getCurrentPosition());
		// Grid taps open the preview for a result with request code 1000.
		assertEquals(1000, shadowOf(map).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void thumbnailTapInFavouriteModeKeepsTheFavourites() throws Exception {
		// Starring positions 0 and 1 makes them favourites, so favourite mode must narrow the map
		// to those two pins.
		for (int i = 0; i < 2; i++)
			map.findViewById(R.id.layout_scroll_item).findViewWithTag(i).findViewById(R.id.image_star_icon).performClick();
		map.portMenuFragment.getView().findViewById(R.id.button_favorite).performClick();
		Host.waitFor(() -> map.googleMap.getMarkers().size() == 2);
		thumbnail(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Host.idle();
		// Tapping a thumbnail in favourite mode must neither leave the mode nor bring back the
		// other ten pins.
		assertTrue(map.photoController.isFavoriteMode());
		assertEquals(2, map.googleMap.getMarkers().size());
		assertEquals(PinDrawables.getMapSelectPin(1), pin(1).getIcon().getResourceId());
	}

	@Test
	public void reloadedThumbnailsScrollToTheSelectedPhoto() {
		map.googleMap.performMarkerClick(pin(11));
		View strip = map.findViewById(R.id.horizontalScrollView), item = map.findViewById(R.id.layout_scroll_item).findViewWithTag(11);
		// Scrolls so pin 11's thumbnail is cut off at its middle. For example, with left 1000,
		// width 100 and strip width 480, scrollX is 570, so the view ends at 1050 while the item
		// ends at 1100. After the reload, the item's right edge must be in view.
		strip.scrollTo(item.getLeft() + item.getWidth() / 2 - strip.getWidth(), 0);
		map.thumbnailFragment.setPhotosInfo();
		Host.idle();
		assertTrue(strip.getScrollX() + strip.getWidth() >= item.getRight());
	}

	@Test
	public void mapsButtonCopiesThePhotoPlaceAndOpensTheMapsApp() throws Exception {
		map.googleMap.performMarkerClick(pin(3));
		map.portMenuFragment.getView().findViewById(R.id.button_navi).performClick();
		Host.waitFor(() -> map.findViewById(R.id.layout_navi).getVisibility() == View.VISIBLE);
		// The toast count is recorded here so the check below counts only the two toasts from the
		// maps button.
		int toasts = ShadowToast.shownToastCount();
		map.findViewById(R.id.button_google_map).performClick();

		LatLng p = pin(3).getPosition(), c = map.googleMap.getCameraPosition().target;
		ClipboardManager clipboard = (ClipboardManager) map.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds the selected pin as "lat,lng" with six decimals in Locale.US, for
		// example "35.000000,139.000000".
		assertEquals(String.format(Locale.US, "%f,%f", p.latitude, p.longitude), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals(map.getString(R.string.msg_paste_search_or_destination), ShadowToast.getTextOfLatestToast());
		Intent maps = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
		// The geo URI uses the camera target, not the pin, and must carry a zoom parameter after
		// "?z=".
		assertTrue(maps.getDataString().startsWith(String.format(Locale.US, "geo:%f,%f?z=", c.latitude, c.longitude)));
	}
}
