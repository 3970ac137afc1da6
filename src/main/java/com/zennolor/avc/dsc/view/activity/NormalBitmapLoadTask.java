/*
 * Background loop for normal mode that produces one thumbnail per search result, from index 0 to
 * count-1. A bitmap is taken from the cache, keyed by photo URL, when present; otherwise
 * loadBitmap downloads it from the photo file URL. It is then stored in the cache under
 * bitmapLock, and a BitmapDeliveryTask is posted while the loop blocks on a latch until that
 * runnable has run. This keeps deliveries in order and one at a time. stopRequested, set by
 * stopBitmapThread, ends the loop between items.
 */
package com.zennolor.avc.dsc.view.activity;

import android.graphics.Bitmap;

import com.zennolor.avc.dsc.log.AppLog;

import java.util.concurrent.CountDownLatch;

/***
 * 写真情報取得バックグラウンドスレッド
 */
class NormalBitmapLoadTask implements Runnable {
    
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
    NormalBitmapLoadTask(PhotoInfoViewModel theInstance, int count, BitmapCallback callback) {
        this.viewModel = theInstance;
        this.count = count;
        this.callback = callback;
    }
    
    /**
     * スレッド
     */
    @Override
    public void run(){
        if (viewModel.isLogEnabled()) AppLog.debug(viewModel.logTag(), "getAllBitmapOnNormal():start:" + count);
        for(int i = 0; (viewModel.stopRequested == false && i < count); i++) {
            Bitmap bitmap = null;

            if ((viewModel.bitmapCache != null) &&
                viewModel.bitmapCache.containsKey(viewModel.photoInfoList.getPhotoUrl(i))) {
                bitmap = (Bitmap)viewModel.bitmapCache.get(viewModel.photoInfoList.getPhotoUrl(i));
            } else {
                bitmap = viewModel.loadBitmap(viewModel.photoInfoList.getPhotoFileUrl(i));
            }
            // If loadBitmap gives null (no photo service, or a service exception) or clearBitmaps
            // has nulled the cache, this index is neither stored nor delivered.
            if (bitmap != null && viewModel.bitmapCache != null) {
                final CountDownLatch latch = new CountDownLatch(1);
                synchronized(viewModel.bitmapLock) {
                    // 写真数分のキャッシュバッファを書き込み、UIスレッドに受け渡し
                    if (viewModel.bitmapCache != null) viewModel.bitmapCache.put(viewModel.photoInfoList.getPhotoUrl(i),bitmap);
                }
                viewModel.post(new BitmapDeliveryTask(this, callback, i, latch));
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (viewModel.isLogEnabled()) AppLog.debug(viewModel.logTag(), "getAllBitmapOnNormal():end");
    }
}
