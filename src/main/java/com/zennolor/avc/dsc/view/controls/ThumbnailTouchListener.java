/*
 * Handles touches on thumbnail images: when the finger lifts, it shrinks the previously selected
 * image, enlarges the touched one, reports the new and old indexes to the fragment's listener, and
 * stores the touched image as the fragment's selection.
 */
package com.zennolor.avc.dsc.view.controls;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.photomap.R;
import com.zennolor.avc.dsc.view.activity.PhotoInfoViewModel;
import com.zennolor.avc.dsc.view.viewmodel.ViewModelStore;

/**
 * サムネイル部のクリックイベントリスナ
 *
 */
class ThumbnailTouchListener implements View.OnTouchListener {

	final ThumbnailFragment fragment;

	ThumbnailTouchListener(final ThumbnailFragment fregment) {
		this.fragment = fregment;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Only ACTION_UP acts; returning true for other actions such as ACTION_DOWN consumes them,
		// which keeps the gesture's later ACTION_UP coming to this view.
		switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        	AppLog.info(fragment.logTag(), "onTouch():" + v.getTag());
        	if (fragment.selectedThumbnail != null) {
    			final RelativeLayout.LayoutParams params =
    					new RelativeLayout.LayoutParams(
    							(int) fragment.getActivity().getResources().getDimension(R.dimen.thumbnail_nor_width),
    							(int) fragment.getActivity().getResources().getDimension(R.dimen.thumbnail_nor_height));
    			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    			fragment.selectedThumbnail.setLayoutParams(params);
    			// Touching the image that is already selected also stores its index as the view
    			// model's current position.
    			if (fragment.selectedThumbnail.equals(v)) {
	       			final PhotoInfoViewModel viewModel = (PhotoInfoViewModel) ViewModelStore
	      				.getViewModel(PhotoInfoViewModel.TAG);
	    			viewModel.setCurrentPosition((Integer) fragment.selectedThumbnail.getTag());
    			}
    		}
    		v.setLayoutParams(
					new RelativeLayout.LayoutParams(
							(int) fragment.getActivity().getResources().getDimension(R.dimen.thumbnail_fev_width),
							(int) fragment.getActivity().getResources().getDimension(R.dimen.thumbnail_fev_height)));

    		if (fragment.listener != null) {
    			// The old index is read before selectedThumbnail is replaced, and is -1 when
    			// nothing was selected.
    			fragment.listener.onSelectionChanged((Integer)v.getTag(),
    					fragment.selectedThumbnail != null ? (Integer)fragment.selectedThumbnail.getTag() : -1 );
    		}
    		fragment.selectedThumbnail = (ImageView) v;
    		return false;
	     default:
   	   		break;
		}
		return true;
	}
}
