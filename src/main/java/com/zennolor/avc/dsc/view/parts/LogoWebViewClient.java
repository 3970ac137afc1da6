/*
 * Sends http-style links clicked in a WebView to an ACTION_VIEW intent started from the stored
 * context, and leaves every other URL to the default WebViewClient handling.
 */
package com.zennolor.avc.dsc.view.parts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolor.avc.dsc.log.AppLog;

import java.util.Locale;

class LogoWebViewClient extends WebViewClient {

  private final Context context;

  LogoWebViewClient(Context context) {
    super();
    this.context = context;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
	  AppLog.debug("PanoramioLogoWebView", "shouldOverrideUrlLoading");
	  if(url != null){
			// Upper-casing with Locale.US makes the prefix test case-insensitive, so "http:" and
			// "HTTPS:" both match.
			String targetUrl = url.toUpperCase(Locale.US);
			if(targetUrl.startsWith("HTTP")){
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// The context must be an Activity or the cast throws; returning true stops the
				// WebView from loading the URL itself.
				if (context != null){
			((Activity) context).startActivity(intent);
			return true;
		    }
		}
	}
	return super.shouldOverrideUrlLoading(view, url);
	}
}
