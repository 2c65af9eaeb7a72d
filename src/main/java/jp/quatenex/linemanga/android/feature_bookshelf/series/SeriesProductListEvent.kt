/*
 * One-off series product list events: a failure carrying its throwable, or a network error.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series

sealed class SeriesProductListEvent {
    data class Error(val throwable: Throwable) : SeriesProductListEvent()
    data object NetworkError : SeriesProductListEvent()
}
