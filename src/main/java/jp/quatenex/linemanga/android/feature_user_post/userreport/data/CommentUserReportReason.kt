/*
 * Lists the reasons a user may pick when reporting a comment. Each entry carries the numeric id,
 * the label string resource and the comment-required flag that UserReportReason demands. An extra
 * isDeprecated flag is set on three entries: R6, R8 and R9. Only R8 and R12 require the reporter
 * to add text.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport.data

import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason

internal enum class CommentUserReportReason(
    override val id: Int,
    override val labelResId: Int,
    override val isCommentRequired: Boolean,
    val isDeprecated: Boolean
) : UserReportReason {
    R0(id = 0, labelResId = R.string.comment_report_type0, isCommentRequired = false, isDeprecated = false),
    R1(id = 1, labelResId = R.string.comment_report_type1, isCommentRequired = false, isDeprecated = false),
    R2(id = 2, labelResId = R.string.comment_report_type2, isCommentRequired = false, isDeprecated = false),
    R3(id = 3, labelResId = R.string.comment_report_type3, isCommentRequired = false, isDeprecated = false),
    R4(id = 4, labelResId = R.string.comment_report_type4, isCommentRequired = false, isDeprecated = false),
    R5(id = 5, labelResId = R.string.comment_report_type5, isCommentRequired = false, isDeprecated = false),
    R6(id = 6, labelResId = R.string.comment_report_type6, isCommentRequired = false, isDeprecated = true),
    R7(id = 7, labelResId = R.string.comment_report_type7, isCommentRequired = false, isDeprecated = false),
    /**
     * R9 is declared ahead of R8, so ordinal and entry order differ from id: R9 has ordinal 8 and
     * R8 has ordinal 9. Match entries on id, not on position.
     */
    R9(id = 9, labelResId = R.string.comment_report_type9, isCommentRequired = false, isDeprecated = true),
    R8(id = 8, labelResId = R.string.comment_report_type8, isCommentRequired = true, isDeprecated = true),
    R10(id = 10, labelResId = R.string.comment_report_type10, isCommentRequired = false, isDeprecated = false),
    R11(id = 11, labelResId = R.string.comment_report_type11, isCommentRequired = false, isDeprecated = false),
    R12(
        id = 12,
        labelResId = R.string.comment_report_type12,
        isCommentRequired = true,
        isDeprecated = false
    );

    /**
     * The empty companion gives extension functions a receiver on the enum type itself.
     */
    companion object
}
