package jp.quatenex.linemanga.android.feature_bookshelf

/**
 * おすすめデータ取得の終了時の処理。
 *
 * 成功・失敗を問わず、終了時に isLoadingRecommend を false に戻す。
 */
internal class RecommendCompletion(private val viewModel: ReadHistoryViewModel) {
    fun complete() {
        // Must run on every termination path, or the loading flag stays true.
        viewModel.isLoadingRecommend = false
    }
}
