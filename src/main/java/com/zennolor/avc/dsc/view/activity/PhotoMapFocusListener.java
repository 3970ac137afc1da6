/*
 * Focus listener for PhotoMapActivity that hides the soft keyboard when the watched view loses
 * focus, using that view's window token. Focus changes are logged only when logging is enabled.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zennolor.avc.dsc.log.AppLog;

class PhotoMapFocusListener implements View.OnFocusChangeListener
{
	final PhotoMapActivity activity;
	
	PhotoMapFocusListener(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View source, boolean hasFocus)
	{
		if (activity.isLogEnabled())
		{
			AppLog.debug(activity.logTag(), "onFocusChange():" + String.valueOf(hasFocus));
		}
		// Acts only on losing focus; HIDE_NOT_ALWAYS lets the system keep a keyboard that was
		// shown with a forced request.
		if (!hasFocus)
		{
			((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(source.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
