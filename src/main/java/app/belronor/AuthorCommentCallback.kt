package app.belronor

import android.view.View
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentView

/**
 * Callbacks of AuthorCommentComponentView: hides the image loading view once the
 * image load finishes, or forwards a click to the view's listener.
 */
class AuthorCommentCallback(
    val view: AuthorCommentComponentView, val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Action 0 hides the loading view, 1 and 2 forward more and edit clicks, and any other
        // value reports a deletion. p1 is ignored.
        when (action) {
            0 -> ({ view.binding.imageProgress.visibility = View.GONE })()
            1 -> ({ view.listener?.onCommentMoreClick() })()
            2 -> ({ view.listener?.onCommentEditClick() })()
            else -> ({ view.listener?.onCommentDeleted() })()
        }
    }
}
