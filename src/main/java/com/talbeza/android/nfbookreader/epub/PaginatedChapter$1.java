package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;

import com.talbeza.android.nfbookreader.ResultCallback;

/**
 * Maps each rectangle to the index of the page under its centre and passes the int[] to callback.
 */
class PaginatedChapter$1 implements ResultCallback<Rect[]> {
    final PaginatedChapter chapter;
    final ResultCallback callback;

    PaginatedChapter$1(PaginatedChapter chapter, ResultCallback callback) {
        this.chapter = chapter;
        this.callback = callback;
    }

    @Override
    public final void onResult(Rect[] inputRects) {
        // Transform into an array of page references.
        int[] indexes;
        // Null input gives an empty array, never null. Elements of a non-null array must be
        // non-null.
        if (inputRects == null) {
            indexes = new int[0];
        } else {
            indexes = new int[inputRects.length];
            for (int i = 0; i < inputRects.length; i ++) {
                Rect r = inputRects[i];

                // The centre decides the page: Rect(0, 0, 100, 40) is looked up at (50, 20).
                EPUBPage page = chapter.findPage(r.centerX(), r.centerY());
                if (page != null) {
                    indexes[i] = page.pageIndex;
                } else {
                    // The point is not on any page, fall back to:
                    // - the previous item in the list; or
                    // - the invalid index value.
                    indexes[i] = i > 0 ? indexes[i - 1] : Integer.MIN_VALUE;
                }
            }
        }
        callback.onResult(indexes);
    }
}
