/*
 * Broadcast receiver for the photo preview screen that acts on two actions. On a connectivity
 * change it reloads the bundled logo page when a network is connected, or shows the no-network
 * dialog when disconnected while the activity is resumed. On a locale change it finishes the
 * activity. Other actions are only logged.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class PhotoPreviewConnectivityReceiver extends BroadcastReceiver {

	final PhotoPreviewActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            if (action != null) {
            	AppLog.error(activity.logTag(), "onReceive(" + action + ")");
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                    ConnectivityManager connMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
                    // No active network at all counts as disconnected.
                    boolean isConnected = (activeInfo != null && activeInfo.isConnected());
                    AppLog.error(activity.logTag(), "onReceive():NetWork is " + String.valueOf(isConnected));

                    // When connected with no logo web view, nothing happens, because the else
                    // branch requires a disconnected state.
                    if (isConnected && activity.topLogoWebView != null) {
                        activity.topLogoWebView.loadUrl("file:///android_asset/" + "pm_logo.html");
                    }
                    else if ((!isConnected) && activity.resumed) {
                        MapDialogFragment.show(activity.context, activity.dialogListener, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
                    }

                } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                	activity.finish();
                }
            }
        }
    }

	/**
	 * Keeps the activity whose fields the receiver reads and whose context shows the dialog.
	 */
	PhotoPreviewConnectivityReceiver(PhotoPreviewActivity photoPreviewActivity) {
		activity = photoPreviewActivity;
	}
}
