/*
 * Posted after a successful search to pass photoInfoList to an attached listener. The field is
 * read when the runnable runs, not when it is posted.
 */
package com.zennolor.avc.dsc.view.activity;

/***
 * 写真情報取得成功メッセージ
 */
class PhotoListDeliveryTask implements Runnable {

    /**
     * インスタンス参照
     */
    final PhotoSearchTask searchTask;

    /**
     * コンストラクタ
     */
    PhotoListDeliveryTask(PhotoSearchTask theTask) {
        this.searchTask = theTask;
    }

    /**
     * メッセージ処理
     */
    @Override
    public void run() {
        if (searchTask.viewModel.listener != null) searchTask.viewModel.listener.onPhotoListReceived(searchTask.viewModel.photoInfoList);
    }
}
