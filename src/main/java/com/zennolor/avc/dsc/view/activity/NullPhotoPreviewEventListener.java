/*
 * PhotoInfoListener with every callback left empty, for places that must supply a listener but
 * ignore service, location, direction, photo-list and search events.
 */
package com.zennolor.avc.dsc.view.activity;

import android.location.Location;

import com.zennolor.avc.dsc.model.PhotoInfo;
import com.zennolor.avc.dsc.model.PhotoListModel;

class NullPhotoPreviewEventListener implements PhotoInfoListener {

	@Override
	public void onServiceError() {

	}

	@Override
	public void onLocationReceived(Location location) {

	}

	@Override
	public void onDirectionsReceived(PhotoInfo info) {

	}

	@Override
	public void onPhotoListReceived(PhotoListModel photoListModel) {

	}

	@Override
	public void onSearchStart() {

	}

	@Override
	public void onSearchReady() {

	}

	@Override
	public void onSearchFailed() {

	}
}
