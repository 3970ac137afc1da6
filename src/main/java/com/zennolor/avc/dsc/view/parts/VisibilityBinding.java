/*
 * Maps a pushed Boolean onto the visibility of the owning TextViewBinder's TextView. True shows
 * it; false hides it as GONE or INVISIBLE, chosen by goneWhenHidden. It does nothing without a
 * TextView.
 */
package com.zennolor.avc.dsc.view.parts;

import android.view.View;

import com.zennolor.avc.dsc.state.Binding;

class VisibilityBinding extends Binding {
    VisibilityBinding(TextViewBinder owner, Boolean value) {
        super(value);
        this.owner = owner;
    }

    final TextViewBinder owner;

    public void setVisibilityValue(Boolean value) {
        if (owner.textView == null) {
            return;
        }
        if (value.booleanValue()) {
            owner.textView.setVisibility(View.VISIBLE);
        } else {
            // GONE also gives up the view's layout space, while INVISIBLE keeps it.
            if (owner.goneWhenHidden) {
                owner.textView.setVisibility(View.GONE);
            } else {
                owner.textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setValue(Object o) {
        setVisibilityValue((Boolean) o);
    }
}
