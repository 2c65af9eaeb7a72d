package jp.quatenex.linemanga.android.feature_bookshelf

/**
 * Wraps the fragment's refreshOnResume as a no-argument callback.
 */
internal class RefreshOnResumeAction(private val receiver: BookshelfFragment2) : () -> Unit {
    override fun invoke() {
        receiver.refreshOnResume()
    }
}
