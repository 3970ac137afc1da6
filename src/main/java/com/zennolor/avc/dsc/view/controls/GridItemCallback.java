/*
 * Forwards each selection change from the thumbnail adapter to the fragment's SectionListener,
 * which is read at call time; the change is dropped when no listener is set.
 */
package com.zennolor.avc.dsc.view.controls;

import com.zennolor.avc.dsc.view.parts.SelectionListener;

class GridItemCallback implements SelectionListener {
    final GridFragment owner;

    GridItemCallback(GridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(int position, boolean isItem) {
        if (owner.listener != null) {
            owner.listener.onSectionChanged(position, isItem);
        }
    }
}
