package com.zennolor.avc.dsc.view.controls;

import android.view.View;

import com.zennolor.avc.dsc.log.AppLog;

/**
 * Sends the index tag set in ButtonBarFragment.onActivityCreated() to the fragment's callback; clicks are dropped
 * while no callback is set.
 */
class ButtonClickListener implements View.OnClickListener {
    final ButtonBarFragment owner;

    ButtonClickListener(ButtonBarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the tag, so a button with no Integer tag would throw here.
        int id = (Integer) view.getTag();
        if (owner.isLogEnabled()) {
            AppLog.debug(owner.logTag(), "ClickID:" + id);
        }
        if (owner.clickListener != null) {
            owner.clickListener.onButtonClicked(id);
        }
    }
}
