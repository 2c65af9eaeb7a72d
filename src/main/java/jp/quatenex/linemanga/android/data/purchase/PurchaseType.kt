/*
 * Names the two purchase kinds, each carrying its matching string value.
 */
package jp.quatenex.linemanga.android.data.purchase

enum class PurchaseType(val type: String) {
    BUY("BUY"),
    RENTAL("RENTAL")
}
