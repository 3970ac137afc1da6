/*
 * Gives script running in a PanoramioWidgetWebView a few native callbacks: it answers map locale
 * and platform-age queries directly and hands tap notices to a separate thread.
 */
package com.zennolor.avc.dsc.view.parts;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.zennolor.avc.dsc.locale.LocaleUtil;

/**
 * JSからコールバックを受けるクラス
 *
 */
class PanoramioJsBridge {

	
	final PanoramioWidgetWebView webView;

	/**
	 * コンストラクタ
	 * JSから戻り値ありコールバック用インスタンス
	 * @param view コールバックが返ってくるWebView
	 */
	public PanoramioJsBridge(PanoramioWidgetWebView view) {
		webView = view;
	}

	/**
	 * マップの言語コードを応答する
	 * @return マップで使用する言語
	 */
	@JavascriptInterface
	public String getMapsLanguageCode() {
		return LocaleUtil.getLocaleCode();
	}
	
	/**
	 * バージョン１８以下判別
	 * @return SDKバージョンが18以下の場合1, それ以外の場合0
	 */
	@JavascriptInterface
	public int isOldVersion() {
	// An int rather than a boolean goes back to script, with 1 meaning API level 18 or lower.
	return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) ? 1 : 0;
	}

	/**
	 * 別スレッドでタップ通知タスクを実行する。
	 */
	@JavascriptInterface
	public void onMouseDown() {
		// The listener therefore runs on a new thread, not the UI thread, so view work there must
		// be posted back.
		Thread thread = new Thread(new WebViewTapTask(this));
		thread.start();
	}

}
