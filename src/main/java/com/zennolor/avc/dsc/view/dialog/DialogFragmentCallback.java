/*
 * Receives the dialog id from a tapped MapDialogFragment button.
 */
package com.zennolor.avc.dsc.view.dialog;

public interface DialogFragmentCallback {
	void onPositive(int dialogId);

	void onNegative(int dialogId);
}
