/*
 * Keeps the report form in one state flow. The reason list opens and closes, and the chosen reason
 * and typed body recompute canReport. Sending runs a repository request that toggles isLoading and
 * queues an outcome event. The report type read at construction picks the offered reasons.
 * Submitting is handed to ReportSubmitAction with this model, and sendBookReport and
 * sendCommentReport share one send path. Results and back navigation reach the screen only as
 * queued events, which consumeEvent removes.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.feature_user_post.userreport.data.CommentUserReportReason
import jp.quatenex.linemanga.android.feature_user_post.userreport.data.IndiesUserReportReason
import jp.quatenex.linemanga.android.repository.UserReportRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the report form. The fragment arguments set by UserReportActivity (reportType, itemType,
 * itemId, reviewId, commentId, targetCommentBody) arrive through the SavedStateHandle.
 */
@HiltViewModel
class UserReportViewModel2 @Inject constructor(
    @JvmField val repository: UserReportRepository,
    @JvmField val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing reportType defaults to COMMENT, which also picks the comment reasons below.
     */
    private val reportType: UserReportType =
        savedStateHandle.get<UserReportType>("reportType") ?: UserReportType.COMMENT

    @JvmField
    internal val mutableUiState = MutableStateFlow(
        UserReportUiState(
            reportType = reportType,
            targetCommentBody = savedStateHandle.get<String>("targetCommentBody") ?: String.EMPTY,
            // Deprecated comment reasons are not offered any more.
            reasons = if (reportType == UserReportType.COMMENT) {
                CommentUserReportReason.values().filter { !it.isDeprecated }
            } else {
                // Any other report type offers all IndiesUserReportReason values, unfiltered.
                IndiesUserReportReason.values().toList()
            },
        )
    )
    val uiState: StateFlow<UserReportUiState> = mutableUiState.asStateFlow()

    fun onReasonSelectClick() {
        mutableUiState.update { it.copy(isReasonListOpen = true) }
    }

    fun onReasonItemClick(reason: UserReportReason) {
        // Picking a reason closes the list and re-checks canReport against the body already typed,
        // so switching to a reason that needs a comment can turn canReport off.
        mutableUiState.update {
            it.copy(
                isReasonListOpen = false,
                selectedReason = reason,
                isCommentRequired = reason.isCommentRequired,
                canReport = canReport(reason, it.reasonInputBody),
            )
        }
    }

    fun onReasonInputBodyUpdate(body: String) {
        mutableUiState.update {
            it.copy(
                reasonInputBody = body,
                reasonInputCount = body.length,
                canReport = canReport(it.selectedReason, body),
            )
        }
    }

    /** The submit of the first commit (ReportSubmitAction): a comment of 1-4 characters is refused. */
    fun onReportButtonClick() {
        val state = mutableUiState.value
        // Nothing is sent without a chosen reason or while a send is in flight, which blocks a
        // double submit.
        if (state.selectedReason == null || state.isLoading) return
        ReportSubmitAction(this).invoke()
    }

    fun sendBookReport(reasonId: Int, itemId: String?, body: String) = send(repository.createBookReport2(reasonId, itemId, body))

    fun sendCommentReport(reviewId: Long?, commentId: Long?, indiesCommentId: Long?, reason: UserReportReason?, body: String) =
        send(repository.createCommentReport2(reviewId, commentId, indiesCommentId, reason?.id ?: -1, body))

    private fun send(request: Flow<Unit>) {
        viewModelScope.launch {
            // onStart sets isLoading before the request runs, and onCompletion clears it on
            // success and failure alike. catch turns a failure into an Error event, and each
            // emitted value queues ReportCompleted(true).
            request
                .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
                .catch { e -> mutableUiState.update { it.copy(events = it.events + UserReportEvent.Error(e)) } }
                .collect {
                    mutableUiState.update { it.copy(events = it.events + UserReportEvent.ReportCompleted(true)) }
                }
        }
    }

    /** An open reason list is closed first; otherwise the screen is finished. */
    fun onBackButtonClick() {
        if (mutableUiState.value.isReasonListOpen) {
            mutableUiState.update { it.copy(isReasonListOpen = false) }
        } else {
            mutableUiState.update { it.copy(events = it.events + UserReportEvent.Finish) }
        }
    }

    fun onBackPressed() = onBackButtonClick()

    fun consumeEvent(event: UserReportEvent) {
        // filter drops every equal entry, so duplicates of one event are consumed together.
        mutableUiState.update { it.copy(events = it.events.filter { e -> e != event }) }
    }

    /**
     * With a reason that needs a comment, a body of blanks gives false and "ok" gives true; with
     * no reason the result is false.
     */
    private fun canReport(reason: UserReportReason?, body: String): Boolean =
        reason != null && (!reason.isCommentRequired || body.isNotBlank())
}
