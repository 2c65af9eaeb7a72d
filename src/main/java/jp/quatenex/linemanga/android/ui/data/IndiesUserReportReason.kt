/*
 * Lists seven report reasons, each with a numeric id equal to its ordinal, a label string
 * resource, and whether free-text input is required; only R6 requires it.
 */
package jp.quatenex.linemanga.android.ui.data

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.R

enum class IndiesUserReportReason(
    override val id: Int,
    @StringRes override val labelResId: Int,
    override val isCommentRequired: Boolean
) : UserReportReason {
    R0(0, R.string.indies_user_report_type0, false),
    R1(1, R.string.indies_user_report_type1, false),
    R2(2, R.string.indies_user_report_type2, false),
    R3(3, R.string.indies_user_report_type3, false),
    R4(4, R.string.indies_user_report_type4, false),
    R5(5, R.string.indies_user_report_type5, false),
    R6(6, R.string.indies_user_report_type6, true),
    ;

    companion object
}
