/*
 * Entry activity that gates the app on license consent and then routes the launch by the starting
 * intent's flags. onCreate copies the push-startup extra into a static flag. When the stored
 * "AgreeEula" preference is false it starts ConfirmEulaActivity for a result; otherwise it hands
 * the intent straight to launchByMode. launchByMode classifies the intent with resolveIntentMode,
 * and every branch ends by finishing this activity. Before that it either relaunches in a new
 * task, lets an existing task resume, or opens PhotoMapActivity on a freshly reset ViewModelStore.
 */
package com.zennolor.avc.dsc.photomap.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.notification.NotificationHelper;
import com.zennolor.avc.dsc.view.activity.ConfirmEulaActivity;
import com.zennolor.avc.dsc.view.activity.PhotoMapActivity;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

public class LauncherActivity extends Activity {

	// プッシュ通知からの起動かどうか
	public static boolean pushStartup = false;
	
	/**
	 * Request code for the consent screen; onActivityResult finishes on any other code.
	 */
	private static final int REQUEST_EULA = 1300;

	
	/**
	 * NEW_TASK is tested first, then BROUGHT_TO_FRONT ahead of the proximity extra, so an intent
	 * with flags NEW_TASK|BROUGHT_TO_FRONT gives 3 even when it also carries the extra.
	 */
	private int resolveIntentMode(final Intent actIntent) {
		// actIntentから起動モードを判定する
		// 0:Intentなし, 1:通常起動, 2:NEW_TASKなしの起動, 3:既存タスクを前面に出した起動, 4:近接通知Extra付きの起動
		int intentMode = 0;
		if (actIntent != null) {
			AppLog.error("LauncherActivity", String.format("actIntent.getFlags() = %X", actIntent.getFlags()));
			if ((actIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
				if ((actIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
					intentMode = 3;
				} else if (NotificationHelper.hasProximityExtra(actIntent)) {
					intentMode = 4;
				} else {
					intentMode = 1;
				}
			} else {
				intentMode = 2;
			}
		}

		return intentMode;
	}
	

	private void launchByMode(final Intent actIntent) {
		// 起動モードに応じてアプリを立ち上げる
		int intentMode = resolveIntentMode(actIntent);
		AppLog.error("LauncherActivity", "intentMode = " + intentMode);
		if (intentMode == 2) {
        	// NEW_TASKなしで起動された場合は新しいタスクで起動し直す
        	Intent launchIntent = new Intent(LauncherActivity.this, LauncherActivity.class);
        	
            //Task作成!!
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
        	startActivity(launchIntent);
        	finish();
        } else if (intentMode == 3) {
        	// Activity Resume
        	finish();
        } else {
        	// 通常起動or近接通知からの起動
        	if (intentMode == 4) {
        		// お気に入り写真を表示するPhotoMapActivityを起動
   	        	ViewModelStore.reset();
        		Intent locationIntent = new Intent(LauncherActivity.this, PhotoMapActivity.class);
        		locationIntent.putExtra("ShowFavoritePhoto", NotificationHelper.getProximityExtra(actIntent));
        		startActivity(locationIntent);
        		finish();
        	} else {
            	// 通常起動
   	        	ViewModelStore.reset();
            	Intent locationIntent = new Intent(LauncherActivity.this, PhotoMapActivity.class);
            	startActivity(locationIntent);
            	finish();
        	}
        }
	}

	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_EULA:
			// 1000 is the code ConfirmEulaActivity.onAgree sets; its onDisagree code 1100 and a
			// back-key cancel both end in finish(). The intent classified here is the result data,
			// not the launch intent: onAgree sets no data, so it is null, resolves to mode 0 and
			// takes the plain PhotoMapActivity branch.
			if (resultCode == 1000) {
				// EULA同意時
				launchByMode(data);
			}
			else {
				// EULA非同意・キャンセル時
				finish();
			}
			break;
		default:
			finish();
			break;
		}
	}


	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent actIntent = getIntent(); 

        // プッシュ通知からの起動フラグ
        pushStartup = actIntent.getBooleanExtra("push_startup", false);

        // Same preference key that ConfirmEulaActivity writes, so consent given once skips the
        // screen on later launches.
        boolean bEula = AppUtil.getBoolean(this, "AgreeEula", false);
        if (bEula == false) {
        	final Intent eulaIntent = new Intent(LauncherActivity.this, ConfirmEulaActivity.class);
        	startActivityForResult(eulaIntent, REQUEST_EULA);
        } else {
        	launchByMode(actIntent);
        }
    }
	

	@Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

	
	@Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
    	return false;
    }
}
