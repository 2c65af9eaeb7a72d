/*
 * Forwards a zero pass refresh request to the bookshelf fragment's own refreshZeroPass method.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

class RefreshZeroPassAction(
    private val fragment: BookshelfFragment2
) : () -> Unit {

    override fun invoke() {
        fragment.refreshZeroPass()
    }

}
