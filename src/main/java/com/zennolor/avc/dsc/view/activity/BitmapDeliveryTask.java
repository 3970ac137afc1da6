/*
 * Delivers one normal-mode thumbnail to a BitmapCallback after the loader thread has stored it in
 * the shared cache. NormalBitmapLoadTask posts an instance and then blocks on the latch. run looks
 * the bitmap up under bitmapLock by the photo URL at index, calls the callback, and then counts
 * the latch down in every case, so the loader can move on to the next index. If countDown were
 * skipped, the loader would wait forever.
 */
package com.zennolor.avc.dsc.view.activity;

import android.graphics.Bitmap;

import com.zennolor.avc.dsc.log.AppLog;

import java.util.concurrent.CountDownLatch;

/***
 * 通常モード画像送出メッセージ
 */
class BitmapDeliveryTask implements Runnable {
    
    /**
     * インスタンス参照
     */
    final NormalBitmapLoadTask task;

    /**
     * コールバック
     */
    private final BitmapCallback callback;
    
    /**
     * インデックス
     */
    private final int index;
    
    /**
     * 同期コンテキスト
     */
    private final CountDownLatch latch;
    
    /**
     * コンストラクタ
     */
    BitmapDeliveryTask(NormalBitmapLoadTask theTask, BitmapCallback callback, int index, CountDownLatch latch) {
        this.task = theTask;
        this.callback = callback;
        this.index = index;
        this.latch = latch;
    }
    
    /**
     * メッセージ処理
     */
    @Override
    public void run() {
        if (task.viewModel.isLogEnabled()) AppLog.debug(task.viewModel.logTag(), "onGetBitmap():Run start:" + String.valueOf(task.viewModel.stopRequested));
        // Between the post and this run, the cache may have been cleared and nulled by
        // clearBitmaps, or a stop requested. Either way the callback is skipped, but the latch
        // below is still released.
        if (task.viewModel.bitmapCache != null && task.viewModel.stopRequested == false) {
            synchronized(task.viewModel.bitmapLock) {
                // Checked again inside the lock because the unlocked test above can race with
                // clearBitmaps setting the field to null.
                if ((task.viewModel.bitmapCache != null) && (task.viewModel.bitmapCache.size() > 0) &&
                    (callback != null)) {
                    callback.onBitmapLoaded((Bitmap)task.viewModel.bitmapCache.get(task.viewModel.photoInfoList.getPhotoUrl(index)), index);
                }
            }
        }
        if (task.viewModel.isLogEnabled()) AppLog.debug(task.viewModel.logTag(), "onGetBitmap():Run end");
        latch.countDown();
    }
}
