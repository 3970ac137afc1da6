/*
 * Tests proximity alerts for favourites, with notifications switched on in preferences before
 * Host.setUp. moveTo feeds location fixes through the shadow LocationManager, each later in time
 * than the last, and posted counts the notifications the shadow NotificationManager holds. The
 * first test stars a photo, walks into its range, and follows the notification's content intent
 * through LauncherActivity to PhotoMapActivity in favourite mode; sending it again must yield a
 * single-top intent. The second test checks that only entering a 1000 m range posts, and the third
 * that each MapServiceImpl keeps the alert service bound until its own stop.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;

import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.notification.NotificationReciever;
import com.zennolor.avc.dsc.model.PhotoItem;
import com.zennolor.avc.dsc.model.service.impl.MapServiceImpl;
import com.zennolor.avc.dsc.photomap.application.LauncherActivity;
import com.zennolor.avc.dsc.stubs.StubGeocoder;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Entering a favourite's range notifies with its thumbnail; the tap opens the app on it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class ProximityTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Grows by 120000 on each moveTo and starts at 0 in each test, since JUnit makes a new
	 * instance per test. Successive fixes are thus 2, 4, 6 minutes after their base time.
	 */
	long later;

	@Before
	public void setUp() throws Exception {
		AppUtil.putBoolean(app, "menu_favorite_notification", true);
		Host.setUp();
	}

	void moveTo(double lat, double lng) throws Exception {
		// Advances the main looper clock 61 seconds before each fix, so work delayed by up to that
		// long runs first.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
		Location l = Host.fix(lat, lng);
		l.setTime(l.getTime() + (later += 120000));
		shadowOf((LocationManager) app.getSystemService("location")).simulateLocation(l);
		Host.idle();
		// A real 300 ms pause for work the main looper idle does not run.
		Thread.sleep(300);
	}

	int posted() {
		return shadowOf((NotificationManager) app.getSystemService("notification")).size();
	}

	@Test
	public void enteringAFavouritesRangeNotifiesAndTheTapOpensTheAppOnIt() throws Exception {
		PhotoMapActivity map = FavoritesTest.open(true);
		FavoritesTest.star(map, 0).performClick();
		FavoritesTest.exit(map);
		PhotoItem fav = FavoritesTest.saved().get(0);

		moveTo(Host.TOKYO_LAT + 0.1, Host.TOKYO_LNG);
		moveTo(fav.latitude, fav.longitude);
		Host.waitFor(() -> posted() == 1);
		// The notification id is the favourite's timestamp cast to int.
		Notification n = shadowOf((NotificationManager) app.getSystemService("notification")).getNotification((int) fav.timestamp);
		Bitmap thumb = BitmapFactory.decodeFile(new File(app.getFilesDir(), fav.timestamp + ".tmb").getPath());
		// The icon must keep the thumbnail's aspect ratio within one pixel. For example, a 200x150
		// thumbnail and a 128-pixel-wide icon require a height of 96±1.
		Bitmap icon = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap();
		// The icon comes from the saved thumbnail or the download, whichever the loader has at hand.
		assertEquals((float) icon.getWidth() * thumb.getHeight() / thumb.getWidth(), icon.getHeight(), 1);

		Host.reset(NotificationReciever.class, "pendingCallbacks", new ArrayList());
		// Sending the PendingIntent acts as tapping the notification. It must start
		// LauncherActivity, which in turn starts PhotoMapActivity.
		n.contentIntent.send();
		Host.idle();
		Intent launch = shadowOf(app).getNextStartedActivity();
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
		Intent open = shadowOf(launcher).getNextStartedActivity();
		assertEquals(PhotoMapActivity.class.getName(), open.getComponent().getClassName());
		final PhotoMapActivity shown = Host.start(open);
		Host.waitFor(() -> shown.photoController.isFavoriteMode());
		assertEquals(1, FavoritesTest.visiblePins(shown));
		// The map opened from the notification holds only the favourite: one visible pin and one
		// item.
		assertEquals(1, shown.photoController.getItemCount());

		// A second send while the map is shown must reuse it: the intent carries
		// FLAG_ACTIVITY_SINGLE_TOP, and the shown map keeps pendingFavorite.
		n.contentIntent.send();
		Host.idle();
		Intent front = shadowOf(app).getNextStartedActivity();
		assertEquals(PhotoMapActivity.class.getName(), front.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, front.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
		assertNotNull(shown.pendingFavorite);
	}

	@Test
	public void onlyEnteringTheRangeNotifiesAgainAfterLeaving() throws Exception {
		// One degree of latitude is about 111 km. So +0.1 is about 11 km out, +0.0095 about 1055 m
		// (still outside the 1000 m radius), and +0.0085 about 944 m, inside.
		Host.alertService.addProximityAlert(Host.TOKYO_LAT, Host.TOKYO_LNG, 1000);
		moveTo(Host.TOKYO_LAT + 0.1, Host.TOKYO_LNG);
		moveTo(Host.TOKYO_LAT + 0.0095, Host.TOKYO_LNG);
		assertEquals(0, posted());
		moveTo(Host.TOKYO_LAT + 0.0085, Host.TOKYO_LNG);
		assertEquals(1, posted());
		((NotificationManager) app.getSystemService("notification")).cancelAll();
		moveTo(Host.TOKYO_LAT, Host.TOKYO_LNG);
		assertEquals(0, posted());
		// Leaving and coming back counts as a new entry and must post exactly one more.
		moveTo(Host.TOKYO_LAT + 0.1, Host.TOKYO_LNG);
		moveTo(Host.TOKYO_LAT, Host.TOKYO_LNG);
		assertEquals(1, posted());
	}

	@Test
	public void eachMapServiceBindsTheAlertServiceUntilItsOwnStop() {
		// Starts two services and stops the first: the second must keep running. Once both are
		// stopped, no service connection may remain bound.
		MapServiceImpl first = new MapServiceImpl(app), second = new MapServiceImpl(app);
		first.start();
		second.start();
		first.stop();
		assertTrue(second.isRunning());
		second.stop();
		assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
	}
}
