/*
 * Holds error events raised while loading the search tag list, each carrying the thrown cause.
 */
package jp.quatenex.linemanga.android.feature_search

sealed class SearchMainTagListEvent {
    data class Error(val throwable: Throwable) : SearchMainTagListEvent()
}
