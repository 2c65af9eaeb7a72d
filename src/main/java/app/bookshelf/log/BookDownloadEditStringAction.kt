/*
 * Shows the given message as a snackbar on the book download edit fragment; every kind value takes
 * the same call, so kind does not change the result.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

internal class BookDownloadEditStringAction(
    val fragment: BookDownloadEditByBookFragment,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(message: String) {
        when (kind) {
            0 -> fragment.showSnackBarForFragment(message)
            else -> fragment.showSnackBarForFragment(message)
        }
    }
}
