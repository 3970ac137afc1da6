// Stands in for the Panoramio photo service (get_panoramas.php and the photo images) and the Google Directions web API.
package com.zennolor.avc.dsc.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubWebService {
	private static final String[] COMPASS = { "north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest" };

	interface Page {
		byte[] answer(HttpExchange ex) throws Exception;
	}

	/** Starts the service on port 80 of the address the hosts file gives the app's hosts, once per JVM (the flag is a system property, seen by every Robolectric sandbox). */
	public static void start() throws Exception {
		synchronized (System.class) {
			if (System.getProperty("stubs.webservice") != null) return;
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.panoramio.com"), 80), 0);
			serve(server, "/map/get_panoramas.php", "application/json; charset=UTF-8", StubWebService::panoramas);
			serve(server, "/photos/", "image/png", StubWebService::image);
			serve(server, "/maps/api/directions/json", "application/json; charset=UTF-8", StubWebService::directions);
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
				Thread w = new Thread(r);
				w.setDaemon(true);
				return w;
			}));
			// The dispatcher thread inherits the daemon flag of the thread that starts the server.
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			t.join();
			System.setProperty("stubs.webservice", "started");
		}
	}

	private static void serve(HttpServer server, String path, final String type, final Page page) {
		server.createContext(path, ex -> {
			byte[] body;
			try {
				body = page.answer(ex);
			} catch (Exception e) {
				throw new java.io.IOException(e);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) ex.getResponseBody().write(body);
			ex.close();
		});
	}

	private static Map<String, String> query(HttpExchange ex) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return q;
	}

	private static JSONArray photos() throws Exception {
		return new JSONArray(new String(StubWebService.class.getResourceAsStream("/photos.json").readAllBytes(), "UTF-8"));
	}

	/** The photos inside the box, from..to (to exclusive) of them, with the true count. */
	private static byte[] panoramas(HttpExchange ex) throws Exception {
		Map<String, String> q = query(ex);
		double minx = Double.parseDouble(q.get("minx")), miny = Double.parseDouble(q.get("miny"));
		double maxx = Double.parseDouble(q.get("maxx")), maxy = Double.parseDouble(q.get("maxy"));
		int from = Integer.parseInt(q.get("from")), to = Integer.parseInt(q.get("to"));
		JSONArray all = photos(), hits = new JSONArray();
		int count = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			double x = p.getDouble("longitude"), y = p.getDouble("latitude");
			if (x < minx || x > maxx || y < miny || y > maxy) continue;
			if (count >= from && count < to)
				hits.put(p.put("photo_file_url", "http://www.panoramio.com/photos/" + q.get("size") + "/" + p.getInt("photo_id") + ".png"));
			count++;
		}
		return new JSONObject().put("count", count).put("has_more", count > to).put("photos", hits).toString().getBytes("UTF-8");
	}

	/** /photos/SIZE/ID.png: a solid PNG of the photo's width and height, one colour per id. */
	private static byte[] image(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String id = path.substring(path.lastIndexOf('/') + 1).split("\\.")[0];
		JSONArray all = photos();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (!String.valueOf(p.getInt("photo_id")).equals(id)) continue;
			int w = p.getInt("width"), h = p.getInt("height");
			int rgb = java.awt.Color.HSBtoRGB((p.getInt("photo_id") % 12) / 12f, 0.5f, 0.9f);
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			int[] pixels = new int[w * h];
			java.util.Arrays.fill(pixels, rgb);
			img.setRGB(0, 0, w, h, pixels, 0, w);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		}
		return null;
	}

	private static double[] point(String s) {
		try {
			String[] a = s.split(",");
			return a.length == 2 ? new double[] { Double.parseDouble(a[0]), Double.parseDouble(a[1]) } : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A one-step walking route: haversine distance, ~1.3 m/s, compass bearing, encoded polyline. */
	private static byte[] directions(HttpExchange ex) throws Exception {
		Map<String, String> q = query(ex);
		double[] o = point(q.get("origin")), d = point(q.get("destination"));
		// Only "lat,lng" text is read, so an address or place name gives INVALID_REQUEST here,
		// while the real Directions API geocodes it.
		if (o == null || d == null)
			return new JSONObject().put("routes", new JSONArray()).put("status", "INVALID_REQUEST").toString().getBytes("UTF-8");
		double f1 = Math.toRadians(o[0]), f2 = Math.toRadians(d[0]), dl = Math.toRadians(d[1] - o[1]);
		double h = Math.pow(Math.sin((f2 - f1) / 2), 2) + Math.cos(f1) * Math.cos(f2) * Math.pow(Math.sin(dl / 2), 2);
		// Distance and time come from the straight line between the points at a fixed pace, not
		// from a routed path as in the real API.
		long m = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))), s = Math.round(m / 1.3), min = Math.max(1, Math.round(s / 60.0));
		double bearing = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
		JSONObject distance = new JSONObject().put("text", m < 1000 ? m + " m" : String.format(Locale.US, "%.1f km", m / 1000.0)).put("value", m);
		String time = min % 60 == 0 ? "" : (min % 60) + (min % 60 == 1 ? " min" : " mins");
		if (min >= 60) time = (min / 60) + (min < 120 ? " hour" : " hours") + (time.isEmpty() ? "" : " " + time);
		JSONObject duration = new JSONObject().put("text", time).put("value", s);
		JSONObject start = new JSONObject().put("lat", o[0]).put("lng", o[1]), end = new JSONObject().put("lat", d[0]).put("lng", d[1]);
		// The step is marked WALKING whatever mode the request names, whereas the real API
		// defaults to driving.
		JSONObject step = new JSONObject().put("html_instructions", "Head <b>" + COMPASS[(int) Math.round((bearing + 360) % 360 / 45) % 8] + "</b> toward the destination")
				.put("distance", distance).put("duration", duration).put("start_location", start).put("end_location", end).put("travel_mode", "WALKING");
		JSONObject leg = new JSONObject().put("distance", distance).put("duration", duration).put("start_location", start).put("end_location", end)
				.put("steps", new JSONArray().put(step));
		JSONObject route = new JSONObject().put("legs", new JSONArray().put(leg)).put("overview_polyline", new JSONObject().put("points", polyline(o, d)));
		return new JSONObject().put("routes", new JSONArray().put(route)).put("status", "OK").toString().getBytes("UTF-8");
	}

	/** Google's encoded polyline format (1e-5 degrees, zigzag, 5-bit chunks + 63). */
	static String polyline(double[]... points) {
		StringBuilder sb = new StringBuilder();
		long lat0 = 0, lng0 = 0;
		for (double[] p : points) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			for (long v : new long[] { lat - lat0, lng - lng0 }) {
				v = v < 0 ? ~(v << 1) : v << 1;
				for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
				sb.append((char) (v + 63));
			}
			lat0 = lat;
			lng0 = lng;
		}
		return sb.toString();
	}
}
