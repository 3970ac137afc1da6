/*
 * Callbacks through which the view model reports location, route, search-result and search-state
 * events. Every call to them in the view model and its posted tasks checks for a null listener
 * first, so detachListener silences them.
 */
package com.zennolor.avc.dsc.view.activity;

import android.location.Location;

import com.zennolor.avc.dsc.model.PhotoInfo;
import com.zennolor.avc.dsc.model.PhotoListModel;

public interface PhotoInfoListener {
    
    /**
     * 現在位置取得イベント
     */
    void onLocationReceived(Location loc);

    /**
     * 経由地取得イベント
     */
    void onDirectionsReceived(PhotoInfo points);
    
    /**
     * 写真リスト取得イベント
     */
    void onPhotoListReceived(PhotoListModel photoList);
    
    /**
     * 検索開始イベント
     */
    void onSearchStart();
    
    /**
     * 再検索準備
     */
    void onSearchReady();

    /**
     * 検索失敗イベント
     */
    void onSearchFailed();

    /**
     * サービスエラー
     */
    void onServiceError();
}
