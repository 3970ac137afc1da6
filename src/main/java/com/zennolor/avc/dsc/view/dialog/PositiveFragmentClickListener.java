package com.zennolor.avc.dsc.view.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

/**
 * Positive button handler. It reports onPositive and then calls dismiss() on the fragment.
 */
class PositiveFragmentClickListener implements DialogInterface.OnClickListener {

	private final int dialogId;
	private final DialogFragmentCallback listener;
	private final DialogFragment fragment;

	PositiveFragmentClickListener(DialogFragmentCallback listener, int dialogId, DialogFragment fragment) {
		this.listener = listener;
		this.dialogId = dialogId;
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The listener may be null, but dismiss() always runs. For MapDialogFragment, this allows the
		// next show().
		if (listener != null)
			listener.onPositive(dialogId);

		fragment.dismiss();
	}

}
