/*
 * Runs the main screen, which shows photos either as numbered pins on a map or as a grid, together
 * with a thumbnail strip, portrait and landscape button bars, an address search panel and a
 * navigation panel. State lives in two view models: MapViewModel holds visibility flags and texts
 * bound to layouts, and PhotoInfoViewModel holds photos, favorites, location and navigation mode.
 * Both are kept in ViewModelStore, so they outlive activity recreation; onCreate and onResume
 * rebind them to the new context and handler. onCreate must build the controllers before
 * setupViews binds views to them, and onResume obtains the map lazily and decides where to centre
 * it. Markers sit in markerMap keyed by list index, and camera placement reads the spans and
 * bounds that updateVisibleBounds derives from the zoom level and the visible region.
 */
package com.zennolor.avc.dsc.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.PhotoListModel;
import com.zennolor.avc.dsc.model.notification.NotificationReciever;
import com.zennolor.avc.dsc.model.service.ProximityAlert;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.state.ResourceHolder;
import com.zennolor.avc.dsc.view.controls.ButtonBarFragment;
import com.zennolor.avc.dsc.view.controls.GridFragment;
import com.zennolor.avc.dsc.view.controls.ThumbnailFragment;
import com.zennolor.avc.dsc.view.dialog.DialogFragmentCallback;
import com.zennolor.avc.dsc.view.dialog.MapDialogFragment;
import com.zennolor.avc.dsc.view.parts.AddressSearchAdapter;
import com.zennolor.avc.dsc.view.parts.GroupBinder;
import com.zennolor.avc.dsc.view.parts.PanoramioLogoWebView;
import com.zennolor.avc.dsc.view.parts.TextViewBinder;
import com.zennolor.avc.dsc.view.pins.PinDrawables;
import com.zennolor.avc.dsc.view.viewmodel.BaseActivity;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

import java.util.List;
import java.util.Locale;

public class PhotoMapActivity extends BaseActivity {

  static final LatLng DEFAULT_LOCATION_1 = new LatLng(35.681588, 139.766080);
  static final LatLng DEFAULT_LOCATION_2 = new LatLng(35.709958, 139.810830);

  /**
   * Route polylines drawn on the map. resetPhotoSelection removes each one from the map and then
   * drops the list.
   */
  List routeLines;
  MapViewModel viewState = null;
  private IntentHandler resultHandler = new IntentHandler(this);

  PhotoInfoViewModel photoController = null;
  private MapDataCallback photoListener = null;

  PanoramioLogoWebView logoView = null;
  /**
   * 0 lets onPause save favorites. onBackConfirmed sets -1 and startActivityForRequest sets the
   * sub-activity's request code, and both values skip the save. onResume puts it back to 0.
   */
  private int requestCode = 0;

  private SupportMapFragment mapFragment = null;
  GoogleMap googleMap = null;

  /**
   * Markers keyed by photo or favorite index, filled from 0 upward by addNormalMarkers and
   * addFavoriteMarkers, so loops from 0 to size()-1 reach every marker. clearMarkers sets it to
   * null, and the add methods create a new one when needed.
   */
  SparseArray markerMap = null;
  /**
   * Favorite taken from the launching intent's ShowFavoritePhoto extra. onResume shows it through
   * showRequestedPhoto, which clears it, or clears it itself when the id is no longer a favorite.
   */
  ProximityAlert pendingFavorite;

  /**
   * Margin fractions read at index 0 in portrait and index 1 in landscape by updateVisibleBounds.
   * Both arrays are recycled in onDestroy.
   */
  private TypedArray verticalMargins = null;
  private TypedArray horizontalMargins = null;

  /**
   * Half-widths in degrees of the box around the camera centre inside which a target counts as
   * already centred. 1.0E-5 is the value that updateVisibleBounds computes for zoom 15, the
   * default zoom.
   */
  private double latSpan = 1.0E-5;
  private double lngSpan = 1.0E-5;

  private final float defaultZoom = 15.0f;
  /**
   * Current integer part of this value drives the span halving in updateVisibleBounds and is the
   * zoom used when the camera jumps to a marker or a favorite.
   */
  float zoomLevel = defaultZoom;

  GridFragment gridFragment = null;

  ThumbnailFragment thumbnailFragment = null;
  ButtonBarFragment portMenuFragment = null;
  ButtonBarFragment landMenuFragment = null;
  private MenuActionHandler menuListener = null;
  private PhotoSelectionListener gridListener = null;
  private PhotoSwapListener thumbnailListener = null;

  SearchView searchView = null;
  int searchAnimState = 0;
  ListView searchListView = null;
  AddressSearchAdapter searchAdapter = null;
  String searchQuery = null;
  MapDialogFragment messageDialog = null;
  /**
   * When true, onResume shows the favorite-photo dialog instead of showing pendingFavorite
   * directly, and then resets the flag.
   */
  boolean confirmPendingFavorite = false;

  private int screenLayoutSize = 0;
  private View mapLayout = null;
  private View gridLayout = null;

  private Interpolator accelerateInterpolator = new AccelerateInterpolator();
  private Interpolator decelerateInterpolator = new DecelerateInterpolator();

  /**
   * Visible region shrunk by the margin arrays, written by updateVisibleBounds and zero until it
   * first runs. setMapLocation passes these values as the photo search box, and
   * moveCameraIfOutside tests markers against them.
   */
  double boundNorth = 0;
  double boundEast = 0;
  double boundWest = 0;
  double boundSouth = 0;

  private BroadcastReceiver connectivityReceiver = null;

  MapDialogFragment messageDialogPending = null;
  DialogFragmentCallback dialogListener = new PhotoMapMenuListener(this);

  @Override
  protected String logTag() {
    return PhotoMapActivity.class.getSimpleName();
  }

  // true:ログを出力する、false:ログを出力しない
  @Override
  protected boolean isLogEnabled() {
    return false;
  }

  @Override
  protected void finalizeActivity() {
    // Disposes both view models and removes them from ViewModelStore, so the next onCreate builds
    // fresh ones instead of rebinding the old ones. The logo view's cache is cleared first.
    if (logoView != null) {
      logoView.clearCache(true);
    }
    if (viewState != null) {
      viewState.dispose();
    }
    viewState = null;
    ViewModelStore.remove(MapViewModel.TAG);

    if (photoController != null) {
      photoController.dispose();
    }
    photoController = null;
    ViewModelStore.remove(PhotoInfoViewModel.TAG);
    super.finalizeActivity();
  }

  @Override
  protected void onBackConfirmed() {
    // -1 marks a pending exit, so onPause skips the save, which it runs only when requestCode is
    // 0.
    requestCode = -1;
    new LoadMapTask(this).execute(new String[] {"execute"});
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * android.support.v4.app.FragmentActivity#onActivityResult(int, int,
   * android.content.Intent)
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The requestCode parameter hides the field of the same name. Codes 1000 and 1400 are handled
    // only on RESULT_OK, with both the controller and the map present and at least one marker
    // placed. Any other code, including 1100 from onClickGoogleMap, is ignored.
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000) {
      if (resultCode == Activity.RESULT_OK) {
        if ((photoController != null) && (googleMap != null)) {
          if ((markerMap != null) && (markerMap.size() > 0)) {
            resultHandler.handleIntent(data);
          }
        }
      }
    } else if (requestCode == 1400) {
      if (resultCode == Activity.RESULT_OK) {
        if ((photoController != null) && (googleMap != null)) {
          if ((markerMap != null) && (markerMap.size() > 0)) {
            resultHandler.handleProximityIntent(data);
          }
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.support.v4.app.FragmentActivity#onBackPressed()
   */
  @Override
  public void onBackPressed() {
    // With no controller or navigation mode 0, back first closes the search panel if it is open,
    // and only otherwise leaves the screen. Mode 3 exits navigation instead. In modes 1 and 2 back
    // does nothing.
    if ((photoController == null) || (photoController.getNaviMode() == 0)) {
      if ((viewState != null) && ((Boolean) viewState.isSearchVisible.get())) {
        setSearchVisible(false, true);
      } else {
        super.onBackPressed();
      }
    } else if (photoController.getNaviMode() == 3) {
      // Leaving navigation clears route lines, hides the navigation panel, shows all markers again
      // and restores the menu section for the current source: 3 in favorite mode, 1 otherwise.
      photoController.setNaviMode(0);
      resetPhotoSelection(false);
      if (photoController.isFavoriteMode()) {
        setMenuState(3, true);
      } else {
        setMenuState(1, true);
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.content.ComponentCallbacks#onConfigurationChanged(android.
   * content.res.Configuration)
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    if (isLogEnabled()) {
      AppLog.debug(logTag(), "onConfigurationChanged():" + newConfig.orientation);
    }
    super.onConfigurationChanged(newConfig);
    // Reapplies which button bars are visible for the new orientation. This reads viewState
    // directly, so it relies on onCreate having built it.
    setListViewModeLayout(newConfig.orientation, (Boolean) viewState.isMapVisible.get());
  }

  final void setListViewMode(boolean mapMode) {
    // Runs only on an actual change of mode. The side that is shown gets rotationY 0 and the other
    // is turned edge-on at plus or minus 90 degrees, which matches the end state of animateFlip
    // without animating.
    if (((Boolean) viewState.isMapVisible.get()).booleanValue() != mapMode) {
      if (mapMode) {
        mapLayout.setRotationY(0);
        gridLayout.setRotationY(-90);
        viewState.isMapVisible.set(Boolean.valueOf(true));
        viewState.isGridVisible.set(Boolean.valueOf(false));
      } else {
        mapLayout.setRotationY(90);
        gridLayout.setRotationY(0);
        viewState.isMapVisible.set(Boolean.valueOf(false));
        viewState.isGridVisible.set(Boolean.valueOf(true));
      }
      // Passes true as mapMode whatever the new mode is, so the grid button bars end up hidden
      // after this call.
      setListViewModeLayout(getResources().getConfiguration().orientation, true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (isLogEnabled()) {
      AppLog.debug(logTag(), "onCreate()");
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_layout);

    context = this;
    handler = new Handler();
    // Keeps only the size bits of screenLayout, such as large or xlarge, which initControllers
    // uses to pick a layout type.
    screenLayoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

    // Typed arrays of margins for updateVisibleBounds, released in onDestroy.
    verticalMargins = getResources().obtainTypedArray(R.array.array_v_margin);
    horizontalMargins = getResources().obtainTypedArray(R.array.array_h_margin);

    // Controllers must exist before setupViews binds views to viewState. After a restore,
    // setupViews replaces the restored fragments, which hold no listeners.
    initControllers();
    setupViews();
    // The view model receives the orientation constant, 1 for portrait and 2 for landscape.
    viewState.setMode(getResources().getConfiguration().orientation);

    Intent intent = getIntent();
    // Null when the activity was not launched with a favorite to show, in which case onResume
    // takes its usual path.
    pendingFavorite = (ProximityAlert) intent.getSerializableExtra("ShowFavoritePhoto");

    // Pairs with popCallback in onDestroy, so notifications reach this activity while it exists.
    NotificationReciever.pushCallback(new PhotoMapNotificationCallback(this), PhotoMapActivity.class);

    // The same receiver object is registered twice, once per filter, so it gets both connectivity
    // and locale-change broadcasts.
    connectivityReceiver = new PhotoMapConnectivityReceiver(this);
    registerReceiver(connectivityReceiver, new IntentFilter(
        ConnectivityManager.CONNECTIVITY_ACTION));
    //Locale変更対応のブロードキャストも登録する
    registerReceiver(connectivityReceiver, new IntentFilter(
    		Intent.ACTION_LOCALE_CHANGED));
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onDestroy()
   */
  @Override
  protected void onDestroy() {
    // One unregisterReceiver call removes this receiver for both filters registered in onCreate.
    unregisterReceiver(connectivityReceiver);
    super.onDestroy();
    // TypedArray objects must be recycled once no longer used.
    if (verticalMargins != null) {
      verticalMargins.recycle();
    }
    if (horizontalMargins != null) {
      horizontalMargins.recycle();
    }
    // Thumbnails still loading for this screen must not reach the fragments that a recreated
    // screen replaces.
    thumbnailFragment = null;
    gridFragment = null;
    // Removes the callback pushed in onCreate.
    NotificationReciever.popCallback();
  }

  @Override
  protected void onPause() {
    if (isLogEnabled()) {
      AppLog.debug(logTag(), "onPause()");
    }
    super.onPause();
    // The my-location layer is switched off while paused and on again in onResume through
    // enableMapInteraction.
    if (googleMap != null) {
      disableMapInteraction();
    }
    if (photoController != null) {
      // Favorites are saved only on an ordinary pause. A pending exit (-1) or the start of a
      // sub-activity (its request code) skips it.
      if (requestCode == 0) {
        photoController.saveFavorites();
      }
      // Location updates stop while paused and resume in onResume, except on the first run.
      photoController.pauseLocationUpdates();
    }
  }

  @Override
  protected void onResume() {
    if (isLogEnabled()) {
      AppLog.debug(logTag(), "onResume()");
    }
    super.onResume();

    // getMap can return null until the map is ready, so a null map is retried on each resume
    // instead of being fetched once in onCreate.
    if (googleMap == null) {
      initMap();
    } else {
      enableMapInteraction();
    }
    if (photoController != null) {
      // Reattaches the photo callback on every resume, since the controller can outlive this
      // activity in ViewModelStore.
      photoController.attachListener(context, handler, photoListener);
    }
    if (viewState != null) {
      // Rebinding and reapplying the bar layout keeps the views in step with the view model after
      // a pause.
      viewState.bind(context, handler);
      setListViewModeLayout(getResources().getConfiguration().orientation, (Boolean) viewState.isMapVisible.get());
    }

    // IsInit defaults to true, so the location-use dialog appears only on the first launch. That
    // resume skips location updates and all of the centring below.
    if (AppUtil.getBoolean(context, "IsInit", true)) {
      AppUtil.putBoolean(context, "IsInit", false);
      MapDialogFragment.show(context, dialogListener, MapDialogFragment.DIALOG_USE_LOCATION);
    } else if (photoController != null) {
      // The cases below are exclusive, tried in order: a pending favorite, then a first or empty
      // non-favorite resume, then a restart.
      photoController.resumeLocationUpdates();
      // An id that is still a favorite is shown directly or after the confirmation dialog. An id
      // that is no longer a favorite gives a centred toast and is dropped.
      if (pendingFavorite != null) {
        if (photoController.isFavoriteKey(pendingFavorite.getId())) {
          if (confirmPendingFavorite) {
            MapDialogFragment.show(context, dialogListener, MapDialogFragment.DIALOG_FAVORITE_PHOTO);
            confirmPendingFavorite = false;
          } else {
            showRequestedPhoto();
          }
        } else {
          Toast toast = Toast.makeText(context, R.string.msg_show_no_favorite_photo, Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
          pendingFavorite = null;
        }
      } else if (firstResume || (!photoController.isFavoriteMode() && (photoController.getItemCount() == 0))) {
        // On the first resume, or when the normal photo list is empty, the map centres on the
        // previously searched place if one was saved, otherwise on the device location.
        showEmptyMessage(false, 0);
        LatLng location = photoController.loadPrevSearchPlace();
        if (location != null) {
          setMapLocation(location, defaultZoom);
        } else {
          showCurrentLocation();
        }
      } else if (restarted) {
    	// After a restart only the empty message and the pins are refreshed; the camera is not
    	// moved.
    	refreshPhotoSource();
      }
    }
    // These flags hold for a single resume, and requestCode returns to 0 so the next pause saves
    // favorites again.
    restarted = false;
    firstResume = false;
    requestCode = 0;
  }

  @Override
  protected void onStop() {
    // PhotoMapRefresher runs on its own thread, started before super.onStop, so stopping does not
    // wait for it.
    new Thread(new PhotoMapRefresher(this)).start();
    if (isLogEnabled()) {
      AppLog.debug(logTag(), "onStop()");
    }
    super.onStop();
  }

  public void onClickViewChange(View v) {
    if (viewState != null) {
      Configuration config = getResources().getConfiguration();
      // From the map, the flip shows the grid and selects menu section 5. From the grid, it shows
      // the map with section 3 for favorites or 1 otherwise.
      if ((Boolean) viewState.isMapVisible.get()) {
        animateFlip(90.0f, -90.0f, (Boolean) viewState.isMapVisible.get(), config);
        setMenuState(5, true);
      } else {
        animateFlip(-90.0f, 90.0f, (Boolean) viewState.isMapVisible.get(), config);
        if (photoController.isFavoriteMode()) {
          setMenuState(3, true);
        } else {
          setMenuState(1, true);
        }
      }
    }
  }

  public void onClickGoogleMap(View v) {
    // Looks up the marker of the current photo. With no controller, no markers or no marker at
    // that index, nothing is copied, but the toasts and the launch below still happen.
    Marker marker = ((photoController != null) && (markerMap != null)) ? (Marker) markerMap.get(photoController.getCurrentPosition()) : null;
    if (marker != null) {
      LatLng location = marker.getPosition();
      ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      // Locale.US forces a dot as decimal separator, and %f prints six decimals, so a position of
      // 12.5, -3.25 becomes "12.500000,-3.250000".
      ClipData clip = ClipData.newPlainText("Destination",
          String.format(Locale.US, "%f,%f", location.latitude, location.longitude));
      clipboardManager.setPrimaryClip(clip);
    }
    Toast toast = Toast.makeText(context, R.string.msg_copy_destination_to_clipboard, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();

    toast = Toast.makeText(context, R.string.msg_paste_search_or_destination, Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();

    // The zoom passed in the geo URI is capped at 23. The URI carries the camera centre, not the
    // marker position that was copied.
    float zoom = Math.min(googleMap.getCameraPosition().zoom, 23.0f);
    String tUri = String.format(Locale.US, "geo:%f,%f?z=%f", googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude, zoom);
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    // The intent names the maps app's activity explicitly, so it does not fall back to another app
    // that handles geo URIs.
    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
    intent.setData(Uri.parse(tUri));

    // This goes through startActivityForResult directly, so the requestCode field stays 0 and
    // onPause still saves favorites.
    startActivityForResult(intent, 1100);
  }

  void startActivityForRequest(Class activityClass, int request, Bundle bundle) {
    // The request code is kept so onPause knows a sub-activity is starting and skips the save.
    requestCode = request;
    // A non-null bundle travels under the CommonValue extra. The request code is also the one that
    // onActivityResult later matches.
    Intent intent = new Intent(this, activityClass);
    if (bundle != null) {
      intent.putExtra("CommonValue", bundle);
    }
    startActivityForResult(intent, request);
  }

  private void animateFlip(float outAngle, float inAngle, boolean mapLoaded, Configuration config) {
    View frontSide = null;
    View backSide = null;
    ResourceHolder frontBinder = null;
    ResourceHolder backBinder = null;
    // mapLoaded tells which side is in front now: the map and its visibility flag when true, the
    // grid when false. The view model flags are handed to the listener, which switches them
    // between the two animations.
    if (mapLoaded) {
      frontSide = mapLayout;
      backSide = gridLayout;
      frontBinder = viewState.isMapVisible;
      backBinder = viewState.isGridVisible;
    } else {
      frontSide = gridLayout;
      backSide = mapLayout;
      frontBinder = viewState.isGridVisible;
      backBinder = viewState.isMapVisible;
    }
    // The front side turns out over 200 ms. PhotoMapFlipAnimatorListener then starts the 300 ms
    // turn-in of the back side.
    ObjectAnimator layoutOut = ObjectAnimator.ofFloat(frontSide, "rotationY", new float[] { 0.0f, outAngle }).setDuration(200);
    layoutOut.setInterpolator(accelerateInterpolator);
    ObjectAnimator layoutIn = ObjectAnimator.ofFloat(backSide, "rotationY", new float[] { inAngle, 0.0f }).setDuration(300);
    layoutIn.setInterpolator(decelerateInterpolator);
    layoutIn.addListener(new PhotoMapAnimatorListener(this));
    layoutOut.addListener(new PhotoMapFlipAnimatorListener(this, config, mapLoaded, frontBinder, layoutIn, backBinder));
    layoutOut.start();
  }

  private void initControllers() {
    // A view model found in ViewModelStore belongs to an earlier instance of this activity and is
    // rebound to the new context and handler; otherwise a new one is created and stored.
    viewState = (MapViewModel) ViewModelStore.getViewModel(MapViewModel.TAG);
    if (viewState == null) {
      viewState = new MapViewModel(context, handler);
      ViewModelStore.put(MapViewModel.TAG, viewState);
    } else {
      viewState.bind(context, handler);
    }
    // A new callback is made on each creation because it holds this activity, and it is attached
    // whether or not the controller is new.
    photoListener = new MapDataCallback(this);
    photoController = (PhotoInfoViewModel) ViewModelStore.getViewModel(PhotoInfoViewModel.TAG);
    if (photoController == null) {
      // Large and xlarge screens get layout type 1, every other size gets 2. The value is used
      // only when the controller is first created.
      int layoutType;
      // large and xlarge screens
      switch (screenLayoutSize) {
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
          layoutType = 1;
          break;
        default:
          layoutType = 2;
          break;
      }
      photoController = new PhotoInfoViewModel(context, handler, photoListener, layoutType);
      ViewModelStore.put(PhotoInfoViewModel.TAG, photoController);
    } else {
      photoController.attachListener(context, handler, photoListener);
    }
    // These listeners must exist before setupViews hands them to the fragments it creates.
    menuListener = new MenuActionHandler(this);
    gridListener = new PhotoSelectionListener(this);
    thumbnailListener = new PhotoSwapListener(this);
  }

  private void initMap() {
    if (mapFragment != null) {
      // While getMap returns null, no listeners are attached and markerMap is left as it is; the
      // next onResume tries again.
      googleMap = mapFragment.getMap();
      if (googleMap != null) {
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.setOnCameraChangeListener(new CameraChangeListener(this));
        googleMap.setOnMapClickListener(new MapClickListener(this));
        googleMap.setOnMapLongClickListener(new MapLongClickListener(this));
        // A new map instance starts with an empty marker table.
        markerMap = new SparseArray();
        googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
      }
    }
  }

  private void enableMapInteraction() {
    googleMap.setMyLocationEnabled(true);
  }

  private void disableMapInteraction() {
    googleMap.setMyLocationEnabled(false);
  }

  private void setupViews() {
    if (viewState != null) {
      // Each fragment is created and added only while its field is null, and all additions share
      // one transaction. The search panel, overlay, navigation and grid-button bindings are set up
      // on every call.
      android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
      boolean committed = false;
      android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
      if (mapFragment == null) {
        mapLayout = findViewById(R.id.layout_map_view);
        GroupBinder binder = new GroupBinder( (ViewGroup) mapLayout, true);
        viewState.isMapVisible.bind(binder.visibilityBinding);
        mapFragment = SupportMapFragment.newInstance();
        transaction.replace(R.id.fragment_map, mapFragment, "Map");
        committed = true;
      }
      if (gridFragment == null) {
        gridLayout = findViewById(R.id.layout_grid_view);
        GroupBinder binder = new GroupBinder( (ViewGroup) gridLayout, true);
        viewState.isGridVisible.bind(binder.visibilityBinding);
        gridFragment = new GridFragment();
        gridFragment.setContainerId(R.layout.fragment_gridview_layout);
        gridFragment.setSectionListener(gridListener);
        transaction.replace(R.id.fragment_grid, gridFragment, "Grid");
        // The grid starts turned edge-on, matching the map being the visible side at start.
        gridLayout.setRotationY(-90);
        committed = true;
      }
      if (thumbnailFragment == null) {
        thumbnailFragment = new ThumbnailFragment();
        thumbnailFragment.setContainerId(R.layout.fragment_thumbnail_layout);
        thumbnailFragment.setListener(thumbnailListener);
        transaction.replace(R.id.fragment_thumbnail, thumbnailFragment, "Thumbnail");
        committed = true;
      }
      GroupBinder binder = new GroupBinder( (ViewGroup) findViewById(R.id.layout_ovarlay_map), true);
      viewState.isMapOverlayVisible.bind(binder.visibilityBinding);
      binder = new GroupBinder( (ViewGroup) findViewById(R.id.layout_navi));
      viewState.isNaviVisible.bind(binder.visibilityBinding);
      TextViewBinder textBinder = new TextViewBinder( (TextView) findViewById(R.id.text_navi_warning), true);
      viewState.statusText.bind(textBinder.stringBinding);
      setupSearchView();

      binder = new GroupBinder( (ViewGroup) findViewById(R.id.layout_grid_button_port), true);
      viewState.isPortGridButtonsVisible.bind(binder.visibilityBinding);
      binder = new GroupBinder( (ViewGroup) findViewById(R.id.layout_grid_button_land), true);
      viewState.isLandGridButtonsVisible.bind(binder.visibilityBinding);

      if (portMenuFragment == null) {
        binder = new GroupBinder( (ViewGroup) findViewById(R.id.layout_button_menu_port), true);
        viewState.isPortMenuVisible.bind(binder.visibilityBinding);
        portMenuFragment = new ButtonBarFragment();
        portMenuFragment.setContainerId(R.layout.fragment_button_menu_port_layout);
        portMenuFragment.setClickListener(menuListener);
        // Both button bars start in section 0 with the second argument false.
        portMenuFragment.setSection(0, false);
        transaction.replace(R.id.layout_button_menu_port, portMenuFragment, "PortMenu");
        committed = true;
      }
      if (landMenuFragment == null) {
        binder = new GroupBinder( (ViewGroup) findViewById(R.id.layout_button_menu_land), true);
        viewState.isLandMenuVisible.bind(binder.visibilityBinding);
        landMenuFragment = new ButtonBarFragment();
        landMenuFragment.setContainerId(R.layout.fragment_button_menu_land_layout);
        landMenuFragment.setClickListener(menuListener);
        landMenuFragment.setSection(0, false);
        transaction.replace(R.id.layout_button_menu_land, landMenuFragment, "LandMenu");
        committed = true;
      }
      // The transaction is committed only if at least one fragment was added, and run at once so
      // that fragments restored from saved state are replaced before they build their views.
      if (committed) {
        transaction.commit();
        manager.executePendingTransactions();
      }

      PackageManager pm = getPackageManager();
      // Scans installed and disabled packages for the maps app. If it is found, its icon replaces
      // the map button image; otherwise the button keeps the image from the layout.
      List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
      for (ApplicationInfo appInfo : apps) {
        if (!appInfo.packageName.equals("com.google.android.apps.maps")) {
          continue;
        }
        ImageButton mapButton = (ImageButton) findViewById(R.id.button_google_map);
        mapButton.setImageDrawable(appInfo.loadIcon(pm));
        break;
      }

      logoView = (PanoramioLogoWebView) findViewById(R.id.panoramioLogoWebView);
      // The logo view loads a local HTML page from the app's assets.
      logoView.loadUrl("file:///android_asset/pm_logo.html");
    }
  }

  private void setupSearchView() {
    // The search panel's visibility follows isSearchVisible. Query, click and focus events go to
    // small listener classes given this activity.
    GroupBinder binder = new GroupBinder( (ViewGroup) findViewById(R.id.layout_search), true);
    viewState.isSearchVisible.bind(binder.visibilityBinding);
    searchView = (SearchView) findViewById(R.id.search_view);
    searchView.setOnQueryTextListener(new SearchQueryListener(this));
    searchView.setOnSearchClickListener(new PhotoMapClickListener(this));
    searchView.setOnQueryTextFocusChangeListener(new PhotoMapFocusListener(this));

    searchListView = (ListView) findViewById(R.id.search_list_view);
    // The result list starts hidden and is shown by code outside this method.
    searchListView.setVisibility(View.GONE);
    searchListView.setOnItemClickListener(new PhotoMapSearchItemListener(this));
  }

  final boolean showCurrentLocation() {
    // Returns false only when the location service is unavailable. A missing last location shows
    // an error dialog and menu section 1, but still returns true.
    boolean ret = true;
    showEmptyMessage(false, 0);
    if (photoController.isServiceAvailable()) {
      Location location = photoController.getLastLocation();
      if (location != null) {
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        // Thumbnails are cleared only when the camera actually moves; when the map is already
        // centred there, setMapLocation returns false and they stay.
        if (setMapLocation(latlng, zoomLevel) && (thumbnailFragment != null)) {
          thumbnailFragment.clearAllThumbnail();
        }
      } else {
        AppLog.warn(logTag(), "No location!!");
        MapDialogFragment.show(context, null, MapDialogFragment.DIALOG_CURRENT_RESIDENCE_FAIL);
        setMenuState(1, true);
      }
    } else {
      MapDialogFragment.show(context, dialogListener, MapDialogFragment.DIALOG_NO_USE_LOCATION_CURRENT_TAB);
      ret = false;
    }
    return ret;
  }

  final void refreshMarkers() {
    if (photoController != null) {
      // Markers are rebuilt from scratch for whichever source the controller is in: favorites or
      // the normal photo list.
      clearMarkers();
      if (photoController.isFavoriteMode()) {
        addFavoriteMarkers();
      } else {
        addNormalMarkers();
      }
    }
  }

  private void addNormalMarkers() {
    PhotoListModel photosInfo = photoController.getPhotoInfoList();
    // With no photo list, no markers are added and markerMap stays as clearMarkers left it.
    if (photosInfo == null) {
      if (isLogEnabled()) {
        AppLog.debug(logTag(), "setNormalMarkerOnMap():PhotosInfo is null.");
      }
    } else {
      if (isLogEnabled()) {
        AppLog.debug(logTag(), "setNormalMarkerOnMap()");
      }
      if (markerMap == null) {
        markerMap = new SparseArray();
      }

      // Each marker's title is its index padded with spaces, for example " 4 ", and its snippet is
      // the position text. The selected index gets the select pin.
      for (int i = 0; i < photosInfo.getCount(); i++) {
        LatLng position = new LatLng(photosInfo.getLatitude(i), photosInfo.getLongitude(i));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.title(" " + String.valueOf(i) + " ");
        markerOptions.snippet(position.toString());
        if (photoController.getCurrentPosition() == i) {
          markerOptions.icon(BitmapDescriptorFactory.fromResource(PinDrawables.getMapSelectPin(i)));
        } else {
          markerOptions.icon(BitmapDescriptorFactory.fromResource(PinDrawables.getMapPin(i)));
        }
        markerOptions.draggable(false);
        // Keys run from 0 to count-1, which the index loops elsewhere depend on.
        markerMap.put(i, googleMap.addMarker(markerOptions));
      }
    }
  }

  private void addFavoriteMarkers() {
    if (markerMap == null) {
      markerMap = new SparseArray();
    }

    // Same layout as addNormalMarkers, but positions come from the favorites list through
    // getLatLngAt.
    for (int i = 0; i < photoController.getFavoriteCount(); i++) {
      LatLng position = photoController.getLatLngAt(i);
      MarkerOptions markerOptions = new MarkerOptions();
      markerOptions.position(position);
      markerOptions.title(" " + String.valueOf(i) + " ");
      markerOptions.snippet(position.toString());
      if (photoController.getCurrentPosition() == i) {
        markerOptions.icon(BitmapDescriptorFactory.fromResource(PinDrawables.getMapSelectPin(i)));
      } else {
        markerOptions.icon(BitmapDescriptorFactory.fromResource(PinDrawables.getMapPin(i)));
      }
      markerOptions.draggable(false);
      markerMap.put(i, googleMap.addMarker(markerOptions));
    }
  }

  final void clearMarkers() {
    if (markerMap != null) {
      // Each marker is removed from the map before the table is emptied and set to null, so
      // callers must rebuild through the add methods.
      for (int i = 0; i < markerMap.size(); i++) {
        Marker marker = (Marker) markerMap.get(i);
        marker.remove();
      }
      markerMap.clear();
    }
    markerMap = null;
  }

  final void updateVisibleBounds() {
    // The span starts at 0.16384 and halves once for each zoom step above 1. At zoom 15 there are
    // 14 halvings: 0.16384 / 16384 = 0.00001. At zoom 10 there are 9: 0.16384 / 512 = 0.00032.
    int idx = (int) zoomLevel;

    latSpan = 0.16384D;
    lngSpan = 0.16384D;
    for (int i = 1; i < idx; i++) {
      latSpan /= 2.0D;
      lngSpan /= 2.0D;
    }

    LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
    LatLng northeast = bounds.northeast;
    LatLng southwest = bounds.southwest;
    double heightLat = northeast.latitude - southwest.latitude;
    double widthLng;
    // the visible region crosses the 180th meridian
    if ((northeast.longitude < 0.0D) && (southwest.longitude > 0.0D)) {
      widthLng = 360.0D + northeast.longitude - southwest.longitude;
    } else
      widthLng = northeast.longitude - southwest.longitude;

    // idx is reused as the margin array index: 0 for portrait, 1 for anything else.
    idx = getResources().getConfiguration().orientation;
		if (idx == Configuration.ORIENTATION_PORTRAIT) {
			idx = 0;
		} else {
			idx = 1;
		}
    boundNorth = northeast.latitude - heightLat * verticalMargins.getFloat(idx, 0.0f);

    // North, east and west are pulled in by the resource margins, but south only by a fixed 0.5
    // percent of the height. For example, a height of 0.02 and a vertical margin of 0.1 put
    // boundNorth 0.002 below the top edge and boundSouth 0.0001 above the bottom edge.
    boundSouth = southwest.latitude + heightLat * 0.005D;
    boundEast = northeast.longitude - widthLng * horizontalMargins.getFloat(idx, 0.0f);

    boundWest = southwest.longitude + widthLng * horizontalMargins.getFloat(idx, 0.0f);
    if (isLogEnabled()) {
      AppLog.debug(logTag(), "NorthEast=" + northeast.latitude + ":" + northeast.longitude);
      AppLog.debug(logTag(), "n_NorthEast=" + boundNorth + ":" + boundEast);
      AppLog.debug(logTag(), "SouthWest=" + southwest.latitude + ":" + southwest.longitude);
      AppLog.debug(logTag(), "n_SouthWest=" + boundSouth + ":" + boundWest);
    }
  }

  final boolean setMapLocation(LatLng location, float zoom) {
    boolean updated = false;
    if (isLogEnabled())
      AppLog.debug(logTag(), "setMapLocation()");
    // Returns true only when the camera is sent to a new place. With no map or view model it does
    // nothing and returns false.
    if ((googleMap != null) && (viewState != null)) {
      CameraPosition pos = null;

      LatLng center = googleMap.getCameraPosition().target;
      // With latSpan 0.00001, a target at latitude 35.0 and a centre at 35.000005 count as the
      // same place. No move happens, and only an empty list triggers a photo search over the
      // current bounds.
      if ((location.latitude - latSpan < center.latitude) && (center.latitude < location.latitude + latSpan) && (location.longitude - lngSpan < center.longitude) && (center.longitude < location.longitude + lngSpan)) {
        updated = false;
        if ((photoController != null) && (photoController.getItemCount() == 0)) {
          photoController.searchPhotos(boundSouth, boundWest, boundNorth, boundEast);
        }
      } else {
        updated = true;
        clearMarkers();
        // The move clears markers, locks scroll, zoom and the location button, and switches to
        // menu section 0. Camera mode 1 records that this move is in progress.
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        setMenuState(0, true);
        pos = new CameraPosition.Builder().target(location).zoom(zoom).build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos));
        viewState.setCameraMode(1);
      }
    }
    return updated;
  }

  void moveCameraIfOutside(Marker marker) {
    LatLng position = marker.getPosition();
    // the visible region crosses the 180th meridian
    if ((boundEast < 0.0D) && (boundWest > 0.0D)) {
      if ((boundNorth < position.latitude) || (boundSouth > position.latitude)
          || ((position.longitude < 0.0D) && (boundEast < position.longitude))
          || ((position.longitude > 0.0D) && (boundWest > position.longitude))) {
        CameraPosition pos = new CameraPosition.Builder().target(position).zoom(zoomLevel).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos));
        viewState.setCameraMode(3);
      }
    } else if ((boundNorth < position.latitude) || (boundSouth > position.latitude)
        || (boundEast < position.longitude) || (boundWest > position.longitude)) {
      CameraPosition pos = new CameraPosition.Builder().target(position).zoom(zoomLevel).build();
      googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos));
      viewState.setCameraMode(3);
    }
  }

  final void refreshPhotoSource() {
    // The empty message names favorites or photos by source and is hidden whenever there are
    // items.
    if (photoController.getItemCount() == 0) {
      if (photoController.isFavoriteMode()) {
        showEmptyMessage(true, R.string.msg_no_favorite);
      } else {
        showEmptyMessage(true, R.string.msg_no_photo);
      }
    } else {
      showEmptyMessage(false, 0);
    }
    if (photoController.isFavoriteMode()) {
      // A current position past the end of the favorites list wraps to 0 before the thumbnails,
      // markers and bitmaps are rebuilt.
      if (photoController.getCurrentPosition() >= photoController.getFavoriteCount()) {
        photoController.setCurrentPosition(0);
      }
      thumbnailFragment.setPhotosInfo();
      clearMarkers();
      addFavoriteMarkers();
      loadPhotoList(true);
    } else {
      // In normal mode the existing markers are only restyled, with the select pin on the current
      // index; nothing is added or removed.
      int selected = photoController.getCurrentPosition();
      if ((selected != -1) && (markerMap != null)) {
        for (int i = 0; i < markerMap.size(); i++) {
          Marker marker = (Marker) markerMap.get(i);
          if (selected == i)
            marker.setIcon(BitmapDescriptorFactory.fromResource(PinDrawables.getMapSelectPin(i)));
          else
            marker.setIcon(BitmapDescriptorFactory.fromResource(PinDrawables.getMapPin(i)));
        }
      }
    }
  }

  final void showRequestedPhoto() {
    // Needs the view model, the controller and a pending favorite, and makes the map side visible
    // first. Without a map the favorite stays pending.
    if ((viewState != null) && (photoController != null) && (pendingFavorite != null)) {
      setListViewMode(true);
      if (googleMap != null) {
        if (portMenuFragment != null) {
          portMenuFragment.setFavoriteFilter(true);
        }
        if (landMenuFragment != null) {
          landMenuFragment.setFavoriteFilter(true);
        }
        setMenuState(3, true);
        // The favorite's id becomes a list index, which is set as the current favorite before the
        // forced filter rebuilds thumbnails and markers.
        int index = photoController.getPositionIndex(pendingFavorite.getId());
        photoController.setFavoritePosition(index);
        applySourceFilter(true, true);
        // The scroll is posted so it runs after the views rebuilt by applySourceFilter.
        handler.post(new PhotoMapScrollRunnable(this, index));
        pendingFavorite = null;
        LatLng center = googleMap.getCameraPosition().target;
        LatLng position = photoController.getLatLngAt(index);
        if (isLogEnabled()) {
          AppLog.debug(logTag(),
              String.format("[%f:%f]", Double.valueOf(position.latitude), Double.valueOf(position.longitude)));
          AppLog.debug(logTag(),
              String.format("[%f:%f]", Double.valueOf(center.latitude), Double.valueOf(center.longitude)));
        }
        // The camera moves only when the favorite lies outside the latSpan/lngSpan box around the
        // current centre. This mirrors the test in setMapLocation, but with the centre and the
        // target swapped.
        if (!((center.latitude - latSpan < position.latitude) && (position.latitude < center.latitude + latSpan)
            && (center.longitude - lngSpan < position.longitude) && (position.longitude < center.longitude + lngSpan))) {
          CameraPosition pos = new CameraPosition.Builder().target(position).zoom(zoomLevel).build();
          googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
        }
      }
    }
  }

  final boolean applySourceFilter(boolean favoriteMode, boolean force) {
    boolean applied = false;
    // Acts when the mode changes or force is true, and only when both fragments exist.
    if ((photoController != null) && ((photoController.isFavoriteMode() != favoriteMode) || force)) {
      if ((thumbnailFragment != null) && (gridFragment != null)) {
        // Bitmaps are cleared and the mode is set even when the list then turns out empty. In that
        // case the method returns false without rebuilding markers or touching the empty message.
        photoController.clearBitmaps();
        photoController.setFavoriteMode(favoriteMode);
        // With items, thumbnails, markers and bitmaps are rebuilt for the new source, and the grid
        // recomputes its column count only while it is shown.
        if (photoController.getItemCount() > 0) {
          showEmptyMessage(false, 0);
          thumbnailFragment.setPhotosInfo();
          refreshMarkers();
          loadPhotoList(favoriteMode);
          if (((Boolean) viewState.isGridVisible.get()).booleanValue()) {
            gridFragment.updateColumnCount();
          }
          applied = true;
        }
      }
    }
    return applied;
  }

  void addOrRemoveFavorite(int idx, boolean isFavorite) {
    // In favorite mode the tap toggles a selection, and the thumbnail is marked with the opposite
    // of what toggleSelection returns. Otherwise isFavorite picks between removing and adding the
    // favorite.
    if (photoController.isFavoriteMode()) {
      boolean selected = photoController.toggleSelection(idx);
      if (selected) {
        thumbnailFragment.setThumbnailSelected(idx, false);
      } else {
        thumbnailFragment.setThumbnailSelected(idx, true);
      }
    } else if (isFavorite) {
      photoController.removeFavoriteAt(idx);
      thumbnailFragment.setThumbnailSelected(idx, false);
    } else {
      // 0 means added. -3 and -5 each choose their own dialog, and every other code gets the
      // generic register-fail dialog; on any failure both favorite buttons are reset to off.
      int rc = photoController.addFavoriteAt(idx);
      if (rc == 0) {
        thumbnailFragment.setThumbnailSelected(idx, true);
      } else {
        if (rc == -3) {
          MapDialogFragment.show(context, null, MapDialogFragment.DIALOG_FAVORITE_FAIL);
        } else if (rc == -5) {
          MapDialogFragment.show(context, null, MapDialogFragment.DIALOG_NO_NETWORK_CONNECTION);
        } else {
          MapDialogFragment.show(context, null, MapDialogFragment.DIALOG_FAVORITE_REGISTER_FAIL);
        }
        if (portMenuFragment != null) {
          portMenuFragment.updateFavoriteButton(false);
        }
        if (landMenuFragment != null)
          landMenuFragment.updateFavoriteButton(false);
      }
    }
  }

  final void setAllMarkersVisible(boolean visible) {
    if (markerMap != null) {
      for (int i = 0; i < markerMap.size(); i++) {
        Marker marker = (Marker) markerMap.get(i);
        marker.setVisible(visible);
      }
    }
  }

  /**
   * Shows only the marker at index and hides all the others. Returns null when markerMap is null
   * or index is not one of its keys.
   */
  Marker selectMarker(int index) {
    Marker selected = null;
    if (markerMap != null) {
      for (int i = 0; i < markerMap.size(); i++) {
        Marker marker = (Marker) markerMap.get(i);
        if (i == index) {
          marker.setVisible(true);
          selected = marker;
        } else {
          marker.setVisible(false);
        }
      }
    }
    return selected;
  }

  Marker setMarkerVisible(int index, boolean visible) {
    Marker marker;
    // Index must be below the marker count; otherwise nothing changes and null is returned.
    if ((markerMap != null) && (markerMap.size() > index)) {
      marker = (Marker) markerMap.get(index);
      marker.setVisible(visible);
    } else {
      marker = null;
    }
    return marker;
  }

  final void setMenuState(int mode, boolean grid) {
    // Both bars get the same section so they stay in step, whichever one is visible.
    if (portMenuFragment != null) {
      portMenuFragment.setSection(mode, grid);
    }
    if (landMenuFragment != null)
      landMenuFragment.setSection(mode, grid);
  }

  final boolean startNavigation(boolean navigate) {
    if (photoController != null) {
      // Returns true only with the service available, a known location and at least one item.
      // navigate selects mode 1, otherwise mode 2.
      if (photoController.isServiceAvailable()) {
        if (photoController.getLastLocation() == null) {
          AppLog.warn(logTag(), "No location!!");
          MapDialogFragment.show(context, null, MapDialogFragment.DIALOG_CURRENT_RESIDENCE_FAIL);
        } else if (photoController.getItemCount() > 0) {
          // A true navigate starts the direction search; a false one hides the navigation panel
          // and shows all markers.
          photoController.setNaviMode(navigate ? 1 : 2);
          resetPhotoSelection(navigate);
          return true;
        } else {
          MapDialogFragment.show(context, null, MapDialogFragment.DIALOG_NO_PHOTO_ROUTE);
          return false;
        }
      } else {
        MapDialogFragment.show(context, dialogListener, MapDialogFragment.DIALOG_NO_USE_LOCATION_ROUTE_TAB);
      }
    }
    return false;
  }

  final void resetPhotoSelection(boolean resume) {
    if ((viewState != null) && (photoController != null)) {
      // Existing route lines are removed from the map first in both cases.
      if (routeLines != null) {
        for (Object overlay : routeLines) {
          ((com.google.android.gms.maps.model.Polyline) overlay).remove();
        }
        routeLines.clear();
      }
      routeLines = null;
      if (resume) {
        photoController.startSearchDirections();
      } else {
        setNavigationVisible(false, true);
        setAllMarkersVisible(true);
      }
    }
  }

  final void loadPhotoList(boolean favoriteMode) {
    // Bitmaps load asynchronously, and the callback is told which source they belong to.
    photoController.loadAllBitmaps(new PhotoMapBitmapCallback(this, favoriteMode));
  }

  // orientation 1: portrait, 2: landscape
  void setListViewModeLayout(int orientation, boolean mapMode) {
    if (viewState != null) {
      // Orientations other than portrait and landscape leave the menu flags unchanged. In map mode
      // both grid button bars are hidden whatever the orientation.
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        viewState.isPortMenuVisible.set(Boolean.valueOf(true));
        viewState.isLandMenuVisible.set(Boolean.valueOf(false));
      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        viewState.isPortMenuVisible.set(Boolean.valueOf(false));
        viewState.isLandMenuVisible.set(Boolean.valueOf(true));
      }
      if (mapMode) {
        viewState.isPortGridButtonsVisible.set(Boolean.valueOf(false));
        viewState.isLandGridButtonsVisible.set(Boolean.valueOf(false));
      } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        viewState.isPortGridButtonsVisible.set(Boolean.valueOf(true));
        viewState.isLandGridButtonsVisible.set(Boolean.valueOf(false));
      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        viewState.isPortGridButtonsVisible.set(Boolean.valueOf(false));
        viewState.isLandGridButtonsVisible.set(Boolean.valueOf(true));
      }
    }
  }

  void setNavigationVisible(boolean visible, boolean animate) {
    // On a real change, the navigation panel and the map overlay swap visibility, with optional
    // slide animations. When the panel is already in the asked state, only the navigation mode is
    // set: 3 for visible, 0 for hidden.
    if ((viewState != null) && (((Boolean) viewState.isNaviVisible.get()).booleanValue() != visible)) {
      viewState.isNaviVisible.set(Boolean.valueOf(visible));
      viewState.isMapOverlayVisible.set(Boolean.valueOf(!visible));
      if (animate) {
        RelativeLayout toolLayout = (RelativeLayout) findViewById(R.id.layout_navi);
        Animation toolAnimation;
        RelativeLayout mapLayout = (RelativeLayout) findViewById(R.id.layout_ovarlay_map);
        Animation mapAnimation;
        // Showing slides the panel in from the left while the overlay slides out right, and hiding
        // reverses this. Each direction has its own listener for the end of the animation.
        if (visible) {
          toolAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
          toolAnimation.setAnimationListener(new PhotoMapHideAnimationListener(this));
          mapAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
        } else {
          toolAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
          mapAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
          mapAnimation.setAnimationListener(new PhotoMapShowAnimationListener(this));
        }
        toolLayout.startAnimation(toolAnimation);
        mapLayout.startAnimation(mapAnimation);
      }
    } else if (visible) {
      photoController.setNaviMode(3);
    } else {
      photoController.setNaviMode(0);
    }
  }

  void setSearchVisible(boolean visible, boolean animate) {
    // Acts only on a real change. Menu section 2 is used while searching and 1 after, and the
    // overlay is shown exactly when search is hidden.
    if ((viewState != null) && (((Boolean) viewState.isSearchVisible.get()).booleanValue() != visible)) {
      if (visible)
        setMenuState(2, true);
      else {
        setMenuState(1, true);
      }
      viewState.isSearchVisible.set(Boolean.valueOf(visible));
      viewState.isMapOverlayVisible.set(Boolean.valueOf(!visible));
      if (animate) {
        RelativeLayout toolLayout = (RelativeLayout) findViewById(R.id.layout_search);
        Animation toolAnimation;
        RelativeLayout mapLayout = (RelativeLayout) findViewById(R.id.layout_ovarlay_map);
        Animation mapAnimation;
        if (visible) {
          toolAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
          // When showing, the listener on the panel's slide-in runs after it; when hiding, the
          // listener on the overlay's slide-in does.
          toolAnimation.setAnimationListener(new PhotoMapSearchFocusListener(this));
          mapAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
        } else {
          toolAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
          mapAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
          mapAnimation.setAnimationListener(new PhotoMapResetAnimationListener(this));
        }
        toolLayout.startAnimation(toolAnimation);
        mapLayout.startAnimation(mapAnimation);
      }
    }
  }

  public void showEmptyMessage(boolean show, int msgResId) {
    // Drives the thumbnail strip and the grid together: each list is hidden and its message shown
    // with the same string, or the reverse with empty text. Nothing happens without a view model.
    if (viewState != null)
      if (show) {
        viewState.isThumbnailVisible.set(Boolean.valueOf(false));
        viewState.isThumbnailMessageVisible.set(Boolean.valueOf(true));
        viewState.thumbnailMessageText.set(getString(msgResId));
        viewState.isGridListVisible.set(Boolean.valueOf(false));
        viewState.isGridMessageVisible.set(Boolean.valueOf(true));
        viewState.gridMessageText.set(getString(msgResId));
      } else {
        viewState.isThumbnailVisible.set(Boolean.valueOf(true));
        viewState.isThumbnailMessageVisible.set(Boolean.valueOf(false));
        viewState.thumbnailMessageText.set("");
        viewState.isGridListVisible.set(Boolean.valueOf(true));
        viewState.isGridMessageVisible.set(Boolean.valueOf(false));
        viewState.gridMessageText.set("");
      }
  }
}
