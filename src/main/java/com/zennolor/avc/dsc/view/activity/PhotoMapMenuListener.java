/*
 * Routes positive and negative button presses from the map dialogs to the owning PhotoMapActivity,
 * switching on the dialog type passed back. It reaches straight into the activity's fields
 * (pendingFavorite, photoController, viewState, zoomLevel, context). The location preference is
 * stored through AppUtil under menu_use_location: positive turns location use off and negative
 * turns it on. Each branch writes the preference before updating the controller.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.view.dialog.DialogFragmentCallback;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class PhotoMapMenuListener implements DialogFragmentCallback {

    /**
     * インスタンス参照
     */
    final PhotoMapActivity activity;

    /**
     * コンストラクタ
     *
     * @param theActivity インスタンス参照
     */
    PhotoMapMenuListener(PhotoMapActivity theActivity) {
        activity = theActivity;
    }

    /**
     * ダイアログボタン押下時イベント
     *
     * @param type モード
     */
    @Override
    public void onPositive(int type) {
        switch (type) {
            case MapDialogFragment.DIALOG_FAVORITE_PHOTO:
                // 写真表示
                activity.pendingFavorite = null;
                break;
            case MapDialogFragment.DIALOG_USE_LOCATION:
                // 位置情報利用設定
                AppUtil.putBoolean(activity.context, "menu_use_location", false);
                if (activity.photoController != null) {
                    activity.photoController.setLocationEnabled(false);
                }
                break;
            case MapDialogFragment.DIALOG_CURRENT_MAP_LOCATION_SEARCH:
                // マーカー位置で再検索
                if ( activity.viewState != null ) {
                    // Clearing the stored marker location cancels the re-search; the negative
                    // branch is the one that searches at that location.
                    activity.viewState.setCurrentLocation(null);
                }
                break;
            default:
                // 処理なし
                break;
        }
    }

    /**
     * ダイアログボタン押下時イベント
     *
     * @param type モード
     */
    @Override
    public void onNegative(int type) {
        switch (type) {
            case MapDialogFragment.DIALOG_USE_LOCATION:
                // 位置情報利用設定
                AppUtil.putBoolean(activity.context, "menu_use_location", true);
                if (activity.photoController != null) {
                    activity.photoController.setLocationEnabled(true);
                    // The current location is shown only when a controller exists to enable
                    // location use.
                    activity.showCurrentLocation();
                }
                break;
            case MapDialogFragment.DIALOG_NO_USE_LOCATION_ONLY_POSITIVE:
            case MapDialogFragment.DIALOG_FAVORITE_ROUTE_TAB:
                // メニュー画面
                activity.startActivityForRequest(MenuActivity.class, 1400, null);
                break;
            case MapDialogFragment.DIALOG_NO_USE_LOCATION_ONLY:
            case MapDialogFragment.DIALOG_NO_USE_LOCATION_CURRENT_TAB:
            case MapDialogFragment.DIALOG_NO_USE_LOCATION_ROUTE_TAB:
                // 位置情報設定画面
                Intent intentNet = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intentNet);
                break;
            case MapDialogFragment.DIALOG_FAVORITE_PHOTO:
                // 写真表示
                if (activity.pendingFavorite != null) {
                    activity.showRequestedPhoto();
                }
                break;
            default:
                // NoOP
                break;
            // This case follows default in source order, but Java matches switch cases by value,
            // so it is still reached for its own type.
            case MapDialogFragment.DIALOG_CURRENT_MAP_LOCATION_SEARCH:
                // マーカー位置で再検索
                if ( activity.viewState != null ) {
                    // The marker location is saved as the last search place and the map moves
                    // there at the current zoom. Clearing it afterwards means the next dialog
                    // starts without one.
                    LatLng latlng = activity.viewState.getCurrentLocation();
                    if (activity.photoController != null) {
                        activity.photoController.saveLastSearchPlace(true, latlng.latitude, latlng.longitude);
                    }
                    activity.setMapLocation(latlng, activity.zoomLevel);
                    activity.viewState.setCurrentLocation(null);
                }
                break;
        }
    }
}
