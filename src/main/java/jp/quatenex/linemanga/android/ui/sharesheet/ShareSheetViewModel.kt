package jp.quatenex.linemanga.android.ui.sharesheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.ShareContentRepository
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sharelog.ShareSheetShareLog

class ShareSheetViewModel(private val repository: ShareContentRepository) : ViewModel() {

    var errorEvent: MutableEventLiveData<Throwable> = MutableEventLiveData()
    var shareText: MutableLiveData<String> = MutableLiveData()
    val finished = MutableLiveData(false)
    val shareLog = ShareSheetShareLog(11)

    fun fetchShareContent(
        contentId: String,
        target: ShareSheetTarget,
        includeUrlPrefix: Boolean,
    ) {
        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repository.getShareContent(
                target.type,
                contentId,
                includeUrlPrefix
            ).catch {
                // A failure becomes a one-shot event, and shareText and finished keep their
                // previous values.
                errorEvent.setEvent(it)
            }.collect {
                // shareText is set before finished, so an observer reacting to finished already
                // sees the text.
                shareText.value = it
                finished.value = true
            }
        }
    }

}
