package com.zennolor.avc.dsc.view.activity;

import android.os.AsyncTask;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

class LoadMapTask extends AsyncTask
{
	// バックグラウンドで呼び出される処理
	protected Integer saveFavoriteChanges(String... params)
	{
		if(activity.photoController != null)
		{
			// Selected favorites are removed only in favorite mode, before the bitmap thread stops
			// and the favorites are saved.
			if(activity.photoController.isFavoriteMode())
				activity.photoController.removeSelectedFavorites();
			activity.photoController.stopBitmapThread();
			activity.photoController.saveFavorites();
		}

		// The result is always -1 and finishLoading only logs it, so callers must not read it as a
		// photo count.
		return -1;
	}

	@Override
	// 処理開始時に呼び出される処理
	protected void onPreExecute()
	{
		// The progress dialog is kept on the activity so finishLoading can dismiss it.
		activity.messageDialog = MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_CLOSE_PROCESSING);
		if(activity.thumbnailFragment != null)
			activity.thumbnailFragment.clearAllThumbnail();
	}

	// バックグラウンドの処理が終了したときに呼び出される処理
	protected void finishLoading(Integer result)
	{
		AppLog.info(activity.logTag(), "onPostExecute - " + result);

		if(activity.messageDialog != null)
			activity.messageDialog.dismiss();
		// The activity closes after every load, whether or not the save did anything.
		activity.finish();
	}

	// バックグラウンドの処理の応答を受けるための処理
	protected void reportProgress(Integer... progress)
	{
		AppLog.info(activity.logTag(), "onProgressUpdate - " + progress[0]);
	}

	@Override
	// バックグラウンドの処理の応答を受けるための処理
	protected void onProgressUpdate(Object... values)
	{
		// The raw Object varargs are cast back to Integer[], so publishProgress must only ever be
		// given Integer values or this throws ClassCastException.
		reportProgress((Integer[])values);
	}

	@Override
	// バックグラウンドで呼び出される処理
	protected Object doInBackground(Object... params)
	{
		// Execute must be called with String arguments; any other type fails this cast.
		return saveFavoriteChanges((String[])params);
	}

	@Override
	// バックグラウンドの処理が終了したときに呼び出される処理
	protected void onPostExecute(Object result)
	{
		finishLoading((Integer)result);
	}

	final PhotoMapActivity activity;
	LoadMapTask(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
}
