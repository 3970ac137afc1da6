/*
 * Shows at most one app dialog at a time as a support DialogFragment, chosen by an integer id.
 * show() creates the fragment only when none is open. It stores the id in the arguments, attaches
 * the context and callback, and hands the fragment to the activity's fragment manager.
 * onCreateDialog later reads the id back and builds a spinner, a one-button notice or a two-button
 * question. Each button forwards the id to the optional DialogFragmentCallback and dismisses the
 * fragment, and dismiss() frees the slot for the next show().
 */
package com.zennolor.avc.dsc.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.zennolor.avc.dsc.photomap.R;

public class MapDialogFragment extends DialogFragment {
	/**
	 * The ids must stay distinct because they are switch case labels here and in DialogFactory,
	 * and the id is the only value a callback receives.
	 */
	public static final int DIALOG_CLOSE_PROCESSING = 100;

	public static final int DIALOG_CURRENT_RESIDENCE_FAIL = 200;
	public static final int DIALOG_FAVORITE_FAIL = 201;
	public static final int DIALOG_FAVORITE_REGISTER_FAIL = 202;
	public static final int DIALOG_USE_LOCATION = 203;
	public static final int DIALOG_NO_USE_LOCATION_ONLY = 204;
	public static final int DIALOG_NO_USE_LOCATION_CURRENT_TAB = 205;
	public static final int DIALOG_NO_USE_LOCATION_ROUTE_TAB = 206;
	public static final int DIALOG_FAVORITE_PHOTO = 207;
	public static final int DIALOG_CURRENT_MAP_LOCATION_SEARCH = 208;
	public static final int DIALOG_NO_PHOTO_ROUTE = 209;
	public static final int DIALOG_NO_NETWORK_CONNECTION = 210;
	public static final int DIALOG_NO_FOUND_ROUTE = 211;
	public static final int DIALOG_NO_USE_LOCATION_ONLY_POSITIVE = 212;
	public static final int DIALOG_FAVORITE_ROUTE_TAB = 213;
	public static final int DIALOG_NO_PHOTO_ALBUM = 214;

	/**
	 * The 300-range ids have no case in onCreateDialog, and only DialogFactory builds them.
	 */
	public static final int DIALOG_NO_USE_LOCATION = 300;
	public static final int DIALOG_NO_USE_GPS = 301;
	public static final int DIALOG_NO_USE_NETWORK = 302;

	public static final int DIALOG_RESET_FAVORITE = 303;

	/**
	 * Holds the fragment currently shown, if any. show() refuses to open another while this is
	 * set, and dismiss() resets it.
	 */
	private static MapDialogFragment instance = null;

	/**
	 * Set by attach() before the fragment is shown, or taken from getActivity() in onCreate. Every
	 * builder in onCreateDialog receives it.
	 */
	private Context context;
	/**
	 * Null when show() was given no callback, so every click listener checks it before reporting.
	 */
	private DialogFragmentCallback listener;

	/**
	 * Unlike DialogFactory's version, this does not mark the dialog non-cancelable itself. show()
	 * sets that on the fragment, and the support DialogFragment applies it to its dialog.
	 */
	public static Dialog createProgressDialog(Context context, int messageResId, boolean isCanceled,
			final int dialogId, final DialogFragmentCallback listener, final DialogFragment fragment) {
		ProgressDialog dialog = new ProgressDialog(context);

		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(context.getText(messageResId));

		// Without isCanceled, as with DIALOG_CLOSE_PROCESSING, the spinner has no button and stays
		// until code calls dismiss().
		if (isCanceled) {
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getText(R.string.btn_cancel),
					new CancelFragmentClickListener(listener, dialogId, fragment));
		}

		return dialog;
	}

	/**
	 * Positive and negative clicks report dialogId to the listener, which may be null, and then
	 * call dismiss() on the fragment.
	 */
	public static Dialog createDialog(Context context, int titleResId, int msgResId, int positiveResId,
			int negativeResId, final int dialogId, final DialogFragmentCallback listener, final DialogFragment fragment) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (titleResId != -1) {
			builder.setTitle(titleResId);
		}

		builder.setMessage(msgResId);

		builder.setPositiveButton(positiveResId, new PositiveFragmentClickListener(listener, dialogId, fragment));
		builder.setNegativeButton(negativeResId, new NegativeFragmentClickListener(listener, dialogId, fragment));

		return builder.create();
	}

	/**
	 * Builds a notice whose only answer is OK. A titleResId of -1 leaves out the title, as
	 * DIALOG_NO_PHOTO_ROUTE does.
	 */
	public static Dialog createSimpleDialog(Context context, int titleResId, int msgResId, final int dialogId,
			final DialogFragmentCallback listener,
			final DialogFragment fragment) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (titleResId != -1) {
			builder.setTitle(titleResId);
		}

		builder.setMessage(msgResId);

		builder.setPositiveButton(R.string.btn_ok, new OkFragmentClickListener(listener, dialogId, fragment));

		return builder.create();
	}

	/**
	 * Returns the new fragment, or null when context is null or another MapDialogFragment is still
	 * open; that second request is dropped, not queued. The context must be a FragmentActivity,
	 * since its support fragment manager hosts the dialog.
	 */
	public static MapDialogFragment show(final Context context, DialogFragmentCallback listener, int dialogId) {
		MapDialogFragment f = null;
		if (context != null && instance == null) {
			instance = new MapDialogFragment();

			Bundle arg = new Bundle();
			// The id goes into the arguments so that onCreateDialog() can read it back when it builds the
			// dialog.
			arg.putInt("DIALOG_ID", dialogId);

			instance.setArguments(arg);

			instance.attach(context, listener);
			// Back press and outside taps cannot close the dialog, so the user can end it only
			// through a button, where the dialog has one.
			instance.setCancelable(false);
			instance.show(((FragmentActivity) context).getSupportFragmentManager(), MapDialogFragment.class.getSimpleName());
			f = instance;
		}

		return f;
	}

	/**
	 * Every button listener ends here, so any button tap frees the single-dialog slot.
	 */
	@Override
	public void dismiss() {
		instance = null;

		super.dismiss();
	}

	/**
	 * Must run before the dialog is created, because onCreateDialog passes these values to the
	 * builders and click listeners.
	 */
	public void attach(Context context, DialogFragmentCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment rebuilt from saved state was never attached; its answer reaches no listener.
		if (context == null) {
			context = getActivity();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The arguments Bundle survives when the fragment is rebuilt, so a restored fragment
		// builds the same dialog again.
		int dialogId = this.getArguments().getInt("DIALOG_ID");
		Dialog dialog = null;
		int titleResId = -1;
		int msgResId = -1;
		int positiveResId = -1;
		int negativeResId = -1;

		switch (dialogId) {
		case DIALOG_CLOSE_PROCESSING: {
			msgResId = R.string.cmn_msg_just_a_moment;

			boolean isCanceled = false;
			dialog = createProgressDialog(context, msgResId, isCanceled, dialogId, listener, this);
			break;
		}
		case DIALOG_CURRENT_RESIDENCE_FAIL: {
			titleResId = R.string.title_cannot_get_current_residence;
			msgResId = R.string.msg_cannot_get_current_residence;

			dialog = createSimpleDialog(context, titleResId, msgResId, dialogId, listener, this);
			break;
		}
		case DIALOG_FAVORITE_FAIL: {
			titleResId = R.string.title_favorite_settings;
			msgResId = R.string.msg_limit_over_favotite;

			dialog = createSimpleDialog(context, titleResId, msgResId, dialogId, listener, this);
			break;
		}
		case DIALOG_FAVORITE_REGISTER_FAIL: {
			titleResId = R.string.title_favorite_settings;
			msgResId = R.string.msg_faild_favorite_regist;

			dialog = createSimpleDialog(context, titleResId, msgResId, dialogId, listener, this);
			break;
		}
		// In the two-button cases the first label (No or Cancel) goes on the positive button and
		// the second (Yes, Settings or OK) on the negative one. So onPositive reports the refusal.
		case DIALOG_USE_LOCATION: {
			titleResId = R.string.title_use_locatin;
			msgResId = R.string.msg_use_location;
			positiveResId = R.string.btn_no;
			negativeResId = R.string.btn_yes;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener, this);
			break;
		}
		case DIALOG_NO_USE_LOCATION_ONLY: {
			titleResId = R.string.title_access_locatin_off;
			msgResId = R.string.msg_access_location_on;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_setting;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener, this);
			break;
		}
		case DIALOG_NO_USE_LOCATION_CURRENT_TAB: {
			titleResId = R.string.title_access_locatin_off;
			msgResId = R.string.msg_access_location_on_current;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_setting;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener, this);
			break;
		}
		case DIALOG_NO_USE_LOCATION_ROUTE_TAB: {
			titleResId = R.string.title_access_locatin_off;
			msgResId = R.string.msg_access_location_on_route;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_setting;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener, this);
			break;
		}
		case DIALOG_FAVORITE_PHOTO: {
			titleResId = R.string.title_show_favorite_photo;
			msgResId = R.string.msg_show_favorite_photo;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_ok;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener, this);
			break;
		}
		case DIALOG_CURRENT_MAP_LOCATION_SEARCH: {
			titleResId = R.string.title_current_map_location_search;
			msgResId = R.string.msg_current_map_location_search;
			positiveResId = R.string.btn_no;
			negativeResId = R.string.btn_yes;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener, this);
			break;
		}
		// This is the only notice shown without a title, because -1 makes the builder skip it.
		case DIALOG_NO_PHOTO_ROUTE: {
			titleResId = -1;
			msgResId = R.string.msg_no_photos_on_route;

			dialog = createSimpleDialog(context, titleResId, msgResId, dialogId, listener, this);
			break;
		}
		case DIALOG_NO_PHOTO_ALBUM: {
			titleResId = R.string.title_no_found_photo;
			msgResId = R.string.msg_no_found_photo;

			dialog = createSimpleDialog(context, titleResId, msgResId, dialogId, listener, this);
			break;
		}
		case DIALOG_NO_NETWORK_CONNECTION: {
			titleResId = R.string.title_no_network_connection;
			msgResId = R.string.msg_no_network_connection;

			dialog = createSimpleDialog(context, titleResId, msgResId, dialogId, listener, this);
			break;
		}
		case DIALOG_NO_FOUND_ROUTE: {
			titleResId = R.string.title_no_found_route;
			msgResId = R.string.msg_no_found_route;

			dialog = createSimpleDialog(context, titleResId, msgResId, dialogId, listener, this);
			break;
		}

		case DIALOG_NO_USE_LOCATION_ONLY_POSITIVE: {
			titleResId = R.string.title_use_locatin_off;
			msgResId = R.string.msg_use_location_on_current;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_setting;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener, this);
			break;
		}
		case DIALOG_FAVORITE_ROUTE_TAB: {
			titleResId = R.string.title_use_locatin_off;
			msgResId = R.string.msg_use_location_on_route;
			positiveResId = R.string.btn_cancel;
			negativeResId = R.string.btn_setting;

			dialog = createDialog(context, titleResId, msgResId, positiveResId, negativeResId, dialogId, listener, this);
			break;
		}
		}

		// Ids without a case, such as 300 to 303, get the base class's bare Dialog instead.
		return (dialog == null) ? super.onCreateDialog(savedInstanceState) : dialog;
	}
}
