package com.zennolor.avc.dsc.view.parts;

import android.webkit.JavascriptInterface;

import com.zennolor.avc.dsc.locale.LocaleUtil;

/**
 * Exposed to page JavaScript as "Android"; only annotated methods can be called.
 */
class MapsJavascriptBridge {
	
	  final PanoramioLogoWebView webView;
	
	  public MapsJavascriptBridge(PanoramioLogoWebView view) {
		    this.webView = view;
	  }

	  @JavascriptInterface
      public String getMapsLanguageCode() {
	        return LocaleUtil.getLocaleCode();
      }
}
