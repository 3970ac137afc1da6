/*
 * Forwards Integer values pushed through setValue to the owning TextViewBinder, which either
 * writes the text or hides the view on null.
 */
package com.zennolor.avc.dsc.view.parts;

import com.zennolor.avc.dsc.state.Binding;

class IntegerBinding extends Binding {
    IntegerBinding(TextViewBinder owner, Integer value) {
        super(value);
        this.owner = owner;
    }

    final TextViewBinder owner;

    public void setIntegerValue(Integer value) {
        owner.setIntegerText(value);
    }

    @Override
    public void setValue(Object o) {
        setIntegerValue((Integer) o);
    }
}
