/*
 * Handles clicks on a thumbnail's star icon. It reports the tagged row index and the selected
 * state from before the click to the adapter's listener, then toggles that state.
 */
package com.zennolor.avc.dsc.view.parts;

import android.view.View;

class SelectClickListener implements View.OnClickListener {

    final ThumbnailAdapter owner;

    SelectClickListener(ThumbnailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onSelectionChanged((Integer) v.getTag(),
                    v.isSelected());
        }
        v.setSelected(!v.isSelected());
    }
}
