package com.zennolor.avc.dsc.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.service.ProximityAlert;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;

/**
 * PhotoMapActivity 内の Intent 関連の処理を集約するクラス
 *
 */
class IntentHandler
{
	// 保存された状態から画面を復元する
	private void handleRestoredState(Bundle savedInstanceState)
	{
		// The photo source is refreshed even when there is no saved state.
		activity.refreshPhotoSource();
		if(savedInstanceState != null)
		{
			// サムネイルのスクロール位置を復元する
			if(savedInstanceState.getBoolean("ScrollLocationEnable", false))
				activity.thumbnailFragment.scrollToPosition(savedInstanceState.getInt("ScrollLocationX", 0));

			// When the NaviMode flag is not set and the navi mode is 0, the saved state decides
			// between the route list and the normal or favorite menu.
			if(!savedInstanceState.getBoolean("NaviMode", false) &&
					activity.photoController.getNaviMode() == 0)
			{
				if((Boolean)activity.viewState.isGridVisible.get())
				{
					activity.gridFragment.updateColumnCount();
					activity.gridFragment.selectSection(activity.photoController.getCurrentPosition());
					activity.setMenuState(5, true);
				}
				else {
					activity.setMenuState( activity.photoController.isFavoriteMode() ? 3 : 1, true );
				}
			}
			else
			{
				if(AppUtil.isNetworkConnected(activity.context))
				{
					// Navi mode 3 keeps the route and resets only the selection; any other
					// mode switches to list view before navigation restarts.
					if(activity.photoController.getNaviMode() == 3)
					{
						activity.resetPhotoSelection(false);
					}
					else
					{
						activity.setListViewMode(true);
					}
					activity.startNavigation(true);
					activity.setMenuState(4, true);
				}
				else
				{
					MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
				}
			}
		}
	}

	/**
	* Intent の内容に応じて画面を構成する。
	* 通知の写真情報があればその写真を表示し、なければ保存された内容から画面を復元する。
	*
	* @param intent 受け取った Intent
	*/
	public void handleIntent(Intent intent) {

		Bundle extras = null;
		if( intent != null )
		{
			extras = intent.getExtras();
			if(extras != null )
			{
				// Handle proximity extra
				activity.pendingFavorite = (ProximityAlert)extras.getSerializable("ProximityAlert");
			}
		}

		if(activity.pendingFavorite != null)
		{
			// 通知を受けて提供された写真を表示する
			activity.showRequestedPhoto();
		}
		else
		{
			// 保存された内容から画面を復元する
			handleRestoredState(extras);
		}
	}

	/**
	* 通知の写真情報があればその写真を表示する。
	*
	* @param intent 受け取った Intent
	*/
	public void handleProximityIntent(Intent intent) {
		Bundle extras = null;
		if( intent != null )
		{
			extras = intent.getExtras();
			if(extras != null )
			{
				// Handle proximity extra
				activity.pendingFavorite = (ProximityAlert)extras.getSerializable("ProximityAlert");
			}
		}

		// When the intent carries no alert, nothing happens unless an earlier alert is still
		// pending.
		if(activity.pendingFavorite != null)
		{
			// 通知を受けて提供された写真を表示する
			activity.showRequestedPhoto();
		}
	}

 //============================
 // 以下非公開
 //============================

	final PhotoMapActivity activity;
	IntentHandler(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
}
