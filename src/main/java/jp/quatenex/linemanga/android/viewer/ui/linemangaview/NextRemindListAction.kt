/*
 * Click handler that appends reminds[startIndex until endIndex] to the view, marks the final
 * appended row as last, hides and disables the more button, shows the spacer, calls onMoreClick
 * and sets the expanded flag.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.view.LayoutInflater
import android.view.View
import jp.quatenex.linemanga.android.api.response.NextRemindResponse

private class NextRemindListAction(
    val startIndex: Int,
    val endIndex: Int,
    val reminds: List<NextRemindResponse.Remind>,
    val view: DradeDexNextRemindView2,
    val inflater: LayoutInflater
) : (View) -> Unit {
    override fun invoke(subjectView: View) {
        (startIndex until endIndex).forEach { index ->
            val remind = reminds[index]
            // With startIndex 3 and endIndex 6, rows 3, 4 and 5 are bound and only 5 hides its
            // separator; both indices must lie within reminds.
            val isLast = index == endIndex - 1
            view.bindRemindItem(inflater, remind, isLast)
        }
        view.binding.button.visibility = View.GONE
        view.binding.button.isEnabled = false
        view.binding.spacer.visibility = View.VISIBLE
        view.nextRemindClickListener?.onMoreClick()
        view.nextRemindListExpanded = true
    }
}
