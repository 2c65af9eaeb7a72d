/*
 * Works as a String callback that shows each received text as a message on the activity hosting
 * the given bookshelf download fragment, which must be attached.
 */
package app.ui.callbacks

import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage

class DownloadFragmentCallback(
    private val fragment: AddToBookshelfListDownloadFragment,
    private val caseIndex: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        when (caseIndex) {
            0 -> fragment.requireActivity().showMessage(it)
            else -> fragment.requireActivity().showMessage(it)
        }
    }
}
