/*
 * A report reason: its id, label string resource, and comment requirement.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import androidx.annotation.StringRes

interface UserReportReason {
    val id: Int
    @get:StringRes
    val labelResId: Int
    val isCommentRequired: Boolean
}
