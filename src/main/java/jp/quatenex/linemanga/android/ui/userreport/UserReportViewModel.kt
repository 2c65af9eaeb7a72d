package jp.quatenex.linemanga.android.ui.userreport

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class UserReportViewModel(private val repository: UserReportRepository) : ViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = mutableLoading

    private val mutableSuccess = MutableLiveData<Boolean>()

    val success: LiveData<Boolean> = mutableSuccess

    private val mutableResult = MutableEventLiveData<Boolean>()

    val result: MutableEventLiveData<Boolean> = mutableResult

    /**
     * Starts at -1 until a reason is chosen; both send methods pass it unchanged, so set it before
     * sending.
     */
    var reasonId: Int = -1

    fun sendBookReport(bookId: String, detail: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which setting LiveData.value directly
            // requires.
            mutableLoading.value = true
            repository.createBookReport(bookId, reasonId, detail).also {
                // The repository's outcome is posted before loading goes back to false.
                mutableResult.post(it)
            }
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
            repository.createCommentReport(commentId, parentId, userId, reasonId, detail).also {
                mutableResult.post(it)
            }
            mutableLoading.value = false
        }
    }
}
