package jp.quatenex.linemanga.android.fragment

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Review

/**
 * List item taps; the kind picks the owner. Kind 0: a row of the download edit list
 * (PurchasedBookDownloadEditFragment, handled by ItemClickAction). Kind 1: the review list of
 * BookDetailFragment, where a tap forwarded from a row's like count toggles the like of that
 * review; one like request at a time.
 */
class ItemClickHandler(private val owner: Fragment, private val kind: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (kind) {
            0 -> ItemClickAction(owner as PurchasedBookDownloadEditFragment, parent, view, position).invoke()
            else -> {
                val fragment = owner as BookDetailFragment
                if (view.id != R.id.iine_count || fragment.iineRequestInProgress) return
                val review = parent.getItemAtPosition(position) as? Review ?: return
                fragment.selectedReview = review
                fragment.iineRequestInProgress = true
                fragment.iineApi.createReviewOrCommentByBookReviewIdLegacy(review.id)
                    .enqueue(fragment.UpdateIineCallback())
            }
        }
    }
}
