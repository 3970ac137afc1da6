/*
 * Hands a route result to the view model's listener as a posted runnable; the result is null when
 * the search failed. With no listener attached, the result is dropped.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.model.PhotoInfo;

/***
 * 経由地取得
 */
class DirectionsDeliveryTask implements Runnable {

    /**
     * インスタンス参照
     */
    final DirectionsSearchTask task;

    /**
     * 結果
     */
    private final PhotoInfo result;

    /**
     * コンストラクタ
     */
    DirectionsDeliveryTask(DirectionsSearchTask theTask, PhotoInfo result) {
        this.task = theTask;
        this.result = result;
    }

    /**
     * メッセージ処理
     */
    @Override
    public void run() {
        if (task.viewModel.listener != null) task.viewModel.listener.onDirectionsReceived(result);
    }
}
