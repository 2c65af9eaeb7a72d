/*
 * Adapts a zero-based page number to the app's one-based callback: 0 becomes 1, 9 becomes 10, and
 * any negative value, such as -5, becomes -1.
 */
package com.talbeza.bookreader;

/**
 * 0始まりのページ番号を1始まりに変換してコールバックに渡すクラスです
 */
public final class PageNumberCallback implements jp.welvimex.android.mars.core.ResultCallback {

    public final ResultCallback callback;

    public PageNumberCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object number) {
        // A null or non-Integer value throws here before the callback is reached.
        int page = (Integer) number;
        int logLevel = BookPageView.logLevel;
        if (page < 0) {
            // 負の値は -1 として渡す
            callback.accept(-1);
        } else {
            // 0始まりのページ番号を1始まりにする
            callback.accept(page + 1);
        }
    }
}
