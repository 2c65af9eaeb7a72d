/*
 * Renders one lazy-list report reason, marked selected when its id matches the chosen reason, and
 * forwards taps with that reason.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.UserReportReasonItem(
    reasons: List<UserReportReason>,
    index: Int,
    selectedReason: UserReportReason?,
    selectedIndex: Int,
    onSelect: (UserReportReason) -> Unit,
) {
    val reason = reasons[index]
    val selected = selectedReason != null && reason.id == selectedReason.id

    UserReportReasonListItem(
        reason = reason,
        isSelected = selected,
        showDivider = index < selectedIndex,
    ) {
        onSelect(reason)
    }
}
