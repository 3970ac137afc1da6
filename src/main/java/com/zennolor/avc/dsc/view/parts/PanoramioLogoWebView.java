/*
 * WebView that, from any of its three constructors, hides the vertical scrollbar and registers a
 * language-code bridge under the JavaScript name Android. It also installs a client that opens
 * http links externally and enables JavaScript. No page is loaded here; the caller supplies the
 * content.
 */
package com.zennolor.avc.dsc.view.parts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennolor.avc.dsc.log.AppLog;

public class PanoramioLogoWebView extends WebView {

  public PanoramioLogoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initWebView();
  }

  public PanoramioLogoWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initWebView();
  }

  public PanoramioLogoWebView(Context context) {
      super(context);
      initWebView();
  }

  @SuppressLint({ "SetJavaScriptEnabled" })
  private void initWebView() {
      AppLog.debug("PanoramioLogoWebView", "init");
      this.setVerticalScrollBarEnabled(false);
      MapsJavascriptBridge jsBridge = new MapsJavascriptBridge();
      // Page scripts reach the bridge as window.Android, for example
      // Android.getMapsLanguageCode().
      this.addJavascriptInterface(jsBridge, "Android");
      Context context = this.getContext();
      LogoWebViewClient client = new LogoWebViewClient(context);
      // The view's own context is passed to the client, which casts it to Activity when it opens
      // links.
      this.setWebViewClient(client);
      WebSettings webSettings = this.getSettings();
      if(webSettings != null) {
              webSettings.setJavaScriptEnabled(true);
      }
  }

}
