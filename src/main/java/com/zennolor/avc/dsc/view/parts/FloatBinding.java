/*
 * Forwards Float values pushed through setValue to the owning TextViewBinder, which either writes
 * the text or hides the view on null.
 */
package com.zennolor.avc.dsc.view.parts;

import com.zennolor.avc.dsc.state.Binding;

class FloatBinding extends Binding {
    FloatBinding(TextViewBinder owner, Float value) {
        super(value);
        this.owner = owner;
    }

    final TextViewBinder owner;

    public void setFloatValue(Float value) {
        owner.setFloatText(value);
    }

    @Override
    public void setValue(Object o) {
        setFloatValue((Float) o);
    }
}
