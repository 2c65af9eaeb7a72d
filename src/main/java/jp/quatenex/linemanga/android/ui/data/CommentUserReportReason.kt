/*
 * Lists the reasons offered when reporting a comment, each with a numeric id, a label string
 * resource, whether free-text input is required, and whether the reason is deprecated. Entries are
 * not in id order: R9 is declared before R8, so for those two the ordinal and id differ.
 */
package jp.quatenex.linemanga.android.ui.data

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.R

enum class CommentUserReportReason(
    override val id: Int,
    @StringRes override val labelResId: Int,
    override val isCommentRequired: Boolean,
    val isDeprecated: Boolean,

) : UserReportReason {
    R0(0, R.string.comment_report_type0, false, false),
    R1(1, R.string.comment_report_type1, false, false),
    R2(2, R.string.comment_report_type2, false, false),
    R3(3, R.string.comment_report_type3, false, false),
    R4(4, R.string.comment_report_type4, false, false),
    R5(5, R.string.comment_report_type5, false, false),
    /**
     * R6, R8 and R9 are the entries marked deprecated.
     */
    R6(6, R.string.comment_report_type6, false, true),
    R7(7, R.string.comment_report_type7, false, false),
    R9(9, R.string.comment_report_type9, false, true),
    /**
     * R8 and R12 are the only entries that require a comment.
     */
    R8(8, R.string.comment_report_type8, true, true),

    R10(10, R.string.comment_report_type10, false, false),
    R11(11, R.string.comment_report_type11, false, false),
    R12(12, R.string.comment_report_type12, true, false),
    ;

    companion object
}
