/*
 * Handles the reply to a book-list request made for the comment button of
 * IndiesProductDetailFragment. On success it hides progress, clears isCommentLoading, stores the
 * first returned book as the fragment's lastBook and opens CommentListActivity for that book's id
 * and volume. On failure it shows the status-based error snackbar instead.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.api.response.IndiesProductBookListResult
import jp.quatenex.linemanga.android.data.IndiesBook
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

internal class IndiesLastEpisodeCommentCallback(val fragment: IndiesProductDetailFragment) :
    ApiCallback<IndiesProductBookListResult>() {

    override fun failure(error: ApiResponse) {
        if (!isFragmentReady(fragment)) return
        fragment.showSnackBarForFragment(
            fragment.getString(ApiCallback.errorStringIdByStatus(error.status)),
            null,
            null,
            null
        )
        fragment.hideProgress()
        fragment.isCommentLoading = false
    }

    override fun success(data: IndiesProductBookListResult) {
        val result = data
        super.success(result)
        // When detached, this returns before touching progress or isCommentLoading.
        if (fragment.activity == null || !fragment.isAdded) return

        fragment.hideProgress()
        fragment.isCommentLoading = false
        // An empty book list leaves lastBook unchanged and opens nothing.
        if (result.result.hasBooks()) {
            fragment.lastBook = result.result.books[0] as IndiesBook
            if (fragment.activity != null && fragment.isAdded) {
                fragment.startActivity(
                    CommentListActivity.createIndiesBookIntent(
                        fragment.requireActivity(),
                        fragment.lastBook!!.id,
                        fragment.lastBook!!.volume
                    )
                )
            }
        }
    }
}
