package jp.quatenex.linemanga.android.feature_bookshelf

/**
 * Wraps the fragment's onShelfRefresh as a no-argument callback.
 */
internal class ShelfRefreshAction(private val receiver: BookshelfFragment2) : () -> Unit {
    override fun invoke() {
        receiver.onShelfRefresh()
    }
}
