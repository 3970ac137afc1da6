/*
 * Posted when a search is submitted with no network, it shows the no-network notice with a null
 * callback, so OK only closes it.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class ShowNoNetworkDialogRunnable implements Runnable {
	final SearchQueryListener searchListener;

	ShowNoNetworkDialogRunnable(SearchQueryListener searchListener) {
		this.searchListener = searchListener;
	}

	@Override
	public void run() {
		MapDialogFragment.show(searchListener.activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
	}
}
