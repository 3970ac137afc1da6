/*
 * Receives the dialog id from a tapped DialogFactory button.
 */
package com.zennolor.avc.dsc.view.dialog;

public interface DialogCallback {
	void onPositive(int dialogId);

	void onNegative(int dialogId);
}
