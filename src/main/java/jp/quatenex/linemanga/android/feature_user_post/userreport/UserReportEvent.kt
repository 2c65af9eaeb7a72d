/*
 * Events the report flow can emit: an error with its cause, a report result, a comment length
 * error and a finish request.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

sealed class UserReportEvent {

    data class Error(val throwable: Throwable) : UserReportEvent()

    data class ReportCompleted(val isSuccess: Boolean) : UserReportEvent()

    data object CommentLengthValidationError : UserReportEvent()

    data object Finish : UserReportEvent()
}
