/*
 * Forwards Date values pushed through setValue to the owning TextViewBinder, which either writes
 * the text or hides the view on null.
 */
package com.zennolor.avc.dsc.view.parts;

import com.zennolor.avc.dsc.state.Binding;

import java.util.Date;

class DateBinding extends Binding {
    DateBinding(TextViewBinder owner, Date value) {
        super(value);
        this.owner = owner;
    }

    final TextViewBinder owner;

    @Override
    public void setValue(Object o) {
        setDateValue((Date) o);
    }

    public void setDateValue(Date value) {
        owner.setDateText(value);
    }
}
