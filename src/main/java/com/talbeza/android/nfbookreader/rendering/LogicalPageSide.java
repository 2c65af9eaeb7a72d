/*
 * Names a page's side in a two-page spread relative to the reading direction, plus a value for one
 * page stretched across the screen; fromDirection maps only forward and backward.
 */
package com.talbeza.android.nfbookreader.rendering;

import com.talbeza.android.nfbookreader.LogicalDirection;

/**
 * 2つのページからなる見開きにおける、表示方向に対する論理的なページ位置
 * RECTO: 表示方向の進行方向に近い方のページ、VERSO: 表示方向の進行方向とは逆の方のページ。
 * SPREAD: 画面いっぱいに引き延ばされた1ページを表す。
 */
public enum LogicalPageSide {
    VERSO,
    RECTO,
    SPREAD;

    public static LogicalPageSide fromDirection(LogicalDirection direction) {
        switch (direction) {
            case FORWARD:
                return LogicalPageSide.RECTO;
            case BACKWARD:
                return LogicalPageSide.VERSO;
            default:
                throw new AssertionError();
        }
    }
}
