/*
 * Performs blocking HTTP GET requests and returns the response body as a string, or null when the
 * request fails or the status is not 200. On the first call, init creates one shared HttpGet and
 * DefaultHttpClient with 3-second connect and read timeouts, and every later call reuses them.
 * fetch is synchronized on the class and on lock, so requests run one at a time. Every exception
 * is logged and becomes a null result.
 */
package com.zennolor.avc.dsc.http;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class StaticHttpCommand {
	private static HttpGet request = null;
	private static DefaultHttpClient client = null;
	private static boolean initialized = false;
	private static Object lock = new Object();
	
	public static synchronized String fetch(String url) {
		if (!initialized){
			init();
		}
		synchronized (lock) {
			String response = null;
			try {
				// The single HttpGet is pointed at the new URL on each call, which relies on fetch
				// never running two calls at once.
				request.setURI(new URI(url));
				response = (String) client.execute(request, new StringResponseHandler());
			} 
	        catch (URISyntaxException e) {
	        	Log.e("StaticHttpCommand", e.toString());
			} 
	        catch (ClientProtocolException e) {
	        	Log.e("StaticHttpCommand", e.toString());
			} 
	        catch (IOException e) {
	        	Log.e("StaticHttpCommand", e.toString());
			}
	        catch (Exception e) {
	        	Log.e("StaticHttpCommand", e.toString());
			}
	        return response;
		}
	}
	
	private static void init(){
    	request = new HttpGet();
		client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 3000);
        HttpConnectionParams.setSoTimeout(params, 3000);
        params.setParameter(CoreProtocolPNames.USER_AGENT, "Apache-HttpClient");
        params.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		initialized = true;
	}
}
