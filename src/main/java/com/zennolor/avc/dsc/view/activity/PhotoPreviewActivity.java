/*
 * Drives the preview screen through its lifecycle. onCreate assigns context and handler, obtains
 * the session and photo view models from ViewModelStore, adds the fragments, reads the scroll
 * location and favorite alert from the intent, and registers a notification callback and one
 * broadcast receiver. onResume rebinds the controller and starts bitmap loading. onPause cancels
 * the scroll timer and pauses location updates. finalizeActivity releases everything and removes
 * the controller from the store. The requestCode field ties these steps together by deciding
 * whether a pause clears favorite selections.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.notification.NotificationReciever;
import com.zennolor.avc.dsc.model.service.ProximityAlert;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.controls.ButtonBarFragment;
import com.zennolor.avc.dsc.view.controls.ThumbnailFragment;
import com.zennolor.avc.dsc.view.dialog.DialogFragmentCallback;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;
import com.zennolor.avc.dsc.view.parts.GroupBinder;
import com.zennolor.avc.dsc.view.parts.PanoramioLogoWebView;
import com.zennolor.avc.dsc.view.parts.PanoramioWidgetWebView;
import com.zennolor.avc.dsc.view.viewmodel.ViewModel;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelActivity;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

import java.util.Timer;

/**
 * Preview screen for the selected photos: thumbnail strip, two button bars (portrait and
 * landscape) and Panoramio web views, with visibility driven by the session controller's flags.
 */
public class PhotoPreviewActivity extends ViewModelActivity
{

	/**
	 * Kept in ViewModelStore under PreviewSessionController.TAG so that a recreated activity
	 * reuses it; it is null after finalizeActivity.
	 */
	PreviewSessionController sessionController = null;
	/**
	 * 0 after a completed onResume, the child's code while a child activity started here is open,
	 * and -1 after teardown. onPause clears favorite selections only when the value is 0.
	 */
	private int requestCode = 0;

	ThumbnailFragment thumbnailFragment = null;
	ButtonBarFragment portMenuFragment = null;
	ButtonBarFragment landMenuFragment = null;

	/**
	 * Set to 1 by toggleLogoPanel when a visibility animation starts.
	 */
	int animState = 0;

	/**
	 * Can be null, so nearly every use checks it first; selectPhoto is the exception and expects
	 * it to be set.
	 */
	PhotoInfoViewModel photoSource = null;

	private NullPhotoPreviewEventListener photoListener = null;
	private PhotoPreviewMenuItemListener menuListener = null;
	private PhotoPreviewSelectionListener thumbnailListener = null;

	PanoramioWidgetWebView widgetWebView = null;
	private PanoramioLogoWebView bottomLogoWebView = null;
	PanoramioLogoWebView topLogoWebView = null;
	/**
	 * Read from the intent's CommonValue bundle, -1 when absent, and passed to scrollToPosition on
	 * first focus.
	 */
	int scrollLocationX = -1;

	/**
	 * When true and favoritePhoto is a known favorite, onResume shows the favorite-photo dialog
	 * once and then clears this flag.
	 */
	boolean favoriteAlertPending = false;

	/**
	 * Read from the ShowFavoritePhoto extra. onResume clears it unless the favorite-photo dialog
	 * is shown.
	 */
	ProximityAlert favoritePhoto;

	/**
	 * Lets the first-focus setup in onWindowFocusChanged run at most once.
	 */
	private boolean firstFocus = true;

	private BroadcastReceiver connectivityReceiver = null;
	/**
	 * Created on first focus and cancelled and dropped in onPause.
	 */
	Timer scrollTimer = null;

	DialogFragmentCallback dialogListener = new PhotoPreviewDialogListener(this);

	/**
	 * In favorite mode, the tap toggles the selection and the thumbnail is set to the opposite of
	 * the returned state. Otherwise isFavorite chooses between removing and adding the favorite.
	 * addFavoriteAt returns 0 on success; -3 and -5 each pick their own dialog, and any other code
	 * shows the register-fail dialog. Expects photoSource and thumbnailFragment to be set.
	 */
	void selectPhoto(int position, boolean isFavorite)
	{
		if (photoSource.isFavoriteMode())
		{
			boolean favoriteState = photoSource.toggleSelection(position);
			thumbnailFragment.setThumbnailSelected(position, !favoriteState);
		}
		else if (isFavorite)
		{
			photoSource.removeFavoriteAt(position);
			thumbnailFragment.setThumbnailSelected(position, false);
		}
		else
		{
			int result = photoSource.addFavoriteAt(position);
			if (result == 0)
			{
				thumbnailFragment.setThumbnailSelected(position, true);
			}
			else
			{
				if (result == -3)
				{
					MapDialogFragment.show(context, null, MapDialogFragment.DIALOG_FAVORITE_FAIL);
				}
				else if (result == -5)
				{
					MapDialogFragment.show(context, dialogListener, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
				}
				else
				{
					MapDialogFragment.show(context, null, MapDialogFragment.DIALOG_FAVORITE_REGISTER_FAIL);
				}
				// After a failed add, both bars are resynced to the current position's favorite
				// state, which may belong to a different photo than the tapped one.
				if (portMenuFragment != null)
				{
					portMenuFragment.updateFavoriteButton(photoSource.isFavoriteAt(photoSource.getCurrentPosition()));
				}
				if (landMenuFragment != null)
				{
					landMenuFragment.updateFavoriteButton(photoSource.isFavoriteAt(photoSource.getCurrentPosition()));
				}
			}
		}
	}

	/**
	 * Records the code before starting the child, so the onPause that follows sees a nonzero value
	 * and keeps favorite selections; onResume sets it back to 0.
	 */
	void startActivityWithRequest(Class<?> cls, int requestCode)
	{
		this.requestCode = requestCode;
		Intent intent = new Intent(this, cls);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Reuses the stored session controller and rebinds it to this activity's context and handler,
	 * or creates one and stores it. Must run after onCreate assigns context and handler. It must
	 * also run before initFragments, which hands the menu and thumbnail listeners created here to
	 * the fragments.
	 */
	private void initControllers()
	{
		sessionController = (PreviewSessionController) ViewModelStore.getViewModel(PreviewSessionController.TAG);
		if (sessionController == null)
		{
			sessionController = new PreviewSessionController(context, handler);
			ViewModelStore.put(PreviewSessionController.TAG, sessionController);
		}
		else
		{
			sessionController.bind(context, handler);
		}
		photoListener = new NullPhotoPreviewEventListener();

		photoSource = (PhotoInfoViewModel) ViewModelStore.getViewModel(PhotoInfoViewModel.TAG);
		// photoSource is missing from the store when the activity is restored in a new process.
		if (photoSource != null)
		{
			photoSource.attachListener(context, handler, photoListener);
		}

		menuListener = new PhotoPreviewMenuItemListener(this);
		thumbnailListener = new PhotoPreviewSelectionListener(this);
	}

	/**
	 * Adds each fragment once, binding its container's visibility to one controller flag, and
	 * commits only if something was added.
	 */
	private void initFragments()
	{
		// Without a session controller nothing is set up, including the web views, so later calls
		// find them null and skip them.
		if (sessionController != null)
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			boolean changed = false;

			if (this.thumbnailFragment == null)
			{
				ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.fragment_thumbnail);
				GroupBinder binder = new GroupBinder(viewGroup, true);
				sessionController.isThumbnailVisible.bind(binder.visibilityBinding);
				thumbnailFragment = new ThumbnailFragment();
				thumbnailFragment.setContainerId(R.layout.fragment_thumbnail_layout);
				thumbnailFragment.setListener(thumbnailListener);
				ft.replace(R.id.fragment_thumbnail, thumbnailFragment, "Thumbnail");
				changed = true;
			}
			if (this.portMenuFragment == null)
			{
				ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.layout_button_menu_port);
				GroupBinder binder = new GroupBinder(viewGroup, true);
				sessionController.isPortMenuVisible.bind(binder.visibilityBinding);
				portMenuFragment = new ButtonBarFragment();
				portMenuFragment.setContainerId(R.layout.fragment_button_menu_port_layout);
				portMenuFragment.setClickListener(menuListener);
				if (photoSource != null)
				{
					boolean favoriteSelected = photoSource.isFavoriteAt(photoSource.getCurrentPosition());
					portMenuFragment.setFavoriteFilter(favoriteSelected);
				}
				portMenuFragment.setSection(6, false);
				ft.replace(R.id.layout_button_menu_port, portMenuFragment, "PortMenu");
				changed = true;
			}
			if (this.landMenuFragment == null)
			{
				ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.layout_button_menu_land);
				GroupBinder binder = new GroupBinder(viewGroup, true);
				sessionController.isLandMenuVisible.bind(binder.visibilityBinding);
				landMenuFragment = new ButtonBarFragment();
				landMenuFragment.setContainerId(R.layout.fragment_button_menu_land_layout);
				landMenuFragment.setClickListener(menuListener);
				if (photoSource != null)
				{
					boolean favoriteSelected = photoSource.isFavoriteAt(photoSource.getCurrentPosition());
					landMenuFragment.setFavoriteFilter(favoriteSelected);
				}
				landMenuFragment.setSection(6, false);
				ft.replace(R.id.layout_button_menu_land, landMenuFragment, "LandMenu");
				changed = true;
			}
			// The logo binding and web view setup run on every call, not only when fragments are
			// added.
			ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.layout_logo);
			GroupBinder binder = new GroupBinder(viewGroup, true);
			sessionController.isLogoVisible.bind(binder.visibilityBinding);
			this.bottomLogoWebView = (PanoramioLogoWebView) this.findViewById(R.id.panoramioLogoWebView1);
			this.topLogoWebView = (PanoramioLogoWebView) this.findViewById(R.id.panoramioLogoWebView2);
			this.bottomLogoWebView.loadUrl("file:///android_asset/pm_logo.html");
			this.topLogoWebView.loadUrl("file:///android_asset/pm_logo.html");

			this.widgetWebView = (PanoramioWidgetWebView) this.findViewById(R.id.panoramioWidgetWebView);
			// LOAD_CACHE_ELSE_NETWORK serves a cached copy of the widget page when one exists,
			// even if it is expired, and fetches from the network otherwise.
			this.widgetWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			this.widgetWebView.setTapListener(new PhotoPreviewViewStateListener(this));

			// Run at once so that fragments restored from saved state are replaced before they
			// build their views.
			if (changed)
			{
				ft.commit();
				fragmentManager.executePendingTransactions();
			}
		}
	}

	/**
	 * Flips visibility flags and animates the change. Portrait toggles only the logo panel;
	 * landscape toggles the menu bar and thumbnails together.
	 */
	final void toggleLogoPanel()
	{
		if (sessionController != null)
		{
			this.animState = 1;

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				// The flag is flipped before the animation is chosen, so a logo that is now
				// visible slides in and one that is now hidden slides out.
				sessionController.isLogoVisible.set(!(Boolean) sessionController.isLogoVisible.get());

				LinearLayout logoLayout = (LinearLayout) findViewById(R.id.layout_logo);
				Animation logoAnim = null;
				if ((Boolean) sessionController.isLogoVisible.get())
				{
					logoAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);
				}
				else
				{
					logoAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
				}

				logoAnim.setAnimationListener(new PhotoPreviewToolbarAnimationListener(this));
				logoLayout.startAnimation(logoAnim);
			}
			else
			{
				sessionController.isLandMenuVisible.set(!(Boolean) sessionController.isLandMenuVisible.get());

				sessionController.isThumbnailVisible.set(!(Boolean) sessionController.isThumbnailVisible.get());

				RelativeLayout thumbnailGroup = (RelativeLayout) findViewById(R.id.fragment_thumbnail);
				RelativeLayout menuGroup = (RelativeLayout) findViewById(R.id.layout_button_menu_land);
				Animation verticalAnim, sidewaysAnim;
				// Only the thumbnail flag picks the animation pair; the menu flag is flipped
				// alongside it, and both groups slide in or out together.
				if ((Boolean) sessionController.isThumbnailVisible.get())
				{
					verticalAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);
					sidewaysAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
				}
				else
				{
					verticalAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
					sidewaysAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
				}
				verticalAnim.setAnimationListener(new PhotoPreviewMenuAnimationListener(this));
				sidewaysAnim.setAnimationListener(new PhotoPreviewControlsAnimationListener(this));

				thumbnailGroup.startAnimation(verticalAnim);
				menuGroup.startAnimation(sidewaysAnim);
			}
		}
	}

	private void bindPhotoCallback()
	{
		BitmapCallback callback = new PhotoPreviewBitmapCallback(this);
		if (photoSource != null)
		{
			photoSource.loadAllBitmaps(callback);
		}
	}

	/**
	 * Reloads all three web views, then sets the visibility flags for the orientation. In
	 * portrait, the land menu is hidden, the port menu and thumbnails are shown, and the logo
	 * stays shown only if the thumbnails were visible before. In landscape, the port menu is
	 * hidden and the logo is shown, while the land menu and thumbnails are shown only if the logo
	 * was visible; for example, a hidden portrait logo leads to a landscape view with both bars
	 * hidden. Any other orientation value only reloads.
	 */
	public void updateMenuState(int orientation)
	{
		if (sessionController != null)
		{
			if (widgetWebView != null)
			{
				widgetWebView.reload();
			}

			if (bottomLogoWebView != null)
			{
				bottomLogoWebView.reload();
			}

			if (topLogoWebView != null)
			{
				topLogoWebView.reload();
			}

			if (orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				sessionController.isLandMenuVisible.set(false);
				if (!(Boolean) sessionController.isThumbnailVisible.get())
				{
					sessionController.isLogoVisible.set(false);
				}
				else
				{
					sessionController.isLogoVisible.set(true);
				}
				sessionController.isThumbnailVisible.set(true);
				sessionController.isPortMenuVisible.set(true);
			}
			else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				sessionController.isPortMenuVisible.set(false);
				if (!(Boolean) sessionController.isLogoVisible.get())
				{
					sessionController.isLandMenuVisible.set(false);
					sessionController.isLogoVisible.set(true);
					sessionController.isThumbnailVisible.set(false);
				}
				else
				{
					sessionController.isLandMenuVisible.set(true);
					sessionController.isLogoVisible.set(true);
					sessionController.isThumbnailVisible.set(true);
				}
			}
		}
	}

	@Override
	protected String logTag()
	{
		return PhotoPreviewActivity.class.getSimpleName();
	}

	@Override
	protected boolean isLogEnabled()
	{
		return false;
	}

	@Override
	protected void finalizeActivity()
	{
		super.finalizeActivity();
		if (isLogEnabled())
		{
			AppLog.debug(logTag(), "onFinalizeActivity()");
		}

		// -1 keeps onPause from clearing selections after teardown.
		requestCode = -1;

		if (widgetWebView != null)
		{
			widgetWebView.clearCache(true);
		}
		if (bottomLogoWebView != null)
		{
			bottomLogoWebView.clearCache(true);
		}
		if (topLogoWebView != null)
		{
			topLogoWebView.clearCache(true);
		}
		AppUtil.sleep(100L);

		if (sessionController != null)
		{
			sessionController.dispose();
		}
		sessionController = null;
		// Removing the stored controller makes the next launch build a fresh one in
		// initControllers.
		ViewModelStore.remove(PreviewSessionController.TAG);
		thumbnailFragment = null;
		portMenuFragment = null;
		landMenuFragment = null;

		if (photoSource != null)
		{
			// Location updates paused in onPause are resumed before the reference is dropped.
			photoSource.resumeLocationUpdates();
		}
		photoSource = null;

		photoListener = null;
		menuListener = null;
		thumbnailListener = null;
	}

	@Override
	protected ViewModel getViewModel()
	{
		return sessionController;
	}

	/**
	 * Only request 1400 is handled here, and every result also reaches the superclass. A RESULT_OK
	 * that carries a ProximityAlert stores it in the controller's saved state under the same key
	 * and finishes the activity. Any other result finishes the activity when favorite mode has no
	 * favorites left, and otherwise refreshes both bars' favorite button for the current position.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1400)
		{
			if ((resultCode == RESULT_OK) && (data != null))
			{
				Bundle extras = data.getExtras();
				if (extras != null)
				{
					ProximityAlert pending = (ProximityAlert) extras.getSerializable("ProximityAlert");
					if (pending != null)
					{
						sessionController.getSavedState().putSerializable("ProximityAlert", pending);
						finish();
					}
				}
			}
			else
			{
				if (photoSource != null)
				{
					if (((photoSource != null) && (photoSource.isFavoriteMode() && (photoSource.getFavoriteCount() == 0))))
					{
						finish();
					}
					else
					{
						boolean favoriteState = photoSource.isFavoriteAt(photoSource.getCurrentPosition());
						if (portMenuFragment != null)
						{
							portMenuFragment.updateFavoriteButton(favoriteState);
						}
						if (landMenuFragment != null)
						{
							landMenuFragment.updateFavoriteButton(favoriteState);
						}
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Reapplies the visibility flags and reloads the web views for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfiguration)
	{
		super.onConfigurationChanged(newConfiguration);

		if (sessionController != null)
		{
			updateMenuState(newConfiguration.orientation);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		if (isLogEnabled())
		{
			AppLog.debug(logTag(), "onCreate()");
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_preview_layout);

		if (isLogEnabled())
		{
			AppLog.debug(logTag(), "onCreate()");
		}

		// Assigned before initControllers, which passes both values to the view models.
		context = this;
		handler = new Handler();

		initControllers();

		// After recreation, initFragments replaces the restored fragments, which hold no listeners.
		initFragments();

		// initControllers always leaves sessionController set, so this call needs no null check.
		sessionController.setMode(getResources().getConfiguration().orientation);

		if (photoSource != null)
		{
			int position = photoSource.getCurrentPosition();
			PhotoPosition pos = photoSource.getPhotoPosition(position);
			if (pos != null)
			{
				if (widgetWebView != null)
				{
					// The widget opens on the photo at the current position when a PhotoPosition
					// exists for it.
					widgetWebView.setPhoto(pos.photoId, pos.ownerId);
				}
			}
		}

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			Bundle bundle = extras.getBundle("CommonValue");
			if (bundle != null)
			{
				scrollLocationX = bundle.getInt("ScrollLocationX", -1);
			}
		}
		favoritePhoto = (ProximityAlert) getIntent().getSerializableExtra("ShowFavoritePhoto");

		// The callback pushed here is popped in onDestroy. Both filters register the same receiver
		// instance, so the single unregisterReceiver call in onDestroy removes both registrations.
		NotificationReciever.pushCallback(new PhotoPreviewNotificationReceiver(this), PhotoPreviewActivity.class);
		connectivityReceiver = new PhotoPreviewConnectivityReceiver(this);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		registerReceiver(connectivityReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
		if (isLogEnabled())
		{
			AppLog.debug(logTag(), "onDestroy()");
		}
		NotificationReciever.popCallback();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (isLogEnabled())
		{
			AppLog.debug(logTag(), "onPause()");
		}
		// Cancelling drops the pending first-focus task if the activity pauses within 5000 ms of
		// first focus.
		if (scrollTimer != null)
		{
			scrollTimer.cancel();
			scrollTimer = null;
		}
		// Selections are cleared only on a normal pause, not while a child activity started
		// through startActivityWithRequest is open.
		if (requestCode == 0)
		{
			if (this.photoSource != null)
			{
				photoSource.clearFavoriteSelections();
			}
		}
		if (photoSource != null)
		{
			photoSource.pauseLocationUpdates();
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (isLogEnabled())
		{
			AppLog.debug(logTag(), "onResume():" + AppUtil.isNetworkConnected(context));
		}
		// With no network, a dialog is shown and the rest of resume is skipped, including the
		// location listening restore and the requestCode reset.
		if (!AppUtil.isNetworkConnected(context))
		{
			MapDialogFragment.show(context, dialogListener, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
			return;
		}

		if (sessionController != null)
		{
			sessionController.bind(context, handler);
			if (thumbnailFragment != null)
			{
				thumbnailFragment.setPhotosInfo();
			}
			bindPhotoCallback();
		}
		if (photoSource != null)
		{
			photoSource.resumeLocationUpdates();
		}
		// If the favorite's id is a known favorite key, the dialog is shown only when
		// favoriteAlertPending is set, and favoritePhoto then stays set; without the flag,
		// favoritePhoto is dropped. An unknown id shows a centered toast and drops the photo.
		if (favoritePhoto != null)
		{
			boolean hasPhoto = false;
			if (photoSource != null)
			{
				hasPhoto = photoSource.isFavoriteKey(favoritePhoto.getId());
			}
			if (hasPhoto)
			{
				if (favoriteAlertPending)
				{
					MapDialogFragment.show(context, dialogListener, MapDialogFragment.DIALOG_FAVORITE_PHOTO);
					favoriteAlertPending = false;
				}
				else
				{
					favoritePhoto = null;
				}
			}
			else
			{
				Toast toast = Toast.makeText(context, R.string.msg_show_no_favorite_photo, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				favoritePhoto = null;
			}
		}
		// Reached only when the network check passes; it lets the next ordinary pause clear
		// selections again.
		requestCode = 0;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (isLogEnabled())
		{
			AppLog.debug(logTag(), "onWindowFocusChanged()");
		}

		// Runs on the first focus gain when the thumbnail fragment and controller exist. It forces
		// the thumbnails visible, applies the orientation flags, scrolls to the passed location
		// and schedules a timer task for 5000 ms later.
		if (firstFocus && hasFocus)
		{
			if (thumbnailFragment != null && sessionController != null)
			{
				sessionController.isThumbnailVisible.set(true);
				this.updateMenuState(getResources().getConfiguration().orientation);
				this.thumbnailFragment.scrollToPosition(scrollLocationX);

				scrollTimer = new Timer();
				scrollTimer.schedule(new PhotoPreviewTimerTask(this), 5000L);
			}
		}
		// Cleared after the first call even if that call was a focus loss, so a later focus gain
		// does not run the setup.
		firstFocus = false;
	}
}
