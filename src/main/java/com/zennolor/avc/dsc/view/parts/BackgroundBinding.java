/*
 * Switches the owner's TextView between a shadowed look and its saved original look whenever a
 * Boolean is pushed through setValue. The two styles and the shadowApplied flag live on the owning
 * TextViewBinder, which this binding both reads and updates.
 */
package com.zennolor.avc.dsc.view.parts;

import android.annotation.TargetApi;

import com.zennolor.avc.dsc.state.Binding;

class BackgroundBinding extends Binding {
    BackgroundBinding(TextViewBinder owner, Boolean value) {
        super(value);
        this.owner = owner;
    }

    final TextViewBinder owner;

    /**
     * View.setBackground needs API level 16, hence the target annotation; a null value fails when
     * it is unboxed.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    public void setBackgroundValue(Boolean value) {
        if (owner.textView == null) {
            return;
        }

        // Comparing with shadowApplied means a repeated value does no view work.
        if (owner.shadowApplied == value.booleanValue()) {
            // skip already applied value.
            return;
        }

        if (value.booleanValue()) {
            // The saved background is filled here only if the constructor found none, and this
            // must happen before the shadow background replaces it.
            if (owner.originalStyle.background == null) {
                owner.originalStyle.background = owner.textView.getBackground();
            }
            owner.textView.setBackground(owner.shadowStyle.background);
            owner.textView
                    .setShadowLayer(owner.shadowStyle.shadowRadius, owner.shadowStyle.shadowDx,
                            owner.shadowStyle.shadowDy, owner.shadowStyle.shadowColor);
        } else {
            owner.textView.setBackground(owner.originalStyle.background);
            owner.textView
                    .setShadowLayer(owner.originalStyle.shadowRadius,
                            owner.originalStyle.shadowDx,
                            owner.originalStyle.shadowDy,
                            owner.originalStyle.shadowColor);
        }
        owner.shadowApplied = value;
    }

    @Override
    public void setValue(Object o) {
        setBackgroundValue((Boolean) o);
    }
}
