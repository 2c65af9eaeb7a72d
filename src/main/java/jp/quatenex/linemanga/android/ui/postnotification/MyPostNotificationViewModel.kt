/*
 * Holds the screen state: the loaded report in userReport and one-shot delete outcomes in
 * deleteEvent. Each is filled by a coroutine in viewModelScope that calls the repository.
 */
package jp.quatenex.linemanga.android.ui.postnotification

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.api.response.CommentDetailResponse
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

class MyPostNotificationViewModel @ViewModelInject constructor(
    private val repository: MyPostNotificationRepository
) : ViewModel() {

    val userReport = MutableLiveData<CommentDetailResponse.Result.UserReport?>()

    val deleteEvent = MutableEventLiveData<Boolean>()

    fun loadCommentDetail(id: String?) {
        viewModelScope.launch {
            // A null detail leaves userReport unchanged, so a failed load keeps any earlier value
            // and observers are not called.
            repository.getCommentDetail(id)?.let {
                userReport.value = it
            }
        }
    }

    fun deletePost(id: String?) {
        viewModelScope.launch {
            // Both true and false are posted as events, but the fragment acts only on true.
            deleteEvent.setEvent(repository.deleteComment(id))
        }
    }
}
