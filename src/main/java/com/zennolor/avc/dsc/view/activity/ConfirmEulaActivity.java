/*
 * Shows the license text in a WebView and reports the user's choice to the caller. onAgree and
 * onDisagree store the "AgreeEula" preference and set result 1000 or 1100 before finishing, and
 * LauncherActivity treats only 1000 as consent.
 */
package com.zennolor.avc.dsc.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.photomap.R;

public class ConfirmEulaActivity extends Activity {

	private WebView webView;
	
	private Context context;

	
	public void onAgree(final View view) {
		AppUtil.putBoolean(context, "AgreeEula", true);
		setResult(1000);
		finish();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_eula);
		
		context = this;
		webView = (WebView) findViewById(R.id.webViewEula);
	}

	
	public void onDisagree(final View view) {
		AppUtil.putBoolean(context, "AgreeEula", false);
		setResult(1100);
		finish();
	}
	
	
	@Override
	protected void onResume() {
		// Runs on every resume, so the page is reloaded with JavaScript enabled each time the
		// screen comes back.
		WebSettings settings = webView.getSettings();
		if (settings != null) {
			settings.setJavaScriptEnabled(true);
		}

		webView.loadUrl(getString(R.string.url_eula));
		
		super.onResume();
	}

	

}
