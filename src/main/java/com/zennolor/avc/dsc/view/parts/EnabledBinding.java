/*
 * Applies a pushed Boolean to the enabled state of the owning GroupBinder's ViewGroup. It does
 * nothing when that binder holds no group, and a null value fails on unboxing.
 */
package com.zennolor.avc.dsc.view.parts;

import com.zennolor.avc.dsc.state.Binding;

class EnabledBinding extends Binding {
    EnabledBinding(GroupBinder owner, Boolean value) {
        super(value);
        this.owner = owner;
    }

    final GroupBinder owner;

    public void setEnabledValue(Boolean value) {
        if (owner.group != null) {
            owner.group.setEnabled(value.booleanValue());
        }
    }

    @Override
    public void setValue(Object o) {
        setEnabledValue((Boolean) o);
    }
}
