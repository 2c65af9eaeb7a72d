/*
 * Maps each click target to the string stored in `target`; BOOK_VIEWER and CAMPAIGN_BOOK_VIEWER
 * both carry "read".
 */
package jp.quatenex.linemanga.android.data.integratedproduct

enum class IntegratedProductDetailClickItemType(val target: String) {
    PERIODIC("periodic"),
    BOOK_DETAIL("book"),
    BOOK_PURCHASE("purchase"),
    BOOK_SAMPLE_VIEWER("sample"),
    BOOK_VIEWER("read"),
    CAMPAIGN_BOOK_PURCHASE("campaign"),
    CAMPAIGN_BOOK_VIEWER("read")
}
