/*
 * Three loading states, declared in the order INITIAL, LOADING, LOADED, so ordinal comparisons
 * follow that sequence.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

enum class StoreRankingGridLoadingState {
    INITIAL,
    LOADING,
    LOADED
}
