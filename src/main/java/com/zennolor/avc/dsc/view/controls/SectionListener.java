/*
 * Receives grid item taps as onSectionSelected and adapter selection changes as onSectionChanged.
 */
package com.zennolor.avc.dsc.view.controls;

public interface SectionListener {
    void onSectionSelected(int position);

    void onSectionChanged(int position, boolean isItem);
}
