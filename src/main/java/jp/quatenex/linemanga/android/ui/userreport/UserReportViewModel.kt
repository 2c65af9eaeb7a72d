/*
 * Sends a book or comment report through the repository on the view model's coroutine scope and
 * publishes progress and outcome as LiveData. Each send sets loading to true, collects the
 * repository flow, and records a success or failure ReportResult. It then sets loading back to
 * false. Set reasonId before calling either send method, since both pass its current value.
 */
package jp.quatenex.linemanga.android.ui.userreport

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.UserReportRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class UserReportViewModel(private val repository: UserReportRepository) : ViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = mutableLoading

    val mutableSuccess = MutableLiveData<Boolean>()

    val success: LiveData<Boolean> = mutableSuccess

    /**
     * Outcome of the last report: success, or the error that stopped it.
     */
    class ReportResult(val success: Boolean, val error: Throwable?)

    private val mutableResult = MutableLiveData<ReportResult>()

    val result: LiveData<ReportResult> = mutableResult

    /**
     * Both send methods pass this value to the repository unchanged, so it stays -1 unless a
     * caller sets it first.
     */
    var reasonId: Int = -1

    fun sendBookReport(bookId: String?, detail: String) {
        viewModelScope.launch {
            mutableLoading.value = true
            // The repository's outcome is set before loading goes back to false.
            repository.createBookReport2(reasonId, bookId, detail)
                .catch { mutableResult.value = ReportResult(false, it) }
                .collect { mutableResult.value = ReportResult(true, null) }
            // This line also runs after an error, because catch handles the exception and the flow
            // then completes normally.
            mutableLoading.value = false
        }
    }

    fun sendCommentReport(
        commentId: Long?,
        parentId: Long?,
        userId: Long?,
        detail: String
    ) {
        viewModelScope.launch {
            mutableLoading.value = true
            repository.createCommentReport2(commentId, parentId, userId, reasonId, detail)
                .catch { mutableResult.value = ReportResult(false, it) }
                .collect { mutableResult.value = ReportResult(true, null) }
            mutableLoading.value = false
        }
    }
}
