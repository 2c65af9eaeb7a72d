/*
 * Lists ranking and new-arrival genre kinds, each tied to a fixed integer code from 1 to 6 that
 * getType returns.
 */
package jp.quatenex.linemanga.android.ui.data;

public enum GenreType {
    FREE_BOOK_RANKING(1),
    FREE_BOOK_NEW(2),
    BOOK_RANKING(3),
    BOOK_NEW(4),
    INDIES_RANKING(5),
    PERIODIC_RANKING(6);

    private int mType;

    GenreType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

}
