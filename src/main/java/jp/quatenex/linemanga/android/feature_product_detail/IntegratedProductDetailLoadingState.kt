package jp.quatenex.linemanga.android.feature_product_detail

/**
 * 作品詳細のローディング状態
 */
enum class IntegratedProductDetailLoadingState {
    // 初期状態
    INITIAL,
    // 読み込み中
    LOADING,
    // 読み込み完了
    LOADED
}
