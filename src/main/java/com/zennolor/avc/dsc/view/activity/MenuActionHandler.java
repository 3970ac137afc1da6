/*
 * Dispatches menu button ids 0 to 5 to the current-location, search, favorite, navigation,
 * settings and back actions. This happens only while the view model exists and its camera mode is
 * 0. Each action returns whether the press was accepted, and only accepted presses are forwarded
 * to the portrait and landscape menu fragments. Network checks and the "menu_use_location"
 * preference decide whether an action runs or a dialog is shown instead.
 */
package com.zennolor.avc.dsc.view.activity;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;
import com.zennolor.avc.dsc.view.controls.ButtonClickCallback;

class MenuActionHandler implements ButtonClickCallback
{
	// メニュー[現在地]
	private boolean showCurrentLocation()
	{
		boolean isAccepted = false;
		AppLog.verbose(activity.logTag(), "現在地");

		// Offline, only the no-network dialog shows and the press is not accepted. Online, every
		// branch accepts the press, including a missing controller.
		if(AppUtil.isNetworkConnected(activity.context))
		{
			if(activity.photoController != null)
			{
				boolean useLocation = AppUtil.getBoolean(activity.context, "menu_use_location", false);
				if(!useLocation)
				{
					// With location use off, a positive-only dialog appears instead of moving to
					// the current location.
					MapDialogFragment.show(activity.context, activity.dialogListener, MapDialogFragment.DIALOG_NO_USE_LOCATION_ONLY_POSITIVE);
					isAccepted = true;
				}
				else
				{
					activity.photoController.saveLastSearchPlace(false, 0, 0);
					activity.showCurrentLocation();
					isAccepted = true;
				}
			}
			else
			{
				isAccepted = true;
			}
		}
		else
			MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);

		return isAccepted;
	}

	// メニュー[検索]
	private boolean startSearch()
	{
		// Closing an open search panel works offline. Only opening needs a network connection;
		// without one, the no-network dialog shows and the press is rejected.
		boolean isAccepted = false;
		AppLog.verbose(activity.logTag(), "検索");

		// isSearchVisible is read before the viewState null check below, so viewState must already be
		// non-null here; onButtonClicked returns early when it is null.
		if((Boolean)activity.viewState.isSearchVisible.get() || AppUtil.isNetworkConnected(activity.context))
		{
			if(activity.viewState != null)
			{
				// The panel toggles only when searchAnimState is 0 and sets it to 1; the slide listeners
				// reset it, so presses during the slide are ignored.
				if(activity.searchAnimState == 0)
				{
					activity.searchAnimState = 1;
					// The new visibility is the inverse of the current one, so one press opens the
					// panel and the next closes it.
					activity.setSearchVisible(!(Boolean)activity.viewState.isSearchVisible.get(), true);
					isAccepted = true;
				}
			}
		}
		else
			MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);

		return isAccepted;
	}

	// メニュー[お気に入り]
	private boolean toggleFavorite()
	{
		// Always reports accepted, even when the navi mode is not 0 and nothing changes.
		boolean isAccepted = true;
		AppLog.verbose(activity.logTag(), "お気に入り");
		if(activity.photoController != null && activity.photoController.getNaviMode() == 0)
		{
			// favoriteMode is the requested new mode, the opposite of the current one.
			boolean favoriteMode = !activity.photoController.isFavoriteMode();
			boolean applied = activity.applySourceFilter(favoriteMode, false);

			// When applySourceFilter has refreshed the markers and list, nothing more is done
			// here.
			if(!applied)
			{
				// When the filter did not apply, markers are cleared and the mode after the call
				// decides the next step. Outside favorite mode with a network, a new search runs
				// over the stored bounds. In favorite mode the no-favorite message shows.
				// Otherwise, when offline, the no-photo message shows.
				activity.clearMarkers();
				if(!activity.photoController.isFavoriteMode() && AppUtil.isNetworkConnected(activity.context))
					activity.photoController.searchPhotos(activity.boundSouth, activity.boundWest, activity.boundNorth, activity.boundEast);
				else if(activity.photoController.isFavoriteMode())
					activity.showEmptyMessage(true, R.string.msg_no_favorite);
				else
					activity.showEmptyMessage(true, R.string.msg_no_photo);

			}
		} 

		return isAccepted;
	}

	// メニュー[ナビ]
	private boolean startNavigation()
	{
		boolean isAccepted = false;
		AppLog.verbose(activity.logTag(), "ナビ");
		
		if(AppUtil.isNetworkConnected(activity.context))
		{
			// With location use off, the favorite-route dialog shows and the press stays
			// unaccepted. A null controller or an unavailable service also leaves it unaccepted.
			boolean useLocation = AppUtil.getBoolean(activity.context, "menu_use_location", false);
			if(!useLocation)
			{
				MapDialogFragment.show(activity.context, activity.dialogListener, MapDialogFragment.DIALOG_FAVORITE_ROUTE_TAB);
			}
			else if(activity.photoController != null)
			{
				if(!activity.photoController.isServiceAvailable())
					MapDialogFragment.show(activity.context, activity.dialogListener, MapDialogFragment.DIALOG_NO_USE_LOCATION_ROUTE_TAB);
				else
				{
					switch(activity.photoController.getNaviMode())
					{
						// Navi mode 0 starts new navigation and 3 continues it; 1 and 2 leave
						// the press unaccepted, and any other value is accepted with no action.
						case 0:
							isAccepted = activity.startNavigation(true);
							break;
						case 1:
						case 2:
							break;
						case 3:
							isAccepted = activity.startNavigation(false);
							break;
						default:
							isAccepted = true;
							break;
					}
				}
			}
		}
		else
			MapDialogFragment.show(activity.context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);

		return isAccepted;
	}

	// メニュー[設定]
	private boolean openSettings()
	{
		boolean isAccepted = false;
		AppLog.verbose(activity.logTag(), "設定");
		activity.startActivityForRequest(MenuActivity.class, 1400, null);
		isAccepted = true;

		return isAccepted;
	}

	// メニュー[戻る]
	private boolean goBack()
	{
		boolean isAccepted = false;
		AppLog.verbose(activity.logTag(), "戻る");
		activity.onBackPressed();
		isAccepted = true;

		return isAccepted;
	}

	@Override
	public void onButtonClicked(int id) {
		// Without a view model, no action runs and nothing is forwarded.
		if( activity.viewState == null )
			return;

		// Any camera mode other than 0 ignores every button, back included.
		if(activity.viewState.getCameraMode() == 0)
		{
			// Unknown ids stay accepted and are forwarded to the menu fragments without any
			// action.
			boolean isAccepted = true;
			switch(id)
			{
				case 0:
					isAccepted = showCurrentLocation();
					break;
				case 1:
					isAccepted = startSearch();
					break;
				case 2:
					isAccepted = toggleFavorite();
					break;
				case 3:
					isAccepted = startNavigation();
					break;
				case 4:
					isAccepted = openSettings();
					break;
				case 5:
					isAccepted = goBack();
					break;
				default:
					break;
			}


			if(isAccepted)
			{
				// Both fragments receive the id when present, so the portrait and landscape menus
				// get the same press.
				if(activity.portMenuFragment != null)
					activity.portMenuFragment.onButtonClick(id);
				if(activity.landMenuFragment != null)
					activity.landMenuFragment.onButtonClick(id);
			}
		}
	}

	final PhotoMapActivity activity;
	MenuActionHandler(PhotoMapActivity activity)
	{
		this.activity = activity;
	}
}
