/*
 * Maps a pushed Boolean onto the visibility of the owning GroupBinder's ViewGroup. True shows the
 * group; false hides it as GONE or INVISIBLE, chosen by the binder's goneWhenHidden flag.
 */
package com.zennolor.avc.dsc.view.parts;

import android.view.View;

import com.zennolor.avc.dsc.state.Binding;

class GroupVisibilityBinding extends Binding {
    GroupVisibilityBinding(GroupBinder owner, Boolean value) {
        super(value);
        this.owner = owner;
    }

    final GroupBinder owner;

    public void setVisibilityValue(Boolean value) {
        if (owner.group == null) {
            return;
        }
        if (value.booleanValue()) {
            owner.group.setVisibility(View.VISIBLE);
        } else {
            // GONE also gives up the group's layout space, while INVISIBLE keeps it.
            if (owner.goneWhenHidden) {
                owner.group.setVisibility(View.GONE);
            } else {
                owner.group.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setValue(Object o) {
        setVisibilityValue((Boolean) o);
    }
}
