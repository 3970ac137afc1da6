/*
 * Exercises favourites end to end under Host: starring thumbnails, saving on exit to
 * FavoriteData.dat with one .tmb thumbnail per favourite, and reloading on a second launch. It
 * also covers removal in favourite mode, the limit of fifty, the need for an image or a network,
 * and a release while a thumbnail download hangs. The helpers open the map, find a star, exit with
 * two Backs and read the saved list back.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.zennolor.avc.dsc.model.PhotoItem;
import com.zennolor.avc.dsc.model.service.ServiceLocator;
import com.zennolor.avc.dsc.panoramio.Photo;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The star keeps favourites across restarts; favourite mode shows and removes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class FavoritesTest {
	@Before
	public void setUp() throws Exception {
		// Each test starts from fresh services and the Tokyo fix.
		Host.setUp();
	}

	/**
	 * On a first start a map dialog is expected and answered with its negative button; later
	 * starts are expected to show none. The method waits for twelve markers and a loaded first
	 * thumbnail bitmap.
	 */
	static PhotoMapActivity open(boolean first) throws Exception {
		final PhotoMapActivity map = Host.launch(true);
		if (first) Host.answer(map, AlertDialog.BUTTON_NEGATIVE);
		Host.waitFor(() -> map.googleMap.getMarkers().size() == 12 && map.photoController.getBitmapAt(0) != null);
		return map;
	}

	static View star(PhotoMapActivity map, int i) {
		// Thumbnail rows are found by their index, which serves as the view tag.
		return map.thumbnailFragment.getView().findViewWithTag(i).findViewById(R.id.image_star_icon);
	}

	/**
	 * The first Back asks and the second, coming at once, closes.
	 */
	static void exit(final PhotoMapActivity map) throws Exception {
		map.onBackPressed();
		map.onBackPressed();
		Host.waitFor(map::isFinishing);
	}

	@SuppressWarnings("unchecked")
	static ArrayList<PhotoItem> saved() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FavoriteData.dat");
		// A missing file reads as no favourites.
		if (!f.exists()) return new ArrayList<PhotoItem>();
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			// The file holds a single serialized ArrayList<PhotoItem>.
			return (ArrayList<PhotoItem>) in.readObject();
		}
	}

	static int visiblePins(PhotoMapActivity map) {
		int n = 0;
		for (Marker m : map.googleMap.getMarkers()) n += m.isVisible() ? 1 : 0;
		return n;
	}

	@Test
	public void starredPhotosSurviveARestartAndMarkedOnesAreRemovedInFavouriteMode() throws Exception {
		PhotoMapActivity map = open(true);
		// The photo at index 2 is the one expected to remain at the end.
		int kept = map.photoController.getPhotoInfoList().getPhotoId(2);
		star(map, 0).performClick();
		star(map, 2).performClick();
		star(map, 3).performClick();
		assertTrue(star(map, 0).isSelected());
		exit(map);
		assertEquals(3, saved().size());
		// Each saved favourite has a thumbnail file named after its timestamp plus ".tmb".
		File thumb = new File(RuntimeEnvironment.getApplication().getFilesDir(), saved().get(0).timestamp + ".tmb");
		assertTrue(thumb.length() > 0);

		// A fresh Host set-up stands in for a restart, so the favourites can only come from the
		// saved file.
		Host.setUp();
		map = open(false);
		assertTrue(star(map, 2).isSelected());
		assertFalse(star(map, 1).isSelected());
		// Favourite mode is expected to show only the three favourites, both as thumbnails and as
		// visible pins.
		map.portMenuFragment.getView().findViewById(R.id.button_favorite).performClick();
		Host.idle();
		assertEquals(3, map.photoController.getItemCount());
		assertEquals(3, visiblePins(map));
		// Unstarring two of the three in favourite mode is expected to leave one saved item, the
		// photo that was at index 2 before.
		star(map, 0).performClick();
		star(map, 2).performClick();
		assertFalse(star(map, 2).isSelected());
		exit(map);
		assertEquals(1, saved().size());
		assertEquals(kept, saved().get(0).id);
	}

	@Test
	public void theStarStopsAtFiftyAndNeedsAnImageOrTheNetwork() throws Exception {
		PhotoMapActivity map = open(true);
		Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Adds 49 favourites directly, with timestamps 0 to 48, so one star click reaches fifty.
		for (int i = 0; i < 49; i++)
			ServiceLocator.getFavoriteService(map, 0).addFavorite(map.photoController.getPhotoInfoList().getPhoto(5), i, 1000, b);
		star(map, 0).performClick();
		assertTrue(star(map, 0).isSelected());
		star(map, 1).performClick();
		// A fifty-first star is refused with dialog 201 and stays off.
		assertEquals(201, Host.dialogId(map));
		assertFalse(star(map, 1).isSelected());
		Host.answer(map, AlertDialog.BUTTON_POSITIVE);

		// Unstarring one first drops the count below fifty, so the next refusal comes from a
		// different check.
		star(map, 0).performClick();
		map.photoController.bitmapCache.remove(map.photoController.getPhotoInfoList().getPhotoUrl(1));
		// With photo 1's cached bitmap removed and no active network, there is neither an image
		// nor a way to fetch one, and dialog 210 is expected.
		shadowOf((ConnectivityManager) map.getSystemService("connectivity")).setActiveNetworkInfo(null);
		star(map, 1).performClick();
		assertEquals(210, Host.dialogId(map));
		assertFalse(star(map, 1).isSelected());
	}

	@Test
	public void closingTheAppWhileAThumbnailIsStillDownloadingLeavesTheLoaderUnharmed() throws Exception {
		// A Vector is used because the handler may be called from other threads.
		final List<Throwable> crashes = new Vector<>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		// A loopback socket that accepts a connection but never answers, so the thumbnail download
		// stays pending.
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ArrayList<PhotoItem> favs = new ArrayList<>();
			favs.add(new PhotoItem(new Photo(new JSONObject("{\"photo_id\":1,\"photo_title\":\"t\",\"photo_url\":\"u\","
					+ "\"photo_file_url\":\"http://127.0.0.1:" + slow.getLocalPort() + "/1.jpg\"}")), 1, 1000));
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
					new File(RuntimeEnvironment.getApplication().getFilesDir(), "FavoriteData.dat")))) {
				out.writeObject(favs);
			}
			// Getting the service is expected to start the loader thread named
			// "FavoritePhotosService.initialize".
			ServiceLocator.getFavoriteService(RuntimeEnvironment.getApplication(), 0);
			slow.setSoTimeout(5000);
			// accept blocks, for up to 5 s, until the loader connects, which shows the download
			// has begun.
			slow.accept();
			Thread loader = null;
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().equals("FavoritePhotosService.initialize") && t.isAlive()) loader = t;
			// Releasing happens while the download hangs. join gives up after 5 s, and afterwards
			// no uncaught exception may have been recorded.
			ServiceLocator.releaseAll();
			loader.join(5000);
			assertTrue(crashes.toString(), crashes.isEmpty());
		} finally {
			// The previous handler is restored even if the test fails.
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}
}
