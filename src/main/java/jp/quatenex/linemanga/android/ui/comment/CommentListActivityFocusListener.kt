/*
 * Drives expanding and collapsing of the comment input from focus changes. A focus loss that
 * follows a click on the guideline link posts a CommentInputFocusRunnable instead of collapsing.
 * Gaining focus while the input is not expanded restyles the edit text and shows two layouts. Any
 * other focus loss collapses the input.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.view.Gravity
import android.view.View
import jp.quatenex.linemanga.android.tracking.NeloUtil

class CommentListActivityFocusListener(
    private val activity: CommentListActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            // The flag is cleared first, so only this one focus loss is skipped, and the early
            // return keeps collapseCommentInput from running.
            if (activity.saveInstanceState.isClickedCommentGuidelineLink) {
                activity.saveInstanceState = CommentListActivity.CommentListActivitySaveInstanceState(false)
                activity.binding.editText.post(
                    CommentInputFocusRunnable(
                        activity
                )
                )
                return
            }
        } else {
            CommentListActivity.DEFAULT_FLAG
        }

        if (hasFocus) {
            activity.apply {
                if (!isInputExpanded()) {
                    binding.editText.run {
                        // Reset the edit text style
                        try {
                            // Uses the left padding on all four sides, giving the text an equal
                            // inset.
                            setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft)
                            minLines = 1
                            maxLines = 4
                            gravity = Gravity.TOP
                        } catch (ex: Exception) {
                             NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, ex, "[JLMANGA-36624] Prevented to occur NPE error")
                        }
                        requestFocus()
                    }
                    activity.binding.firstConstraintLayout.visibility = View.VISIBLE
                    activity.binding.relativeLayout.visibility = View.VISIBLE
                }
            }
        } else {
            activity.collapseCommentInput()
        }
    }
}
