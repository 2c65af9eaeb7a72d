/*
 * Kinds of search item; the search item classes return one of these from getItemType.
 */
package jp.quatenex.linemanga.android.data;

public enum SearchItemType {
    KEYWORD(),
    SUGGEST_PRODUCT(),
    SUGGEST_AUTHOR(),
    GENRE(),
    MAGAZINE(),
    HISTORY(),
    INVALID();
}
