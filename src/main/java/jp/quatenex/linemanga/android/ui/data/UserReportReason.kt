/*
 * Declares what each user report reason supplies: id, label resource, comment requirement.
 */
package jp.quatenex.linemanga.android.ui.data

import androidx.annotation.StringRes

interface UserReportReason {
    val id: Int
    @get:StringRes
    val labelResId: Int
    val isCommentRequired: Boolean
}
