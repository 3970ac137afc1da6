/*
 * Turns a tap on a grid item into onSectionSelected with the item's position on the fragment's
 * current SectionListener. Taps are dropped when no listener is set, and the row id is ignored.
 */
package com.zennolor.avc.dsc.view.controls;

import android.view.View;
import android.widget.AdapterView;

import com.zennolor.avc.dsc.log.AppLog;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridFragment owner;

    GridItemClickListener(GridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (owner.isLogEnabled()) {
            AppLog.debug(owner.logTag(), "onItemClick():" + position);
        }

        if (owner.listener != null) {
            owner.listener.onSectionSelected(position);
        }
    }
}
