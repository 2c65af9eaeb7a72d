package jp.quatenex.linemanga.android.ui.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.quatenex.linemanga.android.ui_core.livedata.Event

/**
 * Bindable state for the comment input; the text and focus LiveData are mutable so two-way binding
 * can write them.
 */
interface CommentListActivityBindingViewModel {
    fun getFocusState(): MutableLiveData<Event<Boolean>>
    fun getCommentText(): MutableLiveData<String>
    fun getCommentCountLiveData(): MutableLiveData<Event<Int>>
    fun isGuidelineVisible(): LiveData<Boolean>
    fun isPostEnabled(): LiveData<Boolean>
    fun isLoading(): LiveData<Boolean>
    fun getItemId(): String
    fun clearComment()
}
