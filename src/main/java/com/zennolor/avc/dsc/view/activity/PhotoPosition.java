/*
 * Holder pairing an owner id with a photo id, built by getPhotoPosition from either the favorites
 * or the search results.
 */
package com.zennolor.avc.dsc.view.activity;

/***
 * 写真位置コンテクストクラス
 */
public class PhotoPosition {
    
    /**
     * 所有者ID
     */
    public int ownerId = 0;

    /**
     * 写真ID
     */
    public int photoId = 0;

    /**
     * コンストラクタ
     */
    public PhotoPosition(int ownerId, int photoId) {
        this.ownerId = ownerId;
        this.photoId = photoId;
    }
}
