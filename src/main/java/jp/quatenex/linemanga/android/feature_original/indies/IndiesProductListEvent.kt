/*
 * Events for the indie product list; only Error, carrying its throwable.
 */
package jp.quatenex.linemanga.android.feature_original.indies

sealed class IndiesProductListEvent {
    data class Error(val throwable: Throwable) : IndiesProductListEvent()
}
