/*
 * Search thread started by searchPhotos for a south/west/north/east box. It first stops any bitmap
 * loader, then posts SearchReadyTask and waits until the listener has prepared. It then resets the
 * current position, frees cached thumbnails and replaces photoInfoList with the service's results.
 * Success or a ServiceException is reported through a posted runnable. searchThread is nulled at
 * the end on both paths, which is what allows searchPhotos to start another search.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.model.exception.ServiceException;

import java.util.concurrent.CountDownLatch;

/***
 * バックグラウンドスレッド
 */
class PhotoSearchTask implements Runnable {

    /**
     * インスタンス参照
     */
    final PhotoInfoViewModel viewModel;

    /**
     * 領域コンテキスト
     */
    private final double south;

    /**
     * 領域コンテキスト
     */
    private final double west;

    /**
     * 領域コンテキスト
     */
    private final double north;

    /**
     * 領域コンテキスト
     */
    private final double east;

    /**
     * コンストラクタ
     */
    PhotoSearchTask(
            PhotoInfoViewModel viewModel,
            double south,
            double west,
            double north,
            double east) {
        this.viewModel = viewModel;
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
    }
    
    
    /**
     * スレッド
     */
    @Override
    public void run() {
        if (viewModel.isLogEnabled()) AppLog.debug(viewModel.logTag(), "Photos info thread start.");
        try {
            // 生成済みビットマップの停止・解放
            viewModel.stopBitmapThread();
            
            // ホルダーの再生成完了を確認
            final CountDownLatch latch = new CountDownLatch(1);
            viewModel.post(new SearchReadyTask(this, latch));
            try {
                // The wait ensures the listener has handled onSearchReady before the position and
                // bitmaps it may be showing are reset.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            // 各種データの再生成
            viewModel.setCurrentPosition(0);
            // Runs only after the loader has been joined, so no loader thread is writing to the
            // cache while its bitmaps are recycled.
            viewModel.clearBitmaps();
            
            // 写真情報の取得
            viewModel.photoInfoList = viewModel.photoService.searchPhotos(south, west, north, east, 16, "medium", "public");
            
            // 取得結果の通知
            viewModel.post(new PhotoListDeliveryTask(this));
        } catch (ServiceException e) {
            e.printStackTrace();
            // 取得エラーの通知
            viewModel.post(new SearchFailedTask(this));
        }
        viewModel.searchThread = null;
        if (viewModel.isLogEnabled()) AppLog.debug(viewModel.logTag(), "Photos info thread end.");
    }
}
