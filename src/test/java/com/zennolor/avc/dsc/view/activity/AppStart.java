package com.zennolor.avc.dsc.view.activity;

import android.app.AlertDialog;

import com.zennolor.avc.dsc.stubs.StubGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start (not a test): launches the app as the launcher does, agrees, and prints the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Host.setUp();
		final PhotoMapActivity map = Host.launch(true);
		// Dialog 203 may come up on a first start; it gets the negative button, as in the other
		// tests.
		if (Host.dialogId(map) == 203) Host.answer(map, AlertDialog.BUTTON_NEGATIVE);
		// Either pins or a dialog above 100 ends the wait, so both outcomes get printed.
		Host.waitFor(() -> !map.googleMap.getMarkers().isEmpty() || Host.dialogId(map) > 100);
		System.out.println(Host.describe(map));
	}
}
