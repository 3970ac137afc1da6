/*
 * Receives the index, 0 to 5, of the tapped button-bar button.
 */
package com.zennolor.avc.dsc.view.controls;

public interface ButtonClickCallback {
    void onButtonClicked(int id);
}
