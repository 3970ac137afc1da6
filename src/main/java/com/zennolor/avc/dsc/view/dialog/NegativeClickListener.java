/*
 * Negative button for DialogFactory alerts. It passes its dialog id to onNegative when a callback
 * is present, then dismisses the clicked dialog.
 */
package com.zennolor.avc.dsc.view.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	private final DialogCallback callback;
	private final int dialogId;

	NegativeClickListener(DialogCallback callback, int dialogId) {
		this.callback = callback;
		this.dialogId = dialogId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (callback != null)
			callback.onNegative(dialogId);

		dialog.dismiss();
	}
}
