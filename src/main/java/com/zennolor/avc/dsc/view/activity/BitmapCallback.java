package com.zennolor.avc.dsc.view.activity;

import android.graphics.Bitmap;

/**
 * ビットマップ取得コールバック
 */
public interface BitmapCallback {

    /**
     * ビットマップ取得処理
     */
    public void onBitmapLoaded(Bitmap bmp, int index);
}
