/*
 * Search home events: an error carrying its throwable, or scroll-to-top.
 */
package jp.quatenex.linemanga.android.feature_search

sealed class SearchHomeEvent {
    data class Error(val throwable: Throwable) : SearchHomeEvent()
    data object ScrollToTop : SearchHomeEvent()
}
