/*
 * Receives tap notices from the web view; the shown caller invokes it off the UI thread.
 */
package com.zennolor.avc.dsc.view.parts;

/**
 * タップリスナー
 */
public interface TapListener {
	void onTap();
}
