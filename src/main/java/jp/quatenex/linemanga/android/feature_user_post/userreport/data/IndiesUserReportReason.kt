/*
 * Lists the indies report reasons as UserReportReason entries with ids 0 to 6. Each id matches
 * both the entry's declaration order and the numeric suffix of its label resource.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport.data

import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason

enum class IndiesUserReportReason(
    override val id: Int,
    override val labelResId: Int,
    override val isCommentRequired: Boolean,
) : UserReportReason {
    R0(id = 0, labelResId = R.string.indies_user_report_type0, isCommentRequired = false),
    R1(id = 1, labelResId = R.string.indies_user_report_type1, isCommentRequired = false),
    R2(id = 2, labelResId = R.string.indies_user_report_type2, isCommentRequired = false),
    R3(id = 3, labelResId = R.string.indies_user_report_type3, isCommentRequired = false),
    R4(id = 4, labelResId = R.string.indies_user_report_type4, isCommentRequired = false),
    R5(id = 5, labelResId = R.string.indies_user_report_type5, isCommentRequired = false),
    /**
     * The last entry is the only one that requires the reporter to write a comment.
     */
    R6(id = 6, labelResId = R.string.indies_user_report_type6, isCommentRequired = true);

    /**
     * The empty companion gives extension functions a receiver on the type.
     */
    companion object
}
