/*
 * Holds the string keys used to pass the book id and book info, the index list, and search state
 * between screens. Each key's value equals its constant's name.
 */
package jp.co.sydatra.base.ebook.util;

/**
 * NavigateExtraKey
 */
public class PageUtil$NavigateExtraKey {
    /**
     * ブック情報
     */
    public static final String BOOK_ID = "BOOK_ID";
    public static final String BOOK_INFO = "BOOK_INFO";

    /** 目次リスト */
    public final static String INDEX_LIST = "INDEX_LIST";

    /**
     * 検索に関する追加情報（EXTRA）
     */

    /** 検索可否 */
    public final static String SEARCHABLE = "SEARCHABLE";

    /** 検索文字列 */
    public static final String NAVIGATE_SEARCH_TEXT = "NAVIGATE_SEARCH_TEXT"; //NO I18N

    /** 検索文字列の文字索引 */
    public static final String NAVIGATE_CHARINDEX = "NAVIGATE_CHARINDEX"; //NO I18N
}
