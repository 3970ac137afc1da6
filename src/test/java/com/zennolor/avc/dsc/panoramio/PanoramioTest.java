/*
 * Two tests. The first drives one PhotoSearch against the stub web service through its zoom
 * bounds, its cache of the last query, and synchronous versus background delivery. The second
 * parses hand-written answers with PhotoList.
 */
package com.zennolor.avc.dsc.panoramio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zennolor.avc.dsc.stubs.StubWebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Panoramio query (zoom bounds, last-query cache) and the parsing of its answer. */
@RunWith(RobolectricTestRunner.class)
public class PanoramioTest {
	@Test
	public void zoomOutOfBoundsIsIgnoredAndOnlyTheSameQueryGetsTheCachedList() throws Exception {
		StubWebService.start();
		final Thread me = Thread.currentThread();
		final List<PhotoList> now = new ArrayList<>();
		final CountDownLatch later = new CountDownLatch(1);
		// Sorts calls by thread: on the test thread the list is recorded in now; on any other
		// thread only the latch is counted down.
		PhotoSearchListener l = p -> { if (Thread.currentThread() == me) now.add(p); else later.countDown(); };
		PhotoSearch search = new PhotoSearch();
		search.search(35.67, 139.75, 35.69, 139.78, 0, "small", "public", l);
		search.search(35.67, 139.75, 35.69, 139.78, 101, "small", "public", l);
		// Zoom 0 and zoom 101 are both expected to be ignored here, so nothing is fetched.
		assertNull(search.getPhotos());

		// Zoom 100 with a null listener is expected to be fetched before the call returns.
		search.search(35.67, 139.75, 35.69, 139.78, 100, "small", "public", null);
		PhotoList cached = search.getPhotos();
		assertTrue(cached.size() > 0);
		search.search(35.67, 139.75, 35.69, 139.78, 0, "small", "public", l);
		// A zoom-0 call keeps the cached object and calls no listener.
		assertSame(cached, search.getPhotos());
		assertTrue(now.isEmpty());

		search.search(35.67, 139.75, 35.69, 139.78, 100, "SMALL", "public", l);
		// Only the size text differs, and its case is expected not to matter: the listener gets
		// the cached list at once, on the test thread.
		assertEquals(Arrays.asList(cached), now);
		search.search(35.66, 139.75, 35.69, 139.78, 100, "small", "public", l);
		// A changed latitude makes a new query, delivered from another thread, so now still holds
		// one entry.
		assertTrue(later.await(5, TimeUnit.SECONDS));
		assertEquals(1, now.size());
	}

	@Test
	public void aBrokenEntryKeepsTheFieldsReadBeforeTheFaultAndBadJsonGivesNoPhotos() {
		// In the first entry, longitude is not a number. The second entry has only photo_id.
		PhotoList list = new PhotoList("{\"count\":5,\"photos\":[{\"photo_id\":7,\"photo_title\":\"t\",\"photo_url\":\"u\","
				+ "\"photo_file_url\":\"f\",\"longitude\":\"east\",\"latitude\":35.1},{\"photo_id\":8}]}");
		assertEquals(2, list.size());
		Photo p = list.getPhoto(0);
		// Fields read before the bad longitude keep their values. latitude, though valid, is
		// expected as 0.0 too, and ownerName as the empty string.
		assertEquals(Arrays.asList(7, "t", "f", 0.0, 0.0, ""), Arrays.asList(p.id, p.title, p.fileUrl, p.longitude, p.latitude, p.ownerName));
		assertEquals(8, list.getPhoto(1).id);
		assertNull(list.getPhoto(2));
		// Indices past either end give null rather than throwing.
		assertNull(list.getPhoto(-1));
		// Input that is not JSON gives an empty list.
		assertEquals(0, new PhotoList("<html>").size());
	}
}
