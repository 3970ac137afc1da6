/*
 * Checks Back on a map opened through Host. The first Back shows the confirmation toast and keeps
 * the activity open. Once the toast's time has passed, Back asks again. A second Back in time
 * brings dialog 100, finishes the activity and leaves FavoriteData.dat on disk.
 */
package com.zennolor.avc.dsc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.stubs.StubGeocoder;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Back asks first; a second Back in the toast's time saves the favourites and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StubGeocoder.class)
public class ExitTest {
	static void backAsks(PhotoMapActivity map) {
		// The toast record is reset first, so the text checked comes from this press only.
		ShadowToast.reset();
		map.onBackPressed();
		assertEquals(map.getString(R.string.cmn_msg_confirm_app_finish_on_back_pressed), ShadowToast.getTextOfLatestToast());
		assertFalse(map.isFinishing());
	}

	@Test
	public void secondBackInTimeSavesFavouritesAndCloses() throws Exception {
		Host.setUp();
		final PhotoMapActivity map = Host.openMap();
		((ViewGroup) map.findViewById(R.id.layout_scroll_item)).getChildAt(0).findViewById(R.id.image_star_icon).performClick();
		// Starring the first thumbnail gives one favourite to save.
		assertEquals(1, map.photoController.getFavoriteCount());

		backAsks(map);
		// Three seconds of main-looper time are expected to outlast the confirmation window, so
		// the next Back asks again instead of closing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		backAsks(map);

		map.onBackPressed();
		assertEquals(100, map.messageDialog.getArguments().getInt("DIALOG_ID"));
		Host.waitFor(map::isFinishing);
		assertTrue(new File(map.getFilesDir(), "FavoriteData.dat").exists());
	}
}
