/*
 * Dialog callback for the EULA screen that reacts only to the favorite-photo dialog. A positive
 * answer drops the activity's pending alert. A negative answer first hands the alert back through
 * returnProximityAlert. Both methods clear the shared pendingAlert field, so a second answer finds
 * nothing to return.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.view.dialog.DialogCallback;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class EulaResultListener implements DialogCallback
{
	final EulaActivity activity;
	
	EulaResultListener(EulaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPositive(int id)
	{
		AppLog.debug(EulaActivity.class.getSimpleName(), "onClickPositive()");
		// Other dialog ids fall through the switch and change no state.
		switch (id)
		{
		case MapDialogFragment.DIALOG_FAVORITE_PHOTO:
			activity.pendingAlert = null;
			break;
		}
	}

	@Override
	public void onNegative(int id)
	{
		AppLog.debug(EulaActivity.class.getSimpleName(), "onClickNegative()");
		switch (id)
		{
		case MapDialogFragment.DIALOG_FAVORITE_PHOTO:
			if (activity.pendingAlert != null)
			{
				activity.returnProximityAlert(activity.pendingAlert);
				activity.pendingAlert = null;
			}
			break;
		}
	}
}
