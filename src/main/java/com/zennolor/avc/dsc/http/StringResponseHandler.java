/*
 * Turns an HTTP response into its body for status 200, decoded with the entity's charset or UTF-8
 * when none is given, and into null for any other status; handleResponse is the client's entry
 * point and delegates to parse.
 */
package com.zennolor.avc.dsc.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class StringResponseHandler implements ResponseHandler {
	public String parse(HttpResponse response) throws IOException {
		String data = null;
				
		switch (response.getStatusLine().getStatusCode()) {
		case HttpStatus.SC_OK:
			data = EntityUtils.toString(response.getEntity(), "UTF-8");
			break;
		default:
			break;
		}
		
		return data;
	}
	
	public Object handleResponse(HttpResponse response) throws IOException {
		return parse(response);
	}
}
