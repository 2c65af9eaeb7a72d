/*
 * Shared enums naming the kinds of book list and the purchase-history list modes.
 */
package jp.quatenex.linemanga.android.utils;

public final class Consts {
    public enum BookListType {
        PRODUCT,
        AUTHOR,
        MAGAZINE,
        HISTORY,
        PERIODIC_RELATED_BOOK,
        INDIES_AUTHOR,
    }

    public enum BookPurchaseHistoryType {
        DATE,
        ALPHABETICAL,
        SEARCH,
        PERIODIC,
        NEW_DATE,
        NEW_ALPHABETICAL,
        NEW_SEARCH,
        NEW_SERIES
    }
}
