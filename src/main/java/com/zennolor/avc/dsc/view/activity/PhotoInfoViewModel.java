package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;
import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.model.PhotoItem;
import com.zennolor.avc.dsc.model.PhotoListModel;
import com.zennolor.avc.dsc.model.SearchPlace;
import com.zennolor.avc.dsc.model.exception.ServiceException;
import com.zennolor.avc.dsc.model.service.FavoritePhotoService;
import com.zennolor.avc.dsc.model.service.IndexPair;
import com.zennolor.avc.dsc.model.service.MapService;
import com.zennolor.avc.dsc.model.service.ServiceLocator;
import com.zennolor.avc.dsc.view.viewmodel.ViewModel;
import com.zennolor.avc.dsc.photomap.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Constructed with a listener, which can later be swapped with detachListener and attachListener.
 * dispose clears cached bitmaps and releases both services from ServiceLocator. After that the
 * service fields are null, and the methods that test them do nothing or return their fallback
 * values.
 */
public class PhotoInfoViewModel extends ViewModel {

    /**
     * ログ出力用TAG
     */
    public static final String TAG = PhotoInfoViewModel.class.getSimpleName();

    /**
     * コールバックリスナコンテキスト
     */
    PhotoInfoListener listener = null;

    /**
     * 写真情報サービスコンテキスト
     */
    MapService photoService = null;

    /**
     * 写真情報センテキスト
     */
    PhotoListModel photoInfoList = null;

    /**
     * バックグラウンドスレッドコンテキスト
     */
    Thread searchThread = null;

    /**
     * お気に入り情報サービスコンテキスト
     */
    FavoritePhotoService favoriteService = null;

    /**
     * 写真画像キャッシュコンテキスト
     */
    HashMap bitmapCache = null;

    /**
     * 画像生成スレッドコンテキスト
     */
    private Thread bitmapThread = null;

    /**
     * 画像生成スレッド停止フラグ
     */
    boolean stopRequested = false;

    /**
     * 画像生成排他用オブジェクト
     */
    Object bitmapLock = new Object();

    /**
     * 通常モード選択中の写真位置
     */
    int normalPosition = 0;

    /**
     * お気に入りモード選択中の写真位置
     */
    int favoritePosition = 0;


    /**
     * お気に入りモードフラグ
     */
    private boolean favoriteMode = false;

    /**
     * ナビモード
     */
    private int naviMode = 0;

    /**
     * サムネイル圧縮表示時のサンプリング率
     */
    private int sampleSize = 1;

    /**
     * ログ出力制御
     */
    @Override
    protected boolean isLogEnabled() {
        // Returns a constant false, so every AppLog.debug guarded by isLogEnabled here and in the
        // task classes is skipped.
        return false;
    }

    /**
     * ログ用TAG取得
     */
    @Override
    protected String logTag() {
        return PhotoInfoViewModel.class.getSimpleName();
    }

    /**
     * コンストラクタ
     */
    public PhotoInfoViewModel(Context context, Handler handler, PhotoInfoListener listener, int sampleRate) {
        super(context, handler);
        this.listener = listener;
        // A sampleRate of 0 or below keeps the default of 1, meaning loadBitmap does not
        // downscale. The value is also passed to the favorite service.
        if (sampleRate > 0) {
            this.sampleSize = sampleRate;
        }
        // Runs after listener is set, so a location found during initialization reaches the
        // listener given to the constructor.
        initializeViewModel();
    }

    /**
     * 初期値設定
     */
    protected void initializeViewModel() {
    	if (isLogEnabled()) AppLog.debug(logTag(), "initializeViewModel()");
        photoService = ServiceLocator.getMapService(context);
        favoriteService = ServiceLocator.getFavoriteService(context, sampleSize);
        
        try {
            // プロバイダの判定
            boolean isGps = photoService.isAvailable(LocationManager.GPS_PROVIDER);
            boolean isNetwork = photoService.isAvailable(LocationManager.NETWORK_PROVIDER);
            // The last location is reported only when both the GPS and network providers are
            // available; otherwise the listener gets no location event here.
            if(isGps==true&&isNetwork==true){
                Location loc =  photoService.getLastLocation();
                if(listener != null){
                    listener.onLocationReceived(loc);                
                }
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            // A ServiceException from either availability check or from getLastLocation is
            // reported as a service error instead.
            if(listener!=null){
                listener.onServiceError();                
            }
        }
    }

    /**
     * ナビモード設定
     */
    public void setNaviMode(int naviMode) {
        this.naviMode = naviMode;
    }

    /**
     * 位置セット取得
     */
    public PhotoPosition getPhotoPosition(int target) {
        // 写真情報位置保持クラス
        PhotoPosition position = null;

        // Favorite mode looks the item up in the favorite list, and normal mode reads the search
        // result at the same index. The result is null when the source is missing, or, in favorite
        // mode, when no item exists at target.
        if (favoriteMode) {
            if (favoriteService != null) {
                PhotoItem item = favoriteService.getFavorite(target);
                if (item != null) {
                    position = new PhotoPosition(item.ownerId, item.id);
                }
            }
        } else {
            if (photoInfoList != null) {
                position = new PhotoPosition(photoInfoList.getOwnerId(target), photoInfoList.getPhotoId(target));
            }
        }
        return position;
    }

    /**
     * インスタンス破棄
     */
    @Override
    public void dispose() {
        // The listener is detached first so posted runnables that run during teardown find no
        // listener. clearBitmaps runs while favoriteService is still set, so bitmaps it holds are
        // not recycled.
        super.dispose();
        detachListener();
        clearBitmaps();
        photoService = null;
        ServiceLocator.releaseMap();
        favoriteService = null;
        ServiceLocator.releaseFavorite();
    }

    /**
     * リスナの切り離し
     */
    public void detachListener() {
        this.listener = null;
    }

    /**
     * 指定位置の写真登録有無判定
     */
    public boolean isFavoriteAt(int target) {
        if (favoriteMode) {
            if (favoriteService != null) {
                // In favorite mode the result is the inverse of the service's selection flag at
                // target, not a membership test.
                return !favoriteService.isSelected(target);
            }
        } else {
            // In normal mode, an index at or past the result count gives false without a lookup.
            if ((favoriteService != null) && (photoInfoList != null)
                    && (photoInfoList.getCount() > target)) {
                return favoriteService.containsFavorite(photoInfoList.getOwnerId(target),
                        photoInfoList.getPhotoId(target));
            }
        }
        return false;
    }

    /**
     * お気に入り位置取得
     */
    public int getPositionIndex(long key) {
        return (favoriteService == null) ? 0 : favoriteService.getFavoriteIndex(key);
    }

    /**
     * お気に入りキー登録有無判定
     */
    public boolean isFavoriteKey(long key) {
        return (favoriteService == null) ? false : favoriteService.containsPhotoId(key);
    }

    /**
     * お気に入り登録要求
     */
    public int addFavoriteAt(int target) {
        // 戻り値
        int ret = 0;

        // 登録可否確認
        if ((favoriteService == null) || (photoService == null)) {
            // The checks run in this order and return these codes: -1 for no service, -4 for no
            // search results, -2 for target out of range, -3 when the service refuses another
            // favorite, -5 for no cached thumbnail and no network, and -1000 for a service
            // exception. Success returns 0, while a negative result from addFavorite passes
            // through unchanged.
            return -1;
        }

        // 写真情報の状態確認
        if (photoInfoList == null) {
            ret = -4;
            return ret;
        }

        // 選択項目チェック
        if(photoInfoList.getCount() <= target) {
            ret = -2;
            return ret;
        }

        // 登録可否判定
        if (!favoriteService.canAddFavorite()) {
            ret = -3;
            return ret;
        }

        // 登録処理
        try {
            // 現在保持しているものを流用
            Bitmap cachedBitmap = (Bitmap)bitmapCache.get(photoInfoList.getPhotoUrl(target));

            // A cached thumbnail lets the favorite be added offline; without one, a network
            // connection is required.
            if ( cachedBitmap == null && AppUtil.isNetworkConnected(context) == false ) {
                ret = -5;
                return ret;
            }

            // The location is saved with an interval of 1000, and the returned timestamp is stored
            // with the favorite. removeFavoriteAt later uses that timestamp to find the location
            // to remove.
            int interval = 1000;
            long timeStamp = photoService.saveLocation(photoInfoList.getLatitude(target),
                    photoInfoList.getLongitude(target),
                    interval);
            ret = favoriteService.addFavorite(photoInfoList.getPhoto(target),
                    timeStamp, interval, cachedBitmap);
            // Any non-negative service result is collapsed to 0, so callers see only 0 or a
            // negative code.
            if (ret >= 0) {
                ret = 0;
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            ret = -1000;
        }
        return ret;
    }

    /**
     * お気に入り登録解除要求
     */
    public int removeFavoriteAt(int target) {
        // 戻り値
        int ret = 0;

        // 解除可否確認
        if ((favoriteService == null) || (photoService == null)) {
            // Uses the same leading codes as addFavoriteAt (-1, -4, -2). A favorite that is not
            // found and a ServiceException both end in -1000; on success the service's own result
            // is returned.
            return -1;
        }

        // 写真情報の状態確認
        if (photoInfoList == null) {
            ret = -4;
            return ret;
        }

        // 選択項目チェック
        if(photoInfoList.getCount() <= target) {
            ret = -2;
            return ret;
        }

        // 補助サービスの設定解除
        PhotoItem item = favoriteService.findFavorite(photoInfoList.getOwnerId(target),
                                                      photoInfoList.getPhotoId(target));
        if (item != null) {
            try {
                // The saved location is removed first, keyed by the stored timestamp. If this
                // throws, the favorite itself is left in place.
                photoService.removeLocation(item.timestamp);
                ret = favoriteService.removeFavorite(photoInfoList.getOwnerId(target),
                                                     photoInfoList.getPhotoId(target),
                                                     bitmapCache);
                return ret;
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        ret = -1000;
        return ret;
    }

    /**
     * ビットマップ参照要求
     */
    public void loadAllBitmaps(BitmapCallback callback) {
        if (isLogEnabled()) AppLog.debug(logTag(), "getAllBitmap():" +
                ((bitmapThread != null)? String.valueOf(bitmapThread.isAlive()) : "null"));

		// The mode is read at call time; the loader that starts keeps working through the list of
		// that mode.
		if(favoriteMode){
        	// お気に入りモードの画像取得
        	startFavoriteBitmapLoad(callback);
        } else {
            // 通常モードの画像取得
            startNormalBitmapLoad(callback);
        }
	}
	
	/**
	 * 通常モード取得画像クリア
	 */
	final void clearBitmaps() {
		if (isLogEnabled()) AppLog.debug(logTag(), "clearBitmap():start");
		// The field is nulled below in every case, so startNormalBitmapLoad builds a fresh map on
		// its next call.
		if (bitmapCache != null) {
		    synchronized (bitmapLock) {
		        for (Map.Entry<String, Bitmap> entry : ((Map<String, Bitmap>)bitmapCache).entrySet()) {
			        Bitmap bitmap = entry.getValue();
			        // お気に入りで保持しているものは解放しない
			        Bitmap cachedBitmap = null;
			        // A bitmap that the favorite service also holds for the same key is not
			        // recycled, because addFavoriteAt can hand the cached bitmap to the favorite
			        // service.
			        if (favoriteService != null) {
			            cachedBitmap = favoriteService.getCachedBitmap(entry.getKey());
        			}
        			if (!entry.getValue().isRecycled() &&
        			    (cachedBitmap == null ||
        			    !bitmap.equals(cachedBitmap)) ) {
        				entry.getValue().recycle();
        			}
        		}
			    bitmapCache.clear();
        	}
    	}
		// Once this is null, running loader and delivery tasks that test bitmapCache skip storing
		// and delivering.
		synchronized (bitmapLock) {
			this.bitmapCache = null;
		}
		if (isLogEnabled()) AppLog.debug(logTag(), "clearBitmap():end");
	}

	/**
	 * ビットマップ生成スレッド停止
	 */
    public void stopBitmapThread() {
        // stopRequested is set, and the caller blocks in join until the loader notices it between
        // items. A loader waiting on a delivery latch exits only after that posted delivery has
        // run, so join returns only after any pending delivery runnable has run.
        if (bitmapThread != null && bitmapThread.isAlive()) {
            if (isLogEnabled()) AppLog.debug(logTag(), "Bitmap thread stop request.");
            try {
                stopRequested = true;
                bitmapThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isLogEnabled()) AppLog.debug(logTag(), "Bitmap thread finish stoped.");
            bitmapThread = null;
        }
    }

    /**
     * 写真情報取得
     */
	public PhotoListModel getPhotoInfoList() {
        return photoInfoList;
    }

	/**
	 * 選択状態切替
	 */
	public boolean toggleSelection(int target) {
        if (favoriteService != null) {
            return favoriteService.toggleSelection(target);
        }
        return false;
    }

	/***
     * サービス状態取得
     */
    private int getServiceStatus() {
        // -1 stands for no service or a status query that threw.
        if (photoService != null) {
            try {
                return photoService.getStatus();
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /***
     * 現在位置サービス提供制御
     */
    public boolean isServiceAvailable() {
        // 状態3のみ提供不可として扱う
        switch(getServiceStatus()) {
        // Only status 3 counts as unavailable, so the -1 from a missing or failing service still
        // reports available.
        case 3:
            return false;
        default:
            return true;
        }
    }

    /***
     * 現在位置取得
     */
    public Location getLastLocation() {
        // Returns null when there is no service or the query throws. DirectionsSearchTask uses
        // this value as the route start.
        if (photoService != null) {
            try {
                return photoService.getLastLocation();
            } catch (ServiceException e) {
                e.printStackTrace();            }
        }
        return null;
    }

    /***
     * 位置サービス再開
     */
    public void resumeLocationUpdates() {
        if (photoService != null) {
            photoService.flush();
        }
    }

    /***
     * 位置サービス一時停止
     */
    public void pauseLocationUpdates() {
        if (photoService != null) {
            photoService.release();
        }
    }

    /***
     * 位置サービス提供制御
     */
    public void setLocationEnabled(boolean bEnabled) {
        if (photoService != null) {
            try {
                photoService.setEnabled(bEnabled);
            } catch (ServiceException e) {
                e.printStackTrace();            }
        }
    }

    /***
     * 指定位置までの経路取得
     */
    public void startSearchDirections() {
        // Each call starts a new thread that is not kept in a field; unlike searchPhotos, nothing
        // limits these to one at a time, and each posts its own result.
        new Thread(new DirectionsSearchTask(this), "PhotoInfoViewModel.searchDirections").start();
    }

    /***
     * 写真サービスからの取得スレッド起動
     */
    public void searchPhotos(double south, double west, double north, double east) {
        // PhotoSearchTask clears searchThread when it finishes, so a request made while a search
        // runs is ignored and sends no onSearchStart.
        if (null == searchThread) {
            if (listener != null) listener.onSearchStart();
            searchThread = new Thread(new PhotoSearchTask(this, south, west, north, east));
            searchThread.start();
        }
    }

    /***
     * 現在位置セット
     */
    public void setCurrentPosition(int target) {
        // Positions are kept separately per mode, so switching modes brings back each list's own
        // selection.
        if (favoriteMode) {
            favoritePosition = target;
        } else {
            normalPosition = target;
        }
    }

    /***
     * お気に入りモードの位置セット
     */
    public void setFavoritePosition(int target) {
        favoritePosition = target;
    }

    /***
     * 現在位置取得
     */
    public int getCurrentPosition() {
        int ret = -1;
        if (favoriteMode) {
            ret = favoritePosition;
        } else {
            ret = normalPosition;
        }
        return ret;
    }

    /***
     * リスナの関連付け
     */
    public void attachListener(Context context, Handler handler, PhotoInfoListener listener) {
        super.bind(context, handler);
        this.listener = listener;
    }

    /***
     * 指定位置の座標
     */
    public LatLng getLatLngAt(int target) {
        // Coordinates always come from the favorite list, whatever the mode. The result is null
        // without a favorite service.
        if (favoriteService != null) {
            return new LatLng(favoriteService.getLatitude(target), favoriteService.getLongitude(target));
        }
        return null;
    }

    /***
     * 指定位置のビットマップ
     */
    public Bitmap getBitmapAt(int target) {
        Bitmap bmp = null;

        // Favorite mode asks the service for the thumbnail. Normal mode only reads the cache and
        // returns null for an index not loaded yet; it never starts a load.
        if (favoriteMode) {
            if (favoriteService != null) {
                bmp = favoriteService.getThumbnail(target);
            }
        } else {
            if ((bitmapCache != null) && bitmapCache.containsKey(photoInfoList.getPhotoUrl(target))) {
                synchronized (bitmapLock) {
                    bmp = (Bitmap)bitmapCache.get(photoInfoList.getPhotoUrl(target));
                }
            }
        }
        return bmp;
    }

    /***
     * お気に入りモード取得
     */
    public boolean isFavoriteMode() {
        return favoriteMode;
    }
    /***
     * お気に入りモード設定
     */
    public void setFavoriteMode(boolean aFavoriteMode) {
        this.favoriteMode = aFavoriteMode;
    }

    /***
     * ナビモード取得
     */
    public int getNaviMode() {
        return naviMode;
    }
    /***
     * アイテム数取得
     */
    public int getItemCount() {
        int cnt = 0;
        // The count follows the current mode: favorites, or search results (0 before any search
        // has completed).
        if (favoriteMode) {
            cnt = getFavoriteCount();
        } else {
            if (photoInfoList != null) {
                cnt = photoInfoList.getCount();
            }
        }
        return cnt;
    }
    /***
     * 最終検索位置リロード
     */
    public LatLng loadPrevSearchPlace() {
        // Reads the SearchPlace written by saveLastSearchPlace. A missing file, a read or cast
        // failure, or a disabled place all give null.
        try (FileInputStream fi = context.openFileInput("PrevSearchPlace.dat");
             ObjectInputStream si = new ObjectInputStream(fi)) {
            SearchPlace sp = (SearchPlace)si.readObject();
            if (sp.isEnabled()) {
                return new LatLng(sp.getLatitude(),sp.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /***
     * 最終検索位置保存
     */
    public void saveLastSearchPlace(boolean bEnable, double latitude, double longitude) {
        // Overwrites the private file on each call. With bEnable false, the stored place is one
        // that loadPrevSearchPlace treats as absent. Failures are only printed.
        SearchPlace place = new SearchPlace(bEnable, latitude, longitude);

        try {
            FileOutputStream fo = context.openFileOutput("PrevSearchPlace.dat", Context.MODE_PRIVATE);
            ObjectOutputStream so = new ObjectOutputStream(fo);
            so.writeObject(place);
            so.close();
            fo.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * お気に入りプレビュー
     */
    public void saveFavorites() {
        if (favoriteService != null) {
            favoriteService.saveIfDirty();
        }
    }

    /***
     * お気に入り情報の更新
     */
    public int clearFavorites() {
        // 戻り値
        int ret = 0;

        // 登録可否確認
        if ((favoriteService == null) || (photoService == null)) {
            return -1;
        }

        // The photo service is reset before the favorites are cleared. The method returns -1
        // without both services, otherwise the favorite service's result.
        photoService.reset();

        ret = favoriteService.clearFavorites(bitmapCache);

        return ret;
    }

    /**
     * お気に入り写真画像リファレンス解除
     */
    public void removeSelectedFavorites() {
        // 登録可否確認
        if ((favoriteService == null)) {
            return;
        }

        // Saved locations are removed for each selected favorite first, with each failure only
        // printed; applySelections then updates the favorite list. The selection count is read
        // again on every pass.
        for ( int i=0; i<favoriteService.getSelectionCount(); i++ ) {
            // お気に入り情報取得
            IndexPair pair = favoriteService.getSelection(i);
            PhotoItem item = favoriteService.findFavorite(pair.first, pair.second);

            // 補助サービスの設定解除
            if (item != null) {
                try {
                    photoService.removeLocation(item.timestamp);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }

         favoriteService.applySelections(bitmapCache);
    }

    /**
     * 選択された写真情報をリロード
     */
    public void clearFavoriteSelections() {
        if ( favoriteService != null ) {
            favoriteService.clearSelections();
        }
    }

    /**
     * お気に入り件数取得
     */
    public int getFavoriteCount() {
        // 戻り値
        int ret = 0;

        if ( favoriteService != null ) {
            ret = favoriteService.getFavoriteCount();
        }
        return ret;
    }

    /**
     * 通常モードの画像取得
     */
    private void startNormalBitmapLoad(BitmapCallback callback) {
        // 画像キャッシュの生成
        if (bitmapCache == null) bitmapCache = new HashMap();

        // Without search results, no loader thread starts and bitmapThread keeps its previous
        // value.
        if (photoInfoList != null) {
            int count = photoInfoList.getCount();
            // Reset before the thread starts; if left true by stopBitmapThread, the new loop would
            // end before its first item.
            stopRequested = false;
            bitmapThread = new Thread(new NormalBitmapLoadTask(this, count, callback), "PhotoInfoViewModel.getAllBitmapOnNormal");
            bitmapThread.start();
        }
    }

    /**
     * お気に入りモードの画像取得
     */
    private void startFavoriteBitmapLoad(BitmapCallback callback) {
        if (favoriteService != null) {
            int count = favoriteService.getFavoriteCount(); 
            stopRequested = false;
            bitmapThread = new Thread(new FavoriteBitmapLoadTask(this, count, callback), "PhotoInfoViewModel.getAllBitmapOnFavorite");
            bitmapThread.start();
        }
    }

    /**
     * ビットマップ取得
     */
    Bitmap loadBitmap(String url) {
        if (isLogEnabled()) AppLog.debug(logTag(), "receiveBitmap():" + url);

        Bitmap bitmap = null;
        if (photoService != null) {
            try {
                bitmap = photoService.loadImage(url);
                // A null from the service is replaced by the bundled error image, so callers get a
                // bitmap unless the service is missing or throws.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.err_img_square);
                } else {
                    // Downscales by integer division: 800x600 with sampleSize 4 becomes 200x150.
                    // The full-size original is recycled once the scaled copy exists.
                    if (sampleSize > 1) {
                        Bitmap tmpBitmap = bitmap;
                        int width  = bitmap.getWidth()/sampleSize;
                        int height = bitmap.getHeight()/sampleSize;
                        bitmap = Bitmap.createScaledBitmap(bitmap,width,height,false);
                        tmpBitmap.recycle();
                    }

                    if (isLogEnabled()) AppLog.debug(logTag(), String.format("bitmap[%d:%d]", bitmap.getWidth(), bitmap.getHeight()));
                }
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
