package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

/**
 * Values run in lifecycle order: INITIAL, then LOADING, then LOADED.
 */
enum class StoreRankingListLoadingState {
    /**
     * The first loading before loading any items.
     */
    INITIAL,

    /**
     * Currently loading
     */
    LOADING,

    /**
     * The initial loading has already been done.
     */
    LOADED,
}
