package com.talbeza.android.nfbookreader.epub;

/**
 * ページ送りの方向を表す定数の列挙体。
 */
public enum PaginationType {
	NONE, TOP_TO_BOTTOM, RIGHT_TO_LEFT;

	/**
	 * 適切な {@link PaginationType} の値を算出する補助メソッド。
	 *
	 * @param paginated ページ送りがあるか否か
	 * @param forward true なら上から下、false なら右から左
	 * @return 対応するenum値
	 */
	public static PaginationType of(boolean paginated, boolean forward) {
		if (!paginated) {
			return NONE;
		} else {
			return forward ? TOP_TO_BOTTOM : RIGHT_TO_LEFT;
		}
	}
}
