/*
 * Holds the app-info screen state: the installed version is set at creation, then remote app info
 * is collected to work out whether a newer release exists and which store link to offer. The UI
 * reads uiState, while every change goes through mutableUiState.update inside viewModelScope, so
 * collection ends when the view model is cleared.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import android.text.TextUtils
import com.telribex.notice.WebtoonNotice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.common.android.notice.util.VersionUtil
import jp.quatenex.linemanga.android.feature_compose.provider.AppProviderToCompose
import jp.quatenex.linemanga.android.repository.LineNoticeRepository
import jp.quatenex.linemanga.android.utils.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppInfoViewModel(
    private val lineNoticeRepo: LineNoticeRepository,
    private val appProvider: AppProviderToCompose
) : ViewModel() {
    /**
     * Single source of state; each change here uses update, which applies the copy atomically.
     */
    internal val mutableUiState: MutableStateFlow<AppInfoUIState> =
        MutableStateFlow(AppInfoUIState())

    val uiState: StateFlow<AppInfoUIState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            mutableUiState.update { uiDataState ->
                uiDataState.copy(
                    versionText = DeviceInfo.APP_VERSION,
                    hasNewVersion = false
                )
            }
            // catch only covers failures upstream from getAppInfo; each error is appended to
            // events, and nothing in this class removes them.
            WebtoonNotice.controller.appInfoRepository.getAppInfo()
                .catch { exception ->
                    mutableUiState.update { uiDataState ->
                        uiDataState.copy(events = uiDataState.events + AppInfoEvent.Error(exception))
                    }
                }
                .collect { data ->
                if (data != null) {
                    // A null or empty remote version falls back to the installed version it is
                    // compared against below.
                    val appVersion: String = if (TextUtils.isEmpty(data.version)) {
                        DeviceInfo.APP_VERSION
                    } else {
                        data.version!!
                    }
                    // New only if the remote version compares above the installed one and a store
                    // link exists; a newer remote version with an empty link still gives false.
                    val hasNew: Boolean =
                        VersionUtil.compareVersion(appVersion, DeviceInfo.APP_VERSION, 3) > 0 && !TextUtils.isEmpty(
                            data.marketAppLink
                        )
                    // The link is stored even when hasNew is false, and a null emission never
                    // reaches here, so it leaves the prior values.
                    mutableUiState.update { uiDataState ->
                        uiDataState.copy(playStoreUri = data.marketAppLink, hasNewVersion = hasNew)
                    }
                }
            }
        }
    }
}
