package com.zennolor.avc.dsc.view.controls;

/**
 * サムネイルのクリックに対するリスナー
 *
 */
public interface ThumbnailSelectionListener  {

	/**
	 * サムネイルを選択した時の動作
	 * @param newIndex 選択されたビューの番号。
	 * @param oldIndex 直前に選択されていたビューの番号。未選択時は-1になる。
	 */
	void onSelectionChanged(int newIndex, int oldIndex);


	/**
	 * お気に入りボタンをおしたときの動作
	 * @param position
	 * @param isSelect 選択状態
	 */
	void onItemClick(int position, boolean isSelect);

}
