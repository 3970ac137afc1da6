/*
 * Posted when the photo search throws a ServiceException, to tell an attached listener the search
 * failed; no data is passed.
 */
package com.zennolor.avc.dsc.view.activity;

/***
 * 検索失敗メッセージ
 */
class SearchFailedTask implements Runnable {

    /**
     * インスタンス参照
     */
    final PhotoSearchTask searchTask;

    /**
     * コンストラクタ
     */
    SearchFailedTask(PhotoSearchTask theTask) {
        this.searchTask = theTask;
    }

    /**
     * メッセージ処理
     */
    @Override
    public void run() {
        if (searchTask.viewModel.listener != null) searchTask.viewModel.listener.onSearchFailed();
    }
}
