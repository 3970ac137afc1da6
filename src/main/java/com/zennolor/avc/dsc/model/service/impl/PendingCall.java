/*
 * Runs loadBitmap for one index while holding the class-wide FavoritePhotosService.lock, so such
 * loads never overlap.
 */
package com.zennolor.avc.dsc.model.service.impl;

class PendingCall implements Runnable {
	final FavoritePhotosService service;
	private final int index;

	PendingCall(FavoritePhotosService service, int index) {
		this.service = service;
		this.index = index;
	}

	@Override
	public void run() {
		synchronized (FavoritePhotosService.lock) {
			this.service.loadBitmap(this.index);
		}
	}
}
