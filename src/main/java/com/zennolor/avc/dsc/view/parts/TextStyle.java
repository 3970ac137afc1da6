/*
 * Plain holder for a background drawable and the four TextView shadow-layer parameters.
 */
package com.zennolor.avc.dsc.view.parts;

import android.graphics.drawable.Drawable;

class TextStyle {
    public Drawable background;
    public int shadowColor;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
}
