/*
 * Background job started by startSearchDirections that asks the photo service for a route from the
 * last known location to the selected photo. In favorite mode the destination comes from the
 * favorite list at favoritePosition; otherwise it comes from the search results at normalPosition.
 * Both are read from the shared view model without locking. The result is posted as a
 * DirectionsDeliveryTask, and a ServiceException posts one with null so the listener still hears
 * back. With no photo service, nothing is posted.
 */
package com.zennolor.avc.dsc.view.activity;

import android.location.Location;

import com.zennolor.avc.dsc.model.PhotoInfo;
import com.zennolor.avc.dsc.model.exception.ServiceException;

/***
 * 経由地取得
 */
class DirectionsSearchTask implements Runnable {

    /**
     * インスタンス参照
     */
    final PhotoInfoViewModel viewModel;

    /**
     * コンストラクタ
     */
    DirectionsSearchTask(PhotoInfoViewModel theInstance) {
        this.viewModel = theInstance;
    }

    /**
     * スレッド処理
     */
    @Override
    public void run(){
        if (viewModel.photoService != null) {
            Location baseLoc =  viewModel.getLastLocation();
            PhotoInfo route = null;
            try {
                double latitude;
                double longitude;
                // The mode is read once here, so switching modes during the search does not change
                // which list supplies the destination.
                if (viewModel.isFavoriteMode()) {
                    latitude = viewModel.favoriteService.getLatitude(viewModel.favoritePosition);
                    longitude = viewModel.favoriteService.getLongitude(viewModel.favoritePosition);
                } else {
                    latitude = viewModel.photoInfoList.getLatitude(viewModel.normalPosition);
                    longitude = viewModel.photoInfoList.getLongitude(viewModel.normalPosition);
                }
                // The route runs from the current location to the photo in walking mode; a
                // service failure delivers no route.
                route = viewModel.photoService.searchRoute(baseLoc.getLatitude(), baseLoc.getLongitude(),
                                                           latitude, longitude,
                                                           "walking",
                                                           null);
                // 経由地取得
                viewModel.post(new DirectionsDeliveryTask(this, route));
            } catch (ServiceException e) {
                e.printStackTrace();
                viewModel.post(new DirectionsDeliveryTask(this, null));
            }
        }
    }
}
