package jp.quatenex.linemanga.android.ui.purchase

/**
 * 一括購入対象の書籍一覧リクエスト。
 */
internal class GarriFenListRequest(
    private val viewModel: GarriFenViewModelImpl,
) {
    /**
     * Reads the product id and sort type when invoked, not when constructed.
     */
    suspend fun invoke() = run {
        val pid = viewModel.productId
        val sort = viewModel.sortType.value
        viewModel.fetchGarriFenList(pid, sort)
    }
}
