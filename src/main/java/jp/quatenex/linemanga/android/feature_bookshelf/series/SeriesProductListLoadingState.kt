/*
 * Three loading phases of the series product list: initial, loading, loaded.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series

internal enum class SeriesProductListLoadingState{
    INITIAL, LOADING, LOADED
}
