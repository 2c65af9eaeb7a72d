/*
 * Passes each query string unchanged to the wrapped value-change callback.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

private class AddToBookshelfSearchHeaderQueryForwarder(private val onValueChange: (String) -> Unit) : (String) -> Unit {
    override fun invoke(query: String) {
        onValueChange(query)
    }
}
