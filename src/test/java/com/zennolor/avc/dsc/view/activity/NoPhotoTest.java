/*
 * Checks two ways a map tap gets no photos. A tap over open sea answered with the negative button
 * on dialog 208 leads to dialog 214, no markers and the no-photo message shown. With no active
 * network, a tap gives dialog 210 instead; dialog numbers are read through Host.dialogId.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The map's search where nothing is found, and the map offline. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class NoPhotoTest {
	@Test
	public void aSearchOverTheSeaSaysNoPhotoAndOfflineTapsGetDialog210() throws Exception {
		Host.setUp();
		final PhotoMapActivity map = Host.openMap();

		// This point lies over the Pacific east of Japan, where the search is expected to find
		// nothing.
		map.googleMap.performClick(new LatLng(34.5, 140.5));
		assertEquals(208, Host.dialogId(map));
		Host.answer(map, AlertDialog.BUTTON_NEGATIVE);
		// Polled rather than asserted at once, since dialog 214 appears only after the search
		// answer arrives.
		Host.waitFor(() -> Host.dialogId(map) == 214);
		TextView message = (TextView) map.findViewById(R.id.text_msg_thumbnail);
		assertEquals(map.getString(R.string.msg_no_photo), message.getText().toString());
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(0, map.googleMap.getMarkers().size());
		Host.answer(map, AlertDialog.BUTTON_POSITIVE);

		// With a null active network the ConnectivityManager reports no connection, which is the
		// offline case.
		shadowOf((ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		map.googleMap.performClick(new LatLng(35.68, 139.76));
		assertEquals(210, Host.dialogId(map));
	}
}
