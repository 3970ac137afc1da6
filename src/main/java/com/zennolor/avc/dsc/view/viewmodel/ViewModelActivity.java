/*
 * Base activity that tracks whether it is resumed and, on finish, turns the subclass's view model
 * state into the activity result. finish runs finalizeActivity before super.finish so that
 * setResult takes effect. With the default getViewModel returning null, no result is set.
 */
package com.zennolor.avc.dsc.view.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.zennolor.avc.dsc.log.AppLog;

/**
 * MVVM Controllerの基底クラス
 */
public abstract class ViewModelActivity extends FragmentActivity {

	public Context context = null;

	public Handler handler = null;

	/**
	 * True between onResume and onPause.
	 */
	public boolean resumed = false;

	
	abstract protected boolean isLogEnabled();

	abstract protected String logTag();

	@Override
	public void finish() {
		// Order matters: the result must be set before super.finish() for the caller to receive
		// it.
		finalizeActivity();
		
		super.finish();
	}

	protected void finalizeActivity() {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onFinalizeActivity()");
		}
		
		context = null;
		handler = null;
		
		// ViewModelの保存状態を結果として返す
		if (getViewModel() != null) {
			final Intent resultIntent = new Intent();
			// Copies the view model's saved Bundle into the extras, so the caller reads the state
			// by its keys.
			resultIntent.putExtras(getViewModel().getSavedState());
			setResult(RESULT_OK, resultIntent);
		}
	}

	protected ViewModel getViewModel() {
		return null; }

	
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
	protected void onPause() {
		resumed = false;
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		resumed = true;
		
		super.onResume();
	}

	
}
