package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

internal class FreeBookRecommendGridContentType(
    private val items: List<FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState>,
) : (Int) -> Any? {
    // The item is read for the index, but no content type is given
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index, like the other per-index lookups.
        items[index]
        return null
    }
}
