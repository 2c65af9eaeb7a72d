/*
 * Supplies the app-info screen state. On creation it shows the installed version, then fetches the
 * latest version and store link to decide whether to offer an update. All writes go through one
 * MutableStateFlow that the UI reads as a StateFlow. A failed fetch is queued as an error event,
 * which the UI clears with removeEvent after handling it.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telribex.notice.util.VersionUtil
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData
import jp.quatenex.common.android.notice.util.VersionUtil as NoticeVersionUtil
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.repository.LineNoticeRepository
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import jp.quatenex.linemanga.android.utils.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppInfoViewModel(
    private val lineNoticeRepo: LineNoticeRepository,
    private val appProvider: DefaultAppProviderToMyMenu,
) : ViewModel() {

    /**
     * update applies each change against the latest state, so concurrent copies keep each other's
     * fields.
     */
    private val _uiState = MutableStateFlow(AppInfoUIState())
    val uiStateFlow: StateFlow<AppInfoUIState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            _uiState.update {
                // Set before the fetch so the version shows even if the fetch fails; e.g. version
                // 1.2.0 with build 45 gives "1.2.0(45)", and an empty build gives "1.2.0".
                val versionText =
                    DeviceInfo.APP_VERSION + (if (DeviceInfo.BUILD_NUMBER.isNotEmpty()) "(" + DeviceInfo.BUILD_NUMBER + ")" else "")
                it.copy(
                    versionText = versionText,
                    hasNewVersion = false,
                )
            }

            // Any Throwable from the fetch is stored as an event rather than thrown out of the
            // coroutine; the version text stays.
            try {
                val versionWithLink = WnmUtil.getAppInfo()
                updateVersionState(versionWithLink)
            } catch (e: Throwable) {
                _uiState.update {
                    it.copy(
                        events = it.events.plus(AppInfoEvent.Error(throwable = e)),
                    )
                }
            }

        }
    }

    private fun compareLatestVersion(appInfoData: AppInfoData?) {
        appInfoData ?: return

        val checkVersion = if (TextUtils.isEmpty(appInfoData.version)) {
            DeviceInfo.APP_VERSION
        } else {
            appInfoData.version
        }

        val hasNewVersion =
            NoticeVersionUtil.compareVersion(
                checkVersion,
                DeviceInfo.APP_VERSION,
                3
            ) > 0 && !TextUtils.isEmpty(
                appInfoData.marketAppLink
            )

        _uiState.update { it.copy(
            hasNewVersion = hasNewVersion,
            playStoreUri = appInfoData.marketAppLink,
        ) }
    }

    /**
     * An empty remote version falls back to the installed one, so the installed version is
     * compared with itself. An update is flagged only when the remote version compares greater and
     * the link is non-empty; the link is stored even when empty.
     */
    private fun updateVersionState(versionWithLink: Pair<String, String>) {
        val version = versionWithLink.first.ifEmpty { DeviceInfo.APP_VERSION }
        val link = versionWithLink.second
        val offlineVersion = DeviceInfo.APP_VERSION
        val check =
            VersionUtil.compareVersions(version, offlineVersion) > 0 && link.isNotEmpty()
        _uiState.update { it.copy(
            hasNewVersion = check,
            playStoreUri = link,
        ) }
    }

    /**
     * The UI calls this once it has handled an event; every equal entry is dropped so that event
     * is not shown again.
     */
    fun removeEvent(event: AppInfoEvent) {
        _uiState.update { currentState ->
            currentState.copy(events = currentState.events.filter { it != event })
        }
    }
}
