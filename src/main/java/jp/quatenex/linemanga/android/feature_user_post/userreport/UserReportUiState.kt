/*
 * Immutable snapshot of the report screen, holding the target comment, the typed reason text and
 * its count, the available and chosen reasons, submit flags and pending events; the defaults
 * describe an empty, idle comment report.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.userreport.UserReportType

data class UserReportUiState(
    val reportType: UserReportType = UserReportType.COMMENT,
    val isLoading: Boolean = false,
    val targetCommentBody: String = String.EMPTY,
    val reasonInputBody: String = String.EMPTY,
    val reasonInputCount: Int = 0,
    val isReasonListOpen: Boolean = false,
    val reasons: List<UserReportReason> = emptyList(),
    val selectedReason: UserReportReason? = null,
    val isCommentRequired: Boolean = false,
    val canReport: Boolean = false,
    val events: List<UserReportEvent> = emptyList(),
)
