package com.zennolor.avc.dsc.view.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

/**
 * Cancel button handler for progress dialogs. It reports through onPositive and then calls dismiss() on
 * the fragment.
 */
class CancelFragmentClickListener implements DialogInterface.OnClickListener {
	private final DialogFragmentCallback listener;
	private final int dialogId;
	private final DialogFragment fragment;

	CancelFragmentClickListener(DialogFragmentCallback listener, int dialogId, DialogFragment fragment) {
		this.listener = listener;
		this.dialogId = dialogId;
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The listener may be null, but dismiss() runs either way.
		if (listener != null)
			listener.onPositive(dialogId);

		fragment.dismiss();
	}
}
