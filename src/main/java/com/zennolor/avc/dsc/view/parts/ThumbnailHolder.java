/*
 * Caches a row's three ImageViews so that reused rows skip findViewById.
 */
package com.zennolor.avc.dsc.view.parts;

import android.widget.ImageView;

class ThumbnailHolder {

    ImageView thumbnailIcon;
    ImageView thumbnail;
    ImageView starIcon;
}
