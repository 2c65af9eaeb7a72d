/*
 * Holds the Labo settings screen state in a StateFlow. On creation it stores the labo version,
 * then loads the two auto-download flags and the cache size. Clearing the cache refreshes the size
 * and appends a result event. Queued events stay in the state until removeEvent drops them.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import android.app.Application
import androidx.compose.runtime.Stable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class LaboViewModel(val prefUtils: PrefUtils, application: Application) :
    AndroidViewModel(application) {

    /**
     * Internal, so code in the same module can write state directly; outside readers get the
     * read-only uiState view.
     */
    internal val mutableUiState = MutableStateFlow(LaboUiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        // Runs synchronously in the constructor, before the coroutine below starts, each time this
        // model is created.
        prefUtils.setLaboVersion(2)

        // Until this coroutine runs, collectors see the defaults: both flags false and cacheSize
        // 0.
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(
                    autoDownload = prefUtils.isAutoDownloadBook(),
                    onlyWifi = prefUtils.isAutoDownloadBookForWifi(),
                    cacheSize = FileUtils2.getAllFileCacheSize(application)
                )
            }
        }
    }

    fun clearThumbCache() {
        viewModelScope.launch {
            // The size is read again after clearing rather than assumed to be 0, so the shown
            // figure reflects whatever the cache now holds.
            val isSuccess = FileUtils2.clearAllFileCache(getApplication())
            mutableUiState.update {
                it.copy(
                    cacheSize = FileUtils2.getAllFileCacheSize(getApplication()),
                    events = it.events + LaboEvent.CacheClearResult(isSuccess)
                )
            }
        }
    }

    fun removeEvent(event: LaboEvent) {
        // Drops every entry equal to the event, so an event queued twice is removed in one call;
        // an absent event leaves the list unchanged.
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update {
            it.copy(events = events)
        }
    }

    fun addEvent(event: LaboEvent) {
        // Appends without a duplicate check, so the same event can be queued more than once.
        val events = mutableUiState.value.events + event
        mutableUiState.update {
            it.copy(events = events)
        }
    }
}
