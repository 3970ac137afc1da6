/*
 * Runnable posted by FavoriteBitmapLoadTask to hand one favorite thumbnail and its index to the
 * callback. It carries the bitmap itself instead of reading the shared cache, so it needs no lock.
 * The latch is counted down even when the callback is null, so the loader is always released.
 */
package com.zennolor.avc.dsc.view.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/***
 * お気に入りモード画像配信
 */
class FavoriteBitmapDeliveryTask implements Runnable {
    
    /**
     * コールバック
     */
    private final BitmapCallback callback;
    
    /**
     * ビットマップ
     */
    private final Bitmap bitmap;
    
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
    FavoriteBitmapDeliveryTask(BitmapCallback callback, Bitmap bitmap, int index, CountDownLatch latch) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.index = index;
        this.latch = latch;
    }

    /**
     * メッセージ処理
     */
    @Override
    public void run() {
        if ((callback != null)) {
            callback.onBitmapLoaded(bitmap, index);
        }
        latch.countDown();
    }
}
