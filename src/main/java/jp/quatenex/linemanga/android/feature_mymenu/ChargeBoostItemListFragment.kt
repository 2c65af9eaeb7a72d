/*
 * Shows the charge boost item balance screen as Compose content inside a fragment. The screen's
 * back and error callbacks go to the fragment's finish and throwable handling, and each resume
 * reports the screen to two analytics trackers.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.viewmodel.compose.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class ChargeBoostItemListFragment : Hilt_ChargeBoostItemListFragment() {
    override fun getTabTitle() = "charge_boost_item_balance"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view and is rebuilt with a new one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                MangaTheme(false) {
                    // viewModel() takes the instance from the nearest ViewModelStoreOwner, so
                    // recompositions reuse it rather than starting a fresh load.
                    ChargeBoostItemListScreen(
                        viewModel(),
                        onBackButtonClick = ::finish,
                        onError = { error -> handleThrowable(error) }
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume, so returning to this screen logs the view and impression again under
     * the same key.
     */
    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("charge_boost_item_balance", direction = ScreenSource.Fragment(this))
        LineAnalyticsUtil.logImpression("charge_boost_item_balance", "charge_boost_item_balance")

        WebtoonAnalytics.logPageView("charge_boost_item_balance", source = ScreenSource.Fragment(this))
        WebtoonAnalytics.logImpression("charge_boost_item_balance", "charge_boost_item_balance")
    }
}
