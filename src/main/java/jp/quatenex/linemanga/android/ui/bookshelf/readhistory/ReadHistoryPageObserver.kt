/*
 * Scrolls the read-history list to the top when the adapter reports true or scrollPending is set,
 * then clears scrollPending.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.readhistory

internal class ReadHistoryPageObserver(private val fragment: ReadHistoryFragment): (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if(result || fragment.scrollPending) {
            fragment.binding?.let { it.readHistoriesRecyclerView.scrollToPosition(0) }
            fragment.scrollPending = false
        }
    }
}
