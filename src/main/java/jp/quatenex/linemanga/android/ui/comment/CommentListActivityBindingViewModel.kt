/*
 * The LiveData and actions that a layout binding reads from the comment list view model: focus,
 * text, count, visibility flags, item id and clearing.
 */
package jp.quatenex.linemanga.android.ui.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface CommentListActivityBindingViewModel {
    fun getFocusState(): MutableLiveData<Boolean>
    fun getCommentText(): MutableLiveData<String>
    fun getCommentCountLiveData(): MutableLiveData<Int?>
    fun isGuidelineVisible(): LiveData<Boolean>
    fun isPostEnabled(): LiveData<Boolean>
    fun isLoading(): LiveData<Boolean>
    fun getItemId(): String
    fun clearComment()
}
