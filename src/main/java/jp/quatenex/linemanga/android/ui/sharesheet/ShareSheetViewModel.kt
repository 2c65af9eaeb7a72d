/*
 * Fetches the share text for one content item from the repository and exposes it to the share
 * sheet through LiveData. fetchShareContent launches a coroutine in viewModelScope that collects
 * the repository flow. Each emitted string is stored in shareText before finished becomes true. A
 * failure upstream is delivered once through errorEvent instead.
 */
package jp.quatenex.linemanga.android.ui.sharesheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.ShareContentRepository
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import jp.quatenex.linemanga.android.data.ItemType

class ShareSheetViewModel(private val repository: ShareContentRepository) : ViewModel() {

    var errorEvent: MutableEventLiveData<Throwable> = MutableEventLiveData()
    var shareText: MutableLiveData<String> = MutableLiveData()
    val finished = MutableLiveData(false)
    /** Whether the share text is fetched in preview mode for an item type; shares from the sheet are never previews. */
    val shareLog: (ItemType) -> Boolean = { false }

    fun fetchShareContent(
        contentId: String,
        target: ShareSheetTarget,
        includeUrlPrefix: Boolean,
    ) {
        viewModelScope.launch {
            repository.getShareContent(
                target.type,
                contentId,
                includeUrlPrefix
            ).catch {
                // The catch emits nothing, so collect never runs for a failure and finished keeps
                // its previous value.
                errorEvent.setEvent(it)
            }.collect {
                shareText.value = it
                finished.value = true
            }
        }
    }

}
