/*
 * Shows a Compose screen for picking a day/night mode, wiring the view model, handleTapItem and
 * finish into it. A tap saves the mode to preferences, mirrors it into the view model's UI state,
 * applies it and recreates the host activity.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.DayNightMode
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.util.ThemeUtils
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class DayNightModeFragment : Hilt_DayNightModeFragment() {

    private val viewModel by viewModels<DayNightModeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal to the fragment view's lifecycle, so the composition outlives a window
        // detach and is released only when that view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MangaTheme(false) {
                Surface {
                    DayNightModeScreen(
                        viewModel,
                        ::handleTapItem,
                        ::finish
                    )
                }
            }
        }
    }

    // Stores the chosen mode, updates the screen state, applies the theme and recreates the activity.
    private fun handleTapItem(code: Int) {
        val mode = DayNightMode.fromInt(code).mode
        val prefUtils = viewModel.prefUtils
        // Drops the PREF_KEY_IS_DAY_NIGHT_MODE entry so only the int setting written next stays
        // stored.
        prefUtils.sharedPreferences.edit().remove("PREF_KEY_IS_DAY_NIGHT_MODE").apply()
        prefUtils.putInt("PREF_KEY_DAY_NIGHT_MODE", mode)
        viewModel.mutableUiState.update { it.copy(setting = mode) }
        ThemeUtils.applyDayNightMode(DayNightMode.fromInt(code))
        // Skipped when the fragment is detached, since activity is then null.
        activity?.recreate()
    }

    override fun getTabTitle(): String? = null
}
