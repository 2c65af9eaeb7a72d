/*
 * Exposes the stored day/night mode as UI state; construction alone writes the badge flag and
 * loads the setting, so no later call is needed.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DayNightModeViewModel(
    val prefUtils: PrefUtils
) : ViewModel() {

    data class DayNightModeListUiState(val setting: Int? = null)

    /**
     * Starts with a null setting, which stays only until the init block below replaces it.
     */
    internal val mutableUiState = MutableStateFlow(DayNightModeListUiState())
    val uiState: StateFlow<DayNightModeListUiState> = mutableUiState

    init {
        prefUtils.putBoolean("PREF_KEY_IS_DAY_NIGHT_MODE_NEW_BADGE_SHOWED", true)
        mutableUiState.update {
            it.copy(setting = prefUtils.dayNightMode)
        }
    }
}
