/*
 * Whether the ranking screen's data is unloaded, loading or loaded.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

enum class StoreRankingLoadingState {
    // 画面を開いてデータがロードされていない
    INITIAL,
    // データをロード中
    LOADING,
    // データはロード済み
    LOADED
}
