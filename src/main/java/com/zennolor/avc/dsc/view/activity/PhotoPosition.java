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
    public int rowIndex = 0;

    /**
     * 写真ID
     */
    public int columnIndex = 0;

    /**
     * コンストラクタ
     */
    public PhotoPosition(PhotoInfoViewModel aOwner, int rowIndex, int columnIndex) {
        // The constructor takes owner and photo IDs, so rowIndex holds the owner ID and
        // columnIndex the photo ID.
        this.owner = aOwner;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }
}
