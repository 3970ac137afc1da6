/*
 * Base view model holding a context and handler that bind replaces and dispose clears. post
 * forwards to the handler only while one is bound and returns false otherwise. Each instance owns
 * a Bundle created in the constructor, which ViewModelActivity copies into its result intent.
 */
package com.zennolor.avc.dsc.view.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zennolor.avc.dsc.log.AppLog;

/**
 * MVVMのViewModel基底クラス
 * <ul>
 * <li>savedInstanceStateの管理</li>
 * </ul>
 */
public abstract class ViewModel {

	protected Context context;
	protected Handler handler;

	abstract protected String logTag();
	
	/**
	 * Set by setMode; this class only stores it.
	 */
	protected int mode = 0;
	
	protected Bundle savedState;
	
	public ViewModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		
		this.savedState = new Bundle();
	}

	public void bind(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	public boolean post(Runnable runnable) {
		if (handler != null) {
			return handler.post(runnable);
		}
		return false;
	}
	
	protected abstract boolean isLogEnabled();

	public void dispose() {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "disposeViewModel()");
		}
		
		context = null;
		handler = null;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public Bundle getSavedState() {
		return savedState;
	}
	
	
}
