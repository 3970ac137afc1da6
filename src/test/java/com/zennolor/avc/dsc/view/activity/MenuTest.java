/*
 * Robolectric tests drive MenuActivity, the settings screen, by clicking its preference rows and
 * reading the message of the latest AlertDialog through its shadow. The first test reaches the
 * menu through the intent fired by the map's settings button. It checks the version summary, turns
 * notifications on, confirms the favourites reset and follows the EULA row. The second test
 * switches the gps and network providers of the shadow LocationManager and checks that each
 * combination with a provider off refuses notifications with its own message.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen opened from the map's settings button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class MenuTest {
	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/**
	 * Clicks the list row whose adapter item is the very preference object for key, matched by
	 * identity, then idles through Host.idle. If no row matches, nothing is clicked. The result is
	 * true only for a CheckBoxPreference that is checked afterwards, so rows such as reset or EULA
	 * always give false.
	 */
	private static boolean tap(MenuActivity menu, String key) {
		android.widget.ListView list = menu.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (menu.findPreference(key) == list.getAdapter().getItem(i)) list.performItemClick(null, i, i);
		Host.idle();
		return menu.findPreference(key) instanceof CheckBoxPreference && ((CheckBoxPreference) menu.findPreference(key)).isChecked();
	}

	private static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void settingsFromTheMapSwitchNotificationsResetFavouritesAndShowEulaAndVersion() throws Exception {
		final PhotoMapActivity map = Host.openMap();
		// Two favourites exist before the menu opens, so the reset below has something to clear;
		// each addFavoriteAt call must return 0.
		assertEquals(0, map.photoController.addFavoriteAt(0));
		assertEquals(0, map.photoController.addFavoriteAt(1));

		map.findViewById(R.id.button_setting).performClick();
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		// The menu is built from the exact intent the map started, so whatever that intent carries
		// reaches MenuActivity.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		Host.idle();
		assertEquals("1.0", menu.findPreference("menu_version").getSummary());

		// Switching notifications on must leave Host.alertService with active alerts, which the
		// reset must then remove.
		assertTrue(tap(menu, "menu_favorite_notification"));
		assertTrue(Host.alertService.hasActiveAlerts());
		tap(menu, "menu_favorite_reset");
		assertEquals(menu.getString(R.string.msg_reset_favorites), dialogText());
		// The negative button confirms the reset here. After it, the favourite count, the
		// FavoriteData.dat file and the active alerts must all be gone.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertEquals(0, map.photoController.getFavoriteCount());
		assertFalse(map.getFileStreamPath("FavoriteData.dat").exists());
		assertFalse(Host.alertService.hasActiveAlerts());

		// Unchecking menu_use_location must also uncheck notifications, both on screen and in the
		// default shared preferences. The getBoolean default of true makes the check fail if the
		// key was never written.
		assertFalse(tap(menu, "menu_use_location"));
		assertFalse(((CheckBoxPreference) menu.findPreference("menu_favorite_notification")).isChecked());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("menu_favorite_notification", true));

		tap(menu, "menu_eula");
		next = shadowOf(menu).getNextStartedActivity();
		assertEquals(EulaActivity.class.getName(), next.getComponent().getClassName());
		// The EULA activity is only built, which proves it starts from that intent without error.
		Robolectric.buildActivity(EulaActivity.class, next).setup();
	}

	@Test
	public void notificationsAreRefusedWhileLocationProvidersAreOff() {
		// "location" is the value of Context.LOCATION_SERVICE.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Host.idle();
		// Each row is {gps enabled, network enabled, expected message}, with 1 meaning enabled.
		// For example, {0, 1, ...} turns gps off and network on, and the dialog must then ask for
		// GPS.
		int[][] cases = { { 0, 0, R.string.msg_access_location_on_favorite }, { 0, 1, R.string.msg_access_gps_on_favorite },
				{ 1, 0, R.string.msg_access_network_on_favorite } };
		for (int[] c : cases) {
			shadowOf(lm).setProviderEnabled("gps", c[0] == 1);
			shadowOf(lm).setProviderEnabled("network", c[1] == 1);
			assertFalse(tap(menu, "menu_favorite_notification"));
			assertEquals(menu.getString(c[2]), dialogText());
		}
		// After the loop the latest dialog is the one from the last case, and its negative button
		// must open the system location source settings.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
	}
}
