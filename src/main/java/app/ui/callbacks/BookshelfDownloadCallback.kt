package app.ui.callbacks

import android.content.Intent
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadViewModel
import kotlinx.coroutines.flow.update

/**
 * Single-argument callback that runs one of several actions on [model], chosen by [kind].
 */
class BookshelfDownloadCallback(val model: AddToBookshelfByProductDownloadViewModel, val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind other than 0 or 1 is treated as the refresh case and requires an Intent argument.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val sortType = p1 as AddToBookshelfSortType
            with(model) {
                val current = uiStateFlow
                // Only reload when the sort order actually changes.
                if (current.value.sortType != sortType) {
                    current.update { it.copy(sortType = sortType) }
                    // The fetch runs after the state update, so it sees the new sort type.
                    fetchAddToBookshelfByProductDownload()
                }
            }
            Unit
        }
        1 -> { model.updateSearchWord(p1 as String); Unit }
        else -> { p1 as Intent; model.refresh(); Unit }
    }
}
