/*
 * Client for PanoramioWidgetWebView that pushes the widget's stored photo ids into the page each
 * time a page finishes loading, and opens http-style links through an external ACTION_VIEW intent.
 * The other overrides only log the event and fall back to the default WebViewClient behaviour.
 */
package com.zennolor.avc.dsc.view.parts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennolor.avc.dsc.log.AppLog;

import java.util.Locale;

class WidgetWebViewClient extends WebViewClient {

  private final Context context;

  /**
   * The widget view whose stored photo ids are shown after each page load.
   */
  final PanoramioWidgetWebView webView;

  WidgetWebViewClient(PanoramioWidgetWebView view, Context context) {
    super();
    this.webView = view;
    this.context = context;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
      AppLog.debug("PanoramioWidgetWebView", "onPageFinished");
      super.onPageFinished(view, url);
      // Runs only after loading, because the script function it calls belongs to the loaded page.
      // The ids sent are those last stored by setPhoto or loadPhoto, for example 3 and 7 become
      // oneshotDelay('3,7', 0, -1).
      webView.showPhotoOnPage(view);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {

	  AppLog.debug("PanoramioWidgetWebView", "onPageStarted");
	  super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	  AppLog.debug("PanoramioWidgetWebView", "onReceivedError");
	  // Logged only; the page is left as the default handling leaves it.
	  super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
	  AppLog.debug("PanoramioWidgetWebView", "onReceivedHttpAuthRequest");
	  // With the default handling the auth request is cancelled, so no credentials are sent.
	  super.onReceivedHttpAuthRequest(view, handler, host, realm);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	  AppLog.debug("PanoramioWidgetWebView", "onReceivedSslError");
	  // With the default handling the load is cancelled on an SSL error.
	  super.onReceivedSslError(view, handler, error);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
      AppLog.debug("PanoramioWidgetWebView", "shouldOverrideUrlLoading");

      if(url != null){
		// Upper-casing with Locale.US makes the prefix test case-insensitive, so "http:" and
		// "HTTPS:" both match.
		String targetUrl = url.toUpperCase(Locale.US);
		if(targetUrl.startsWith("HTTP")){
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The context must be an Activity or the cast throws; returning true stops the WebView
			// from loading the link itself.
			if (context != null){
				((Activity) context).startActivity(intent);
				return true;
	        }
	    }
      }
      // Other URLs, such as the file: page and javascript: calls, reach the default handling,
      // which lets the WebView load them itself.
      return super.shouldOverrideUrlLoading(view, url);
  }
}
