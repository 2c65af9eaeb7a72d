package com.talbeza.android.nfbookreader;

/**
 * Shows progress while the book is opened or pages are drawn.
 */
public interface ProgressDialogManager {
    enum Situation {
        BOOK_CREATION,
        DRAWING_CURRENT,
        DRAWING_NEIGHBOR
    }
}
