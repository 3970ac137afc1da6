/*
 * Callback for star clicks, given the row index and the state before toggling.
 */
package com.zennolor.avc.dsc.view.parts;

public interface SelectionListener {
    public void onSelectionChanged(int index, boolean selected);
}
