/*
 * Cancel button for DialogFactory's progress spinner. It passes the dialog id to onPositive when a
 * callback is present, then dismisses the clicked dialog.
 */
package com.zennolor.avc.dsc.view.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	private final DialogCallback callback;
	private final int dialogId;

	CancelClickListener(DialogCallback callback, int dialogId) {
		this.callback = callback;
		this.dialogId = dialogId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (callback != null)
			callback.onPositive(dialogId);

		dialog.dismiss();
	}
}
