/*
 * Shows a horizontal strip of thumbnail items and tracks which one is enlarged as the selection.
 * onCreateView inflates a fixed pool of item views once, each tagged with its index on the root,
 * star button and image; onActivityCreated then looks up the scroll view and item layout that most
 * other methods depend on. setPhotosInfo rebuilds the strip by clearing it and re-adding the first
 * N pooled views in index order, while refreshDraw only restyles views already placed and then
 * asks PhotoInfoViewModel to load bitmaps, which return through ThumbnailBitmapListener into
 * setThumbnailBitmap. The selectedThumbnail field is shared with ThumbnailTouchListener, which
 * replaces it on each touch.
 */
package com.zennolor.avc.dsc.view.controls;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.activity.MapViewModel;
import com.zennolor.avc.dsc.view.activity.PhotoInfoViewModel;
import com.zennolor.avc.dsc.view.activity.PhotoMapActivity;
import com.zennolor.avc.dsc.view.parts.GroupBinder;
import com.zennolor.avc.dsc.view.parts.TextViewBinder;
import com.zennolor.avc.dsc.view.pins.PinDrawables;
import com.zennolor.avc.dsc.view.viewmodel.BaseFragment;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

import java.util.ArrayList;

public class ThumbnailFragment extends BaseFragment {

	/***********************************************************************
	 * fields
	 **********************************************************************/
	// view
	// HorizontalScrollView
	private HorizontalScrollView scrollView = null;
	// サムネイル表示部
	ImageView selectedThumbnail = null;
	// Itemを並べるLayout
	private LinearLayout itemLayout = null;
	// Itemのリスト
    private ArrayList thumbnailViews = null;
    // イベント・リスナー
    ThumbnailSelectionListener listener = null;

	/***********************************************************************
	 * methods
	 **********************************************************************/

	/**
	 * フラグメントを初期化します。
	 *
	 * @param savedInstanceState
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "onCreateView()");
		}
		final View instaceView = inflater.inflate(
				R.layout.fragment_thumbnail_layout, container, false);
		// Item views are built before the scroll view and item layout are looked up in onActivityCreated(), so
		// nothing here may touch those fields.
		initThumbnails();
		return instaceView;
	}


	/***************************************************************
	 * 指定場所にスクロールします
	 * @param position
	 * @param smooth
	 ***************************************************************/
	public void scrollToChild(final int position, final boolean smooth) {
		// position is used as a child index, not a tag; the two match because reloadItems adds
		// views for indexes 0 to size-1 in order.
		if (itemLayout != null) {
			final View v = itemLayout.getChildAt(position);
			if (v != null) {
				final int left = v.getLeft();
				final int top = v.getTop();
				final int right = v.getRight();
				final int sX = scrollView.getScrollX();
				final int widthSV = scrollView.getWidth();
				// Scrolls only when the child is cut off on the left or right; a fully visible
				// child leaves the scroll position alone.
				if (left < sX || sX + widthSV < right) {
					// Centers the child in the viewport: with left 400, width 100 and a 300-pixel
					// wide scroll view, x = 400 + 50 - 150 = 300; children near the start give a
					// negative x, which is clamped to 0.
					int x = left + (v.getWidth() / 2 ) - widthSV / 2;
					if (x < 0) {
						x = 0;
					}
					if (smooth) {
						// 特定の子Viewの中心に近い位置を中心に。
						scrollView.smoothScrollTo(x, top);
					} else {
						scrollView.scrollTo(x, top);
					}
				}
			}
		}
	}




	/***************************************************************
	 * 指定座標にスクロールします
	 * @param x
	 ***************************************************************/
	public void scrollToPosition(final int x) {
		// Negative offsets are ignored; scrollView stays null until onActivityCreated, so an
		// earlier call throws.
		if (x >= 0) {
			scrollView.scrollTo(x, 0);
		}
	}

	/**************************************************************************
	 * スクロールビュー内のアイテムの選択・未選択状態を設定します。
	 * @param tag
	 *************************************************************************/
	public void setThumbnailSelected(final int tag, final boolean selected) {
		if (itemLayout != null) {
			// tag is used as a child index here, and only the star button's selected state
			// changes.
			final View v = itemLayout.getChildAt(tag);
			if (v != null) {
				final ImageView favImageView = v.findViewById(R.id.image_star_icon);
				favImageView.setSelected(selected);
			}
		}
	}

	/**
	 * スクロールビュー内のアイテムを選択します。
	 * @param position
	 */

	public void selectThumbnail(final int position) {
		// Shrinks the previous selection back to normal size, bottom-centered, before the new one
		// is enlarged.
		if (selectedThumbnail != null) {
			final Resources res = getActivity().getResources();
			final RelativeLayout.LayoutParams params =
					new RelativeLayout.LayoutParams(
							(int) res.getDimension(R.dimen.thumbnail_nor_width),
							(int) res.getDimension(R.dimen.thumbnail_nor_height));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			selectedThumbnail.setLayoutParams(params);
		}
		// itemLayout is used without a null check, so this must run only after onActivityCreated() has set it.
		final View g = itemLayout.findViewWithTag(position);
		// When no placed item has this tag, the previous selection stays shrunk and
		// selectedThumbnail still points at it.
		if (g != null) {
			// 選択の指定。
			selectedThumbnail = g.findViewById(R.id.image_thumbnail);
			final Resources res = getActivity().getResources();
			// The enlarged size gets no alignment rules, unlike the normal size, which is
			// bottom-centered.
			selectedThumbnail.setLayoutParams(
					new RelativeLayout.LayoutParams(
							(int) res.getDimension(R.dimen.thumbnail_fev_width),
							(int) res.getDimension(R.dimen.thumbnail_fev_height)));
			scrollToChild(position, true);
		}
	}

	/**
	 * リスナーの設定
	 * @param listener
	 */
	public void setListener(final ThumbnailSelectionListener listener) {
		this.listener = listener;
	}


	/**
	 * サムネイルにBitmapを設定します。
	 * @param bitmap
	 * @param index
	 */
	public void setThumbnailBitmap(final Bitmap bitmap, final int index) {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "setThumbnailBitmap():" + index);
		}
	   	  // The lookup matches the item root by its Integer tag; an index with no placed item,
	   	  // such as one past the current count, is only logged.
	   	  final View view =  itemLayout.findViewWithTag(index);
	   	  if (view != null) {
	   		  final ImageView i =  view.findViewById(R.id.image_thumbnail);
	   		  i.setImageBitmap(bitmap);
	   	  } else {
	   		  AppLog.warn(logTag(), "Nothing View :" + index);
	   	  }
	}

    /**
	 * アイテムの総入れ替えを行う。
	 * @param viewModel
	 * @param size
	 */
	private void reloadItems(final PhotoInfoViewModel viewModel, final int size) {
		// Detaching every pooled view first is required, because addView below throws if a view
		// still has a parent.
		clearAllThumbnail();
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "reloadItems():" + size);
		}
		// size must not exceed the pool size of 50, or get() throws IndexOutOfBoundsException.
		for (int cnt = 0; cnt < size; cnt++) {
			final View v = (View)thumbnailViews.get(cnt);
			final ImageView i = v.findViewById(R.id.image_thumbnail_icon);
			// The pin icon and star tag are reset per index; the click and touch listeners set in
			// initThumbnails stay attached because the same views are reused.
			i.setImageResource(PinDrawables.getThumbPin(cnt));
			final ImageButton favImageView = v.findViewById(R.id.image_star_icon);
			favImageView.setTag(cnt);

			if (viewModel.isFavoriteAt(cnt)) {
				favImageView.setSelected(true);
			} else {
				favImageView.setSelected(false);
			}
			final ImageView image_thumbnail = v.findViewById(R.id.image_thumbnail);
			// Only the current position is enlarged and made the selection; clearAllThumbnail has
			// already reset every other view to normal size.
			if (viewModel.getCurrentPosition() == cnt) {
				final Resources res = getActivity().getResources();
				image_thumbnail.setLayoutParams(
						new RelativeLayout.LayoutParams(
								(int) res.getDimension(R.dimen.thumbnail_fev_width),
								(int) res.getDimension(R.dimen.thumbnail_fev_height)));
				selectedThumbnail = image_thumbnail;
			}
			itemLayout.addView(v);
		}
		// 選択位置へスクロール
	  	final View vLayout =  itemLayout.findViewWithTag(viewModel.getCurrentPosition());
	  	if (vLayout != null) {
			final Rect r = new Rect();
			// The item's place in the strip, from its last layout: the views are reused in the same
			// order.
			vLayout.getHitRect(r);
			if (isLogEnabled()) {
				AppLog.debug(logTag(), String.format("[%d:%d]", r.left, r.top));
			}
			scrollView.scrollTo(r.left, r.top);
	  	}
	}


	/**
	 * PhotoInfoViewModelからPhotoInfoのリストを設定する。
	 */
	public void setPhotosInfo() {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "setPhotosInfo()");
		}
	    final PhotoInfoViewModel viewModel = (PhotoInfoViewModel) ViewModelStore.getViewModel(PhotoInfoViewModel.TAG);
	    if (viewModel != null) {
	    	// Favorite mode shows getFavoriteCount items, otherwise the photo list's count; a null
	    	// list leaves the strip as it was.
	    	if (viewModel.isFavoriteMode()) {
	    		reloadItems(viewModel, viewModel.getFavoriteCount());
	    	} else {
	    		if (viewModel.getPhotoInfoList() != null) {
	    			reloadItems(viewModel, viewModel.getPhotoInfoList().getCount());
	    		}
	    	}
	   }
	}

    /**
	 * すべてのサムネイルを初期表示にする
	 */
	public void clearAllThumbnail() {
		if (isLogEnabled()) {
			AppLog.debug(logTag(), "clearAllThumbnail()");
		}
		if (thumbnailViews != null) {
		    // Resets every pooled view, placed or not, to normal bottom-centered size and drops
		    // its bitmap.
		    for (final Object o : thumbnailViews) {
		    	final View v = (View)o;
			    final ImageView image = v.findViewById(R.id.image_thumbnail);
			    final Resources res = getActivity().getResources();
			    final RelativeLayout.LayoutParams params =
					new RelativeLayout.LayoutParams(
							(int) res.getDimension(R.dimen.thumbnail_nor_width),
							(int) res.getDimension(R.dimen.thumbnail_nor_height));
			    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			    image.setLayoutParams(params);
				image.setImageBitmap(null);
	        }
		}
		if (itemLayout != null) {
			// removeAllViewsInLayout detaches the children without requesting a layout pass;
			// invalidate schedules a redraw of the emptied layout.
			itemLayout.removeAllViewsInLayout();
			itemLayout.invalidate();
		}
	}


	/**
	 * ThumbnailFragmentを再描画する。
	 */
	public void refreshDraw() {
    	final PhotoInfoViewModel viewModel = (PhotoInfoViewModel) ViewModelStore
	  				.getViewModel(PhotoInfoViewModel.TAG);
	  	if (viewModel == null) {
	  		AppLog.error(logTag(), "PhotoInfoViewModel instance is null!!");
	  	} else {
	  		// The count comes from getItemCount rather than the mode-specific counts setPhotosInfo
	  		// uses; indexes with no placed item are skipped by the null check below.
	  		final int size = viewModel.getItemCount();
			if (isLogEnabled()) {
				AppLog.debug(logTag(), "refleshDraw():" + size);
			}
	  		// With no items, neither restyling nor bitmap loading happens.
	  		if (size > 0) {
			  	for (int cnt = 0; cnt < viewModel.getItemCount(); cnt++) {
			  		final View v = itemLayout.findViewWithTag(cnt);
			  		if (v != null) {
		  				final ImageView favImageView = v.findViewById(R.id.image_star_icon);
		  				favImageView.setSelected(viewModel.isFavoriteAt(cnt));
		    			final ImageView image_thumbnail = v.findViewById(R.id.image_thumbnail);
		  				// The current position is enlarged and made the selection; every other
		  				// placed item is reset to normal bottom-centered size.
		  				if (viewModel.getCurrentPosition() == cnt) {
						   	if (isLogEnabled()) {
								AppLog.debug(logTag(), "Forcus:" + cnt);
							}
			  				selectedThumbnail = image_thumbnail;
			  				final Resources res = getActivity().getResources();
			  				image_thumbnail.setLayoutParams(
			  						new RelativeLayout.LayoutParams(
			  								(int) res.getDimension(R.dimen.thumbnail_fev_width),
			  								(int) res.getDimension(R.dimen.thumbnail_fev_height)));

			  			} else {
			  				final Resources res = getActivity().getResources();
			  				final RelativeLayout.LayoutParams params =
									new RelativeLayout.LayoutParams(
											(int) res.getDimension(R.dimen.thumbnail_nor_width),
											(int) res.getDimension(R.dimen.thumbnail_nor_height));
			  				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			  				image_thumbnail.setLayoutParams(params);
			  			}
			  		}
			    }
				// Bitmaps arrive through the callback and are placed by index via
				// setThumbnailBitmap.
				viewModel.loadAllBitmaps(new ThumbnailBitmapListener(this));
		    }
		  }
	}


	/**
	 * 初期サムネイル構築
	 */
	private void initThumbnails() {
		// Evaluates to 50, the fixed pool size that bounds how many items reloadItems can show.
		final int max = Math.max(16, 50);

		//表示形式でMAX個数が違う。
		thumbnailViews = new ArrayList();
	    // 表示するビューの取り方
		for (int cnt = 0; cnt < max; cnt++) {
	    	// Inflated with no parent, so the views stay detached until reloadItems adds them to
	    	// the item layout.
	    	final View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_thumbnail_item, null);
	    	final ImageView i = v.findViewById(R.id.image_thumbnail_icon);
			i.setImageResource(PinDrawables.getThumbPin(cnt));
			final ImageButton favImageView = v.findViewById(R.id.image_star_icon);
			favImageView.setTag(cnt);
			favImageView.setSelected(false);
			favImageView.setOnClickListener(new ThumbnailStarClickListener(this));
			// サムネイルのタッチ・リスナー
	    	final ImageView image_thumbnail = v.findViewById(R.id.image_thumbnail);
	    	// The same index is set on the image, the star button and the item root; the listeners
	    	// read it back as an Integer, and findViewWithTag finds the root first.
	    	image_thumbnail.setTag(cnt);
	    	image_thumbnail.setOnTouchListener(new ThumbnailTouchListener(this));
	    	v.setTag(cnt);
	    	thumbnailViews.add(v);
	    }
	}



   /************************************************************
    * Getter/Setter
    ***********************************************************/
	/**
	 * 現在のスクロール位置を取得。
	 *
	 * @return X座標の位置
	 */
	public int getScrollPosition() {
		// Horizontal offset in pixels, the same coordinate that scrollToPosition accepts.
		return scrollView.getScrollX();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see com.zennolor.avc.dsc.view.viewmodel.BaseFragment#logTag()
	 */
	@Override
	protected String logTag() {
		return ThumbnailFragment.class.getSimpleName();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see com.zennolor.avc.dsc.view.viewmodel.BaseFragment#isLogEnabled()
	 */
	@Override
	protected boolean isLogEnabled() {
		// Always false, so every debug log guarded by this check is skipped; warning, error and
		// info logs are not affected.
		return false;
	}



	/**
	 * このビューが作り出されたときに呼びだされます。
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are looked up from the activity, so these ids must already be in the
		// activity's attached view hierarchy.
		scrollView = getActivity().findViewById(R.id.horizontalScrollView);
        scrollView.setFadingEdgeLength(
            (int)getActivity().getResources().getDimension(R.dimen.thumbnail_view_fadingedge_length));
        scrollView.setHorizontalFadingEdgeEnabled(true);
		// Itemの並べて入れるLayout
	    itemLayout = getActivity().findViewById(R.id.layout_scroll_item);
		// Visibility and message bindings are set only when hosted by PhotoMapActivity and a
		// MapViewModel is registered.
		if (getActivity() instanceof PhotoMapActivity) {
	       	final MapViewModel viewModel =  (MapViewModel) ViewModelStore.getViewModel(MapViewModel.TAG);
		    if (viewModel != null) {
		       	final GroupBinder binder  = new GroupBinder(scrollView, true);
		    	viewModel.isThumbnailVisible.bind(binder.visibilityBinding);
		    	final TextViewBinder b = new TextViewBinder(
		    			getActivity().findViewById(R.id.text_msg_thumbnail), true);
		    	viewModel.isThumbnailMessageVisible.bind(b.visibilityBinding);
		    	viewModel.thumbnailMessageText.bind(b.stringBinding);
		    }
		}
	}

	/**
	 * このビューが破棄されたときに呼び出されます。
	 */
	@Override
	public void onDestroyView() {
		// With the selection cleared, the touch listener and selectThumbnail treat the next
		// selection as the first, reporting an old index of -1.
		selectedThumbnail = null;
	    super.onDestroyView();
	}

	/**
	 * このビューが表示されたときに呼び出されます。
	 */
	@Override
	public void onResume() {
		super.onResume();
		// retainInstance, inherited from BaseFragment, skips one redraw and is then cleared so
		// later resumes redraw; the itemLayout check skips the redraw while the layout has not
		// been found.
		if ( ! retainInstance) {
			if (itemLayout != null) {
				refreshDraw();
			}
		}
		retainInstance = false;
	}

	/**
	 * このビューが非表示になったときに呼び出されます。
	 */
	@Override
	public void onPause() {
		super.onPause();
	}


}
