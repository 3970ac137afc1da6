/*
 * Base fragment that logs its lifecycle callbacks under logTag() whenever isLogEnabled() is true,
 * and owns a Handler for subclasses. onCreate always marks the fragment as retained and creates
 * the handler, and onDestroyView nulls it before calling super. The container id is only stored
 * here for subclasses to use.
 */
package com.zennolor.avc.dsc.view.viewmodel;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;

import com.zennolor.avc.dsc.log.AppLog;

/**
 * ライフサイクルをログ出力するFragmentの基底クラス
 */
public abstract class BaseFragment extends Fragment {
	protected int containerId;
	
	/**
	 * Null before onCreate and after onDestroyView; subclasses must check it before posting.
	 */
	protected Handler handler = null;

	protected boolean retainInstance = true;

	
	abstract protected String logTag();

	public void setContainerId(int id) {
		this.containerId = id;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onAttach()");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onCreate()");
		}
		
		// Retained instances outlive activity recreation, so fields here survive configuration
		// changes.
		this.setRetainInstance(true);
		handler = new Handler();
	}

	protected abstract boolean isLogEnabled();

	@Override
	public void onDetach() {
		super.onDetach();
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onDetach()");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onActivityCreated()");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onStop()");
		}
	}

	@Override
	public void onDestroyView() {
		// Cleared before super.onDestroyView(); from here until the next onCreate the handler is
		// null.
		handler = null;
		super.onDestroyView();
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onDestroyView()");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onResume()");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onPause()");
		}
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// Only delegates; adds no behaviour or logging.
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onConfigurationChanged()");
		}
	}


}
