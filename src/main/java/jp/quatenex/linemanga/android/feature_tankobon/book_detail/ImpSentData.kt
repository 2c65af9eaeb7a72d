/*
 * Holds three mutable boolean flags per instance, each starting false.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

internal class ImpSentData {
    val sentFlags = BooleanArray(3)
}
