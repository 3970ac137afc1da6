/*
 * Clears a BaseActivity's back-press toast marker, so the next press starts a new confirmation.
 */
package com.zennolor.avc.dsc.view.viewmodel;

class ToastResetTask implements Runnable {

	final BaseActivity activity;

	ToastResetTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.toast = null;
	}

}
