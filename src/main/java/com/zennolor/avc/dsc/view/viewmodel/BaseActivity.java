/*
 * Base activity that adds a double-press back exit and tears down shared state on finish. finish
 * calls super.finish and then finalizeActivity, which clears context and handler, releases every
 * stored view model and releases all services. Back presses go through handleBackPress, which uses
 * the toast field as a marker and ToastResetTask to clear it. Subclasses act on the second press
 * in onBackConfirmed.
 */
package com.zennolor.avc.dsc.view.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.widget.Toast;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.model.service.ServiceLocator;
import com.zennolor.avc.dsc.photomap.R;

/**
 * MVVM Controllerの基底クラス
 */
public abstract class BaseActivity extends FragmentActivity {

	public Context context = null;

	public Handler handler = null;

	protected boolean firstResume = true;

	/**
	 * Set in onRestart and never reset in this class.
	 */
	protected boolean restarted = false;

	protected Toast toast;

	abstract protected boolean isLogEnabled();

	abstract protected String logTag();

	@Override
	public void finish() {
		super.finish();
		finalizeActivity();
	}

	protected void finalizeActivity() {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onFinalizeActivity()");
		}
		
		context = null;
		handler = null;
		
		ViewModelStore.release();
		
		ServiceLocator.releaseAll();
	}

	protected void onBackConfirmed() {
	}

	// 1回目の戻るキーで終了確認Toastを表示し、表示中の2回目でtrueを返す
	protected boolean handleBackPress() {
		// A finishing activity counts as confirmed at once and skips the toast.
		if (toast != null || isFinishing()) {
			if (toast != null) {
				toast.cancel();
				toast = null;
			}
			return true;
		}
		else {
			toast = Toast.makeText(this, R.string.cmn_msg_confirm_app_finish_on_back_pressed, Toast.LENGTH_SHORT);
			// Toast.LENGTH_SHORT gives a 2000 ms window and anything else 3500 ms. A press after
			// the task has run shows the toast again.
			int delay = (toast.getDuration() == Toast.LENGTH_SHORT) ? 2000 : 3500;
			toast.show();
			new Handler().postDelayed(new ToastResetTask(this), delay);
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		if (handleBackPress()) {
			onBackConfirmed();
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return false;
    }

	@Override
	protected void onDestroy() {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onDestroy()");
		}
		super.onDestroy();
	}
	
	@Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
    	return false;
    }

	@Override
	protected void onRestart() {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onRestart()");
		}
		
		restarted = true;
		
		super.onRestart();
	}
	
	
}
