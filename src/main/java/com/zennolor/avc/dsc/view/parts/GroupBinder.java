package com.zennolor.avc.dsc.view.parts;

import android.view.ViewGroup;

import com.zennolor.avc.dsc.state.Binding;

/**
 * Binds enabled state and visibility for a ViewGroup; the one-argument constructor hides with
 * INVISIBLE.
 */
public class GroupBinder {

  ViewGroup group;
  boolean goneWhenHidden = false;

  public Binding enabledBinding = new EnabledBinding(this, true);
  public Binding visibilityBinding = new GroupVisibilityBinding(this, false);

  public GroupBinder(ViewGroup group) {
    this.group = group;
  }

  /**
   * @param group
   * @param goneWhenHidden true set to GONE. false, set to INVISIBLE
   */
  public GroupBinder(ViewGroup group, boolean goneWhenHidden) {
    this.group = group;
    this.goneWhenHidden = goneWhenHidden;
  }
}
