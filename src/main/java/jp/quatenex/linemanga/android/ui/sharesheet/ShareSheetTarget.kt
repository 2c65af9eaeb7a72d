/*
 * Lists the two share target kinds, each carrying its type string.
 */
package jp.quatenex.linemanga.android.ui.sharesheet

enum class ShareSheetTarget(val type: String) {
    PRODUCT("PRODUCT"),
    BOOK("BOOK"),
}
