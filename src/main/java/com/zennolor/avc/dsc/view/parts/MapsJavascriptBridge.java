/*
 * Exposes the app's locale code to page JavaScript through a single JavascriptInterface method.
 */
package com.zennolor.avc.dsc.view.parts;

import android.webkit.JavascriptInterface;

import com.zennolor.avc.dsc.locale.LocaleUtil;

class MapsJavascriptBridge {
	
	  @JavascriptInterface
      public String getMapsLanguageCode() {
	        return LocaleUtil.getLocaleCode();
      }
}
