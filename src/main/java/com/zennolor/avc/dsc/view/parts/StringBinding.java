/*
 * Forwards String values pushed through setValue to the owning TextViewBinder, which either writes
 * the text or hides the view on null.
 */
package com.zennolor.avc.dsc.view.parts;

import com.zennolor.avc.dsc.state.Binding;

class StringBinding extends Binding {
    StringBinding(TextViewBinder owner, String value) {
        super(value);
        this.owner = owner;
    }

    final TextViewBinder owner;

    @Override
    public void setValue(Object o) {
        setStringValue((String) o);
    }

    public void setStringValue(String value) {
        owner.setStringText(value);
    }
}
