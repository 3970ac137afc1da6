/*
 * Downloads one image on a worker thread and returns it through a shared field. run() opens the
 * URL with 1-second connect and read timeouts and decodes the stream into owner.bitmap. It then
 * counts down the latch so the thread waiting in loadImage can read the result.
 */
package com.zennolor.avc.dsc.model.service.impl;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CountDownLatch;

class BitmapLoader implements Runnable {
	final MapServiceImpl owner;
	private final String url;
	private final CountDownLatch latch;

	BitmapLoader(MapServiceImpl owner, String url, CountDownLatch latch) {
		this.owner = owner;
		this.url = url;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(this.url);
			URLConnection connection = url.openConnection();
			connection.setReadTimeout(1000);
			connection.setConnectTimeout(1000);
			connection.connect();
			InputStream istream = connection.getInputStream();
			this.owner.bitmap = BitmapFactory.decodeStream(istream);
			istream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also reached after each caught failure, so the waiting thread is still released;
		// owner.bitmap then stays null, as loadImage set it.
		this.latch.countDown();
	}
}
