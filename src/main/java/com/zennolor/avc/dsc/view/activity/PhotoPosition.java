package com.zennolor.avc.dsc.view.activity;

/***
 * 写真位置コンテクストクラス
 */
public class PhotoPosition {
    
    /**
     * オーナ
     */
    final PhotoInfoViewModel owner;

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
    public PhotoPosition(PhotoInfoViewModel aOwner, int ownerId, int photoId) {
        this.owner = aOwner;
        this.ownerId = ownerId;
        this.photoId = photoId;
    }
}
