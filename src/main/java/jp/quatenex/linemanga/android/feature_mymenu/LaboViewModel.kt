/*
 * Holds the state of a settings screen. That state has three preference toggles mirrored from
 * PrefUtils, the combined size of the file cache and the Glide disk cache, and a list of one-shot
 * events that the UI shows and then removes. Each toggle handler writes the preference first and
 * then updates the StateFlow. Clearing the cache takes two steps: onClearCacheClick queues a
 * confirmation dialog event, then clearCachePermitted removes that event and runs clearCache.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.app.Application
import androidx.compose.runtime.Stable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.glide.GlideCacheUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class LaboViewModel(
    private val prefUtils: PrefUtils,
    private val glideCacheUtils: GlideCacheUtils,
    application: Application,
) :
    AndroidViewModel(application) {

    private val stateFlow = MutableStateFlow(LaboUiState())
    val uiState: StateFlow<LaboUiState> = stateFlow.asStateFlow()

    init {
        // This runs on every construction, so the stored version is overwritten with 2 each time
        // the screen's model is created.
        prefUtils.putInt("PREF_KEY_LABO_VERSION", 2)
        viewModelScope.launch {
            stateFlow.update { state ->
                state.copy(
                    autoDownload = prefUtils.getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK"),
                    onlyWifi = prefUtils.getBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI"),
                    // The real size is filled in by updateCacheSize
                    cacheSize = 0,
                    disableViewerPagingAnimation = prefUtils.getBoolean("PREF_KEY_IS_VIEWER_PAGING_ANIMATION_DISABLE"),
                )
            }
        }
        updateCacheSize()
    }

    fun removeEvent(event: LaboEvent) {
        // filterNot drops every entry equal to the event, so duplicates queued by addEvent are all
        // removed at once; data classes and objects compare by equality here.
        val events = stateFlow.value.events.filterNot {
            it == event
        }
        stateFlow.update {
            it.copy(
                events = events,
            )
        }
    }

    fun addEvent(event: LaboEvent) {
        // Appends without checking for an existing equal event, so the same dialog event can sit
        // in the list twice.
        val events = stateFlow.value.events + event
        stateFlow.update {
            it.copy(
                events = events,
            )
        }
    }

    fun onAutoDownloadChange(enabled: Boolean) {
        prefUtils.putBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK", enabled)
        stateFlow.update { it.copy(autoDownload = enabled) }
        // Only turning it on explains the feature.
        if (enabled) {
            addEvent(LaboEvent.ShowBookshelfAutoDownloadDialog)
        }
    }

    fun onWiFiOnlyChange(enabled: Boolean) {
        prefUtils.putBoolean("PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI", enabled)
        stateFlow.update { it.copy(onlyWifi = enabled) }
    }

    fun onDisablePagingAnimationChange(disabled: Boolean) {
        prefUtils.putBoolean("PREF_KEY_IS_VIEWER_PAGING_ANIMATION_DISABLE", disabled)
        stateFlow.update { it.copy(disableViewerPagingAnimation = disabled) }
    }

    fun onClearCacheClick() {
        addEvent(LaboEvent.ShowCacheClearDialog)
    }

    /** The user confirmed the clear dialog: it is closed and the cache is cleared. */
    fun clearCachePermitted() {
        removeEvent(LaboEvent.ShowCacheClearDialog)
        clearCache()
    }

    fun clearCache() {
        viewModelScope.launch {
            // This is the last value held in state, not a fresh measurement, so it is 0 until
            // updateCacheSize has stored a result.
            val cacheSizeBeforeClear = stateFlow.value.cacheSize
            val cleared = FileUtils2.clearAllFileCache(getApplication<Application>())
            glideCacheUtils.clearDiskCache()
            // The size is re-measured after clearing instead of being assumed to be 0, and it uses
            // the same sum of file cache and Glide disk cache as updateCacheSize.
            val cacheSizeAfterClear =
                FileUtils2.getAllFileCacheSize(getApplication<Application>()) + glideCacheUtils.getDiskCacheSize()
            // The result event is appended inside the update lambda, so it is added to the current
            // event list rather than to an earlier snapshot.
            stateFlow.update { state ->
                state.copy(
                    cacheSize = cacheSizeAfterClear,
                    events = state.events + LaboEvent.CacheClearResult(cleared),
                )
            }
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO, "ClearCacheLog",
                "Clear Cache in Labo, Before: $cacheSizeBeforeClear MB, " +
                        "After: $cacheSizeAfterClear MB, " +
                        "Storage free space: " + FileUtils2.getStorageFreeSpace(getApplication<Application>()) + " MB",
            )
        }
    }

    private fun updateCacheSize() {
        viewModelScope.launch {
            // The size is summed inside the update lambda, so it is read when the state is
            // written.
            stateFlow.update { state ->
                state.copy(
                    cacheSize = FileUtils2.getAllFileCacheSize(getApplication<Application>()) +
                            glideCacheUtils.getDiskCacheSize(),
                )
            }
        }
    }
}
