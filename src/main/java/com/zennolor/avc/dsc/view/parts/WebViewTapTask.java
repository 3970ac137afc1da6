/*
 * Forwards one tap from the script bridge to the web view's listener, doing nothing when no
 * listener is set.
 */
package com.zennolor.avc.dsc.view.parts;

class WebViewTapTask implements Runnable {

	final PanoramioJsBridge bridge;

	/**
	 * コンストラクタ
	 * @param bridge タップ通知先のWebViewを持つブリッジ
	 */
	WebViewTapTask(PanoramioJsBridge bridge) {
		this.bridge = bridge;
	}


	@Override
	public void run() {
		if(bridge.webView.listener != null) {
			bridge.webView.listener.onTap();
		}
	}
}
