/*
 * Posted by PhotoSearchTask before it clears the old data. It lets the listener prepare for the
 * new search, then counts down the latch that the search thread is waiting on.
 */
package com.zennolor.avc.dsc.view.activity;

import java.util.concurrent.CountDownLatch;

/***
 * 再検索準備メッセージ
 */
class SearchReadyTask implements Runnable {

    /**
     * インスタンス参照
     */
    final PhotoSearchTask searchTask;

    /**
     * 同期コンテキスト
     */
    private final CountDownLatch latch;

    /**
     * コンストラクタ
     */
    SearchReadyTask(PhotoSearchTask theTask, CountDownLatch latch) {
        this.searchTask = theTask;
        this.latch = latch;
    }

    /**
     * メッセージ処理
     */
    @Override
    public void run() {
        if (searchTask.viewModel.listener != null) searchTask.viewModel.listener.onSearchReady();
        latch.countDown();
    }
}
