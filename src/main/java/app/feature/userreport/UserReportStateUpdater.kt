/*
 * Applies either a report-reason choice (mode 0) or an edit to the comment text (any other mode)
 * to the view model's mutableUiState. Each path uses a compareAndSet retry loop, so a concurrent
 * change to the state is never overwritten. Both paths recompute canReport: a reason that needs a
 * comment allows reporting only once the body, with spaces removed, is non-empty.
 */
package app.feature.userreport

import jp.quatenex.linemanga.android.data.extensions.removeAllSpaces
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportUiState
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportViewModel2
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount
import jp.quatenex.linemanga.android.ui_core.extensions.substringByCharacters

class UserReportStateUpdater(
    val model: UserReportViewModel2,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val reason = arg as UserReportReason
                val flow = model.mutableUiState
                // Retry until the state update is applied atomically
                while (true) {
                    val current = flow.value
                    val needComment = reason.isCommentRequired
                    // A reason that needs no comment enables reporting at once. Otherwise the text
                    // already typed must contain a character other than spaces.
                    val body = if (reason.isCommentRequired) current.reasonInputBody.removeAllSpaces().isNotEmpty() else true
                    val updated = current.copy(
                        isReasonListOpen = false,
                        selectedReason = reason,
                        isCommentRequired = needComment,
                        canReport = body
                    )
                    // If another writer changed the state after it was read, the loop rebuilds the
                    // copy from the new value.
                    if (flow.compareAndSet(current, updated)) break
                }
            }
            else -> {
                var input = arg as String
                val flow = model.mutableUiState
                val length = input.getGraphemeCount()
                // This is negative only for input longer than 200 graphemes. For example, 230
                // gives -30, so maxChars + length is 200.
                val maxChars = 200 - length
                // Cut the body down to at most 200 characters
                if (maxChars < 0) {
                    input = input.substringByCharacters(0, maxChars + length)
                }
                while (true) {
                    val current = flow.value
                    // length still holds the grapheme count of the uncut input, so the count shown
                    // is capped here at 200.
                    val clamped = if (length > 200) 200 else length
                    val selected = current.selectedReason
                    // With no reason selected nothing can be reported, whatever the text.
                    val body = selected != null && (!selected.isCommentRequired || input.removeAllSpaces().isNotEmpty())
                    val updated = current.copy(
                        reasonInputBody = input,
                        reasonInputCount = clamped,
                        canReport = body
                    )
                    if (flow.compareAndSet(current, updated)) break
                }
            }
        }
    }
}
