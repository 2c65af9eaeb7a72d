package jp.co.sydatra.base.ebook.view.page.popup;

import android.net.Uri;

/**
 * These are the callbacks of TextSelectionMenu. The uri passed to onPopupMenuOpenUri can be null,
 * and cancel is sent only when a popup closes with no item chosen.
 */
public interface PopupMenuListener {
	/**
	 * 「検索」が選択されたときのイベント
	 * @param text 対象文字列
	 */
	void onPopupMenuSearch(String text);
	/**
	 * インタネット検索のURL表示要求
	 * @param uri	URI
	 */
	void onPopupMenuOpenUri(Uri uri);
	/**
	 * ブックマーク設定要求
	 * 
	 * @param start ノード開始位置
	 * @param end	ノード終了位置
	 * @param text	選択文字列
	 */
	void onPopupMenuMark(long start, long end, String text);
	/**
	 * 何も選択しなかったときのイベント
	 */
	void onPopupMenuCancel();
}
