/*
 * Forwards a tap on a thumbnail's star button to the fragment's selection listener, passing the
 * button's index tag and its current selected state.
 */
package com.zennolor.avc.dsc.view.controls;

import android.view.View;

/**
 * サムネイル部のお気に入り状態変更イベントリスナ
 *
 */
class ThumbnailStarClickListener implements View.OnClickListener {

	final ThumbnailFragment fragment;

	ThumbnailStarClickListener(final ThumbnailFragment fregment) {
		this.fragment = fregment;
	}


	@Override
	public void onClick(final View v) {
		if (fragment.listener != null) {
			fragment.listener.onItemClick((Integer) v.getTag(), v.isSelected());
		}
	}
}
