/*
 * Background loop that fetches each favorite thumbnail from index 0 to count-1 and delivers them
 * one at a time through posted FavoriteBitmapDeliveryTask runnables. After each post it waits on a
 * fresh latch, so at most one delivery is pending and callbacks arrive in index order. The loop
 * ends early once stopRequested is set. count is fixed when the task is built.
 */
package com.zennolor.avc.dsc.view.activity;

import android.graphics.Bitmap;

import com.zennolor.avc.dsc.log.AppLog;

import java.util.concurrent.CountDownLatch;

/***
 * お気に入りモード画像送出
 */
class FavoriteBitmapLoadTask implements Runnable {
    
    /**
     * インスタンス参照
     */
    final PhotoInfoViewModel viewModel;

    /** 
     * アイテム数
     */
    private final int count;
    
    /** 
     * コールバック
     */
    private final BitmapCallback callback;

    /** 
     * コンストラクタ
     */
    FavoriteBitmapLoadTask(PhotoInfoViewModel theInstance, int count, BitmapCallback callback) {
        this.viewModel = theInstance;
        this.count = count;
        this.callback = callback;
    }

    /**
     * スレッド処理
     */
    @Override
    public void run(){
        if (viewModel.isLogEnabled()) AppLog.debug(viewModel.logTag(), "getAllBitmapOnFavorite():start");
        for(int i = 0; viewModel.stopRequested == false && (i<count); i++) {
            Bitmap bitmap = null;
            bitmap = viewModel.favoriteService.getThumbnail(i);
            // A null thumbnail is skipped without any callback, so the callback can see gaps in
            // the indices.
            if (bitmap != null && viewModel.stopRequested == false) {
                final CountDownLatch latch = new CountDownLatch(1);
                viewModel.post(new FavoriteBitmapDeliveryTask(callback, bitmap, i, latch));
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (viewModel.isLogEnabled()) AppLog.debug(viewModel.logTag(), "getAllBitmapOnFavorite():end");
    }
}
