/*
 * Click target strings; BOOK_VIEWER and CAMPAIGN_BOOK_VIEWER share the value read.
 */
package jp.quatenex.linemanga.android.ui_core.log

enum class ClickType(val target: String) {
    PERIODIC("periodic"),
    BOOK_DETAIL("book"),
    BOOK_PURCHASE("purchase"),
    BOOK_SAMPLE_VIEWER("sample"),
    BOOK_VIEWER("read"),
    CAMPAIGN_BOOK_PURCHASE("campaign"),
    CAMPAIGN_BOOK_VIEWER("read"),
}
