/*
 * Stands in for the device under Robolectric. setUp must run before each launch: it starts the
 * stub web service, releases services and view models, clears a static dialog field, enables both
 * providers with a gps fix near Tokyo, and registers a created ProximityAlertService for binding.
 * launch drives LauncherActivity and, if asked, ConfirmEulaActivity, then opens the map through
 * start. waitFor, idle, dialogId and answer let tests act and wait as a user would. alertService
 * and controller are static, so they hold the latest run's objects.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.model.Marker;
import com.zennolor.avc.dsc.model.service.ServiceLocator;
import com.zennolor.avc.dsc.model.service.location.ProximityAlertService;
import com.zennolor.avc.dsc.photomap.application.LauncherActivity;
import com.zennolor.avc.dsc.stubs.StubWebService;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The device's part under Robolectric: services, a location fix, the launcher's start, a user's waits. */
public class Host {
	/**
	 * Route tests compare the start of a drawn route against these coordinates.
	 */
	public static final double TOKYO_LAT = 35.6812, TOKYO_LNG = 139.7671;

	public static ProximityAlertService alertService;
	public static ActivityController<PhotoMapActivity> controller;

	/** Stand-ins up, a fix near Tokyo Station, the alert service handed over as a device would. */
	public static void setUp() throws Exception {
		StubWebService.start();
		Application app = RuntimeEnvironment.getApplication();
		// Runs before anything new is built, so the previous test's services are released first.
		ServiceLocator.releaseAll();
		ViewModelStore.reset();
		// Sets MapDialogFragment's static field "instance" to null through reflection.
		reset(MapDialogFragment.class, "instance", null);
		LocationManager lm = (LocationManager) app.getSystemService("location");
		shadowOf(lm).setProviderEnabled("gps", true);
		shadowOf(lm).setProviderEnabled("network", true);
		shadowOf(lm).setLastKnownLocation("gps", fix(TOKYO_LAT, TOKYO_LNG));
		alertService = Robolectric.buildService(ProximityAlertService.class).create().get();
		// A bindService call for this component is answered with the binder from the service
		// created above.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProximityAlertService.class),
				alertService.onBind(new Intent(app, ProximityAlertService.class)));
	}

	public static Location fix(double lat, double lng) {
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(lng);
		// Accuracy of 10 m and the current wall-clock and elapsed-realtime times make the fix
		// recent and precise.
		l.setAccuracy(10);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return l;
	}

	/**
	 * The null target works because the field is static; setAccessible allows private fields.
	 */
	static void reset(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** The launcher's start: consent (Agree) on first run, then the photo map. */
	public static PhotoMapActivity launch(boolean agree) {
		// The same intent a home-screen tap sends; LauncherActivityTest shows that without
		// NEW_TASK the launcher would relaunch itself.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
		// peek leaves the intent queued, so it is consumed only when it is the consent screen.
		Intent next = shadowOf(launcher).peekNextStartedActivity();
		if (next != null && next.getComponent().getClassName().equals(ConfirmEulaActivity.class.getName())) {
			shadowOf(launcher).getNextStartedActivity();
			ConfirmEulaActivity eula = Robolectric.buildActivity(ConfirmEulaActivity.class, next).setup().get();
			if (agree) eula.onAgree(null); else eula.onDisagree(null);
			// The consent activity's result is passed back to the launcher, which then starts the
			// map or nothing.
			shadowOf(launcher).receiveResult(next, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
		}
		Intent map = shadowOf(launcher).getNextStartedActivity();
		// Null when the launcher started nothing, for example after consent is refused.
		if (map == null) return null;
		return start(map);
	}

	/** A first start: consent, location use answered Yes, the area's 12 photos on the map. */
	public static PhotoMapActivity openMap() throws Exception {
		final PhotoMapActivity map = launch(true);
		answer(map, AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> map.googleMap.getMarkers().size() == 12);
		return map;
	}

	public static PhotoMapActivity start(Intent map) {
		// The controller is kept static so tests can drive the activity's lifecycle later.
		controller = Robolectric.buildActivity(PhotoMapActivity.class, map).setup();
		idle();
		return controller.get();
	}

	/** Runs the main looper until the condition holds (background work included), or fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Wall-clock deadline of 10 s. The condition is checked after each idle and before the
		// timeout check, so a condition met at the deadline still passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			// The 20 ms pause lets background threads post their results before the next idle.
			Thread.sleep(20);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The id of the map dialog on screen, or 0. */
	public static int dialogId(FragmentActivity a) {
		// Idles first so pending fragment transactions are committed before the lookup.
		idle();
		DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MapDialogFragment");
		// A fragment that is added but no longer showing counts as 0.
		return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f.getArguments().getInt("DIALOG_ID") : 0;
	}

	/** Taps a button of the map dialog on screen (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
	public static void answer(FragmentActivity a, int button) {
		// A dialog must be present; with none, f is null and the next line throws.
		DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MapDialogFragment");
		((AlertDialog) f.getDialog()).getButton(button).performClick();
		idle();
	}

	/** What the screen shows, as a person would read it. */
	public static String describe(PhotoMapActivity a) {
		StringBuilder b = new StringBuilder("activity: " + a.getClass().getSimpleName() + "\npins:");
		for (Marker m : a.googleMap.getMarkers())
			b.append(m.isVisible() ? " [" + m.getTitle().trim() + "] " + m.getPosition() : "");
		// Reports 0 thumbnails when there is no thumbnail fragment.
		b.append("\nthumbnails: " + (a.thumbnailFragment == null ? 0 : a.photoController.getItemCount()));
		b.append("\ndialog: " + dialogId(a));
		return b.toString();
	}
}
