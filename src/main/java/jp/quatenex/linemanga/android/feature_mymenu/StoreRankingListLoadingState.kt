/*
 * Three loading phases of the store ranking list, declared in order.
 */
package jp.quatenex.linemanga.android.feature_mymenu

enum class StoreRankingListLoadingState {
    INITIAL,
    LOADING,
    LOADED,
}
