/*
 * Builds plain dialogs, not fragments, from a dialog id. createDialogById maps each handled id to
 * a title, message and button labels, then calls createDialog for a two-button alert or
 * createProgressDialog for a spinner. Each button forwards the id to the optional DialogCallback
 * and then dismisses its dialog. Every dialog is non-cancelable, so only a button or code can
 * close it.
 */
package com.zennolor.avc.dsc.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.zennolor.avc.dsc.photomap.R;

/**
 *
 * ダイアログを作成するファクトリークラス
 */
public class DialogFactory {
	/**
	 * A titleResId of -1 leaves out the title, while the message and both buttons are always set.
	 */
	public static Dialog createDialog(Context context, int titleResId, int msgResId, int positiveResId, int negativeResId, int dialogId,
			DialogCallback listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (titleResId != -1) {
			builder.setTitle(titleResId);
		}

		builder.setMessage(msgResId);
		builder.setCancelable(false);

		builder.setPositiveButton(positiveResId, new PositiveClickListener(listener, dialogId));
		builder.setNegativeButton(negativeResId, new NegativeClickListener(listener, dialogId));

		return builder.create();
	}

	/**
	 * The id must be one that createDialogById handles, since its result is shown without a null
	 * check.
	 */
	public static Dialog showDialogById(Context context, int dialogId, DialogCallback listener) {
		Dialog dialog = createDialogById(context, dialogId, listener);
		dialog.show();

		return dialog;
	}

	public static Dialog createProgressDialog(Context context, int messageResId, boolean isCanceled, int dialogId,
			DialogCallback listener) {

		ProgressDialog dialog = new ProgressDialog(context);

		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(context.getText(messageResId));
		dialog.setCancelable(false);

		// Without isCanceled the spinner has no button and, being non-cancelable, stays open until
		// code dismisses it.
		if (isCanceled) {
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getText(R.string.btn_cancel), new CancelClickListener(
					listener, dialogId));
		}

		return dialog;
	}

	/**
	 * Returns null for any id not listed below, for example DIALOG_NO_NETWORK_CONNECTION, which
	 * only MapDialogFragment builds.
	 */
	public static Dialog createDialogById(Context context, int dialogId, DialogCallback listener) {
		Dialog dialog = null;
		int titleResId = -1;
		int msgResId = -1;
		int positiveResId = -1;
		int negativeResId = -1;

		switch (dialogId) {
		case MapDialogFragment.DIALOG_CLOSE_PROCESSING: {
			msgResId = R.string.cmn_msg_just_a_moment;

			boolean isCanceled = false;
			dialog = createProgressDialog(context, msgResId, isCanceled, dialogId, listener);
			break;
		}
		// In each two-button case, Cancel is the positive button and the action (Settings, Reset
		// or OK) is the negative one. So onPositive reports Cancel and onNegative reports the
		// action.
		case MapDialogFragment.DIALOG_NO_USE_LOCATION: {
			titleResId = R.string.title_access_locatin_off;
			msgResId = R.string.msg_access_location_on_favorite;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_setting;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener);
			break;
		}
		case MapDialogFragment.DIALOG_NO_USE_GPS: {
			titleResId = R.string.title_access_locatin_off;
			msgResId = R.string.msg_access_gps_on_favorite;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_setting;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener);
			break;
		}
		case MapDialogFragment.DIALOG_NO_USE_NETWORK: {
			titleResId = R.string.title_access_locatin_off;
			msgResId = R.string.msg_access_network_on_favorite;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_setting;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener);
			break;
		}
		case MapDialogFragment.DIALOG_RESET_FAVORITE: {
			titleResId = R.string.title_reset_favorites;
			msgResId = R.string.msg_reset_favorites;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_reset;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener);
			break;
		}
		case MapDialogFragment.DIALOG_FAVORITE_PHOTO: {
			titleResId = R.string.title_show_favorite_photo;
			msgResId = R.string.msg_show_favorite_photo;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_ok;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener);
			break;
		}
		}

		return dialog;
	}

}
