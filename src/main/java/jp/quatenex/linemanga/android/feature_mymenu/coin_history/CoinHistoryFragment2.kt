/*
 * Hosts the coin history screen in a fragment. newInstance stores the chosen CoinHistoryType in
 * the arguments bundle, and onCreateView reads it back to pick the starting tab of a Compose
 * CoinHistoryScreen. The screen's error, back and purchase callbacks are sent back to the
 * fragment. Each resume logs a page view to two analytics trackers.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class CoinHistoryFragment2 : Hilt_CoinHistoryFragment2() {

    @Inject
    lateinit var myMenuProvider: DefaultAppProviderToMyMenu

    override fun getTabTitle(): String = "charge_history"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it
            // follows the view and not the fragment, which can outlive its view on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Falls back to PURCHASE when there are no arguments or the stored value
                        // is not a CoinHistoryType, for example when the fragment was built
                        // without newInstance.
                        val type = arguments
                            ?.getSerializable("coin_history_tab_type_key") as? CoinHistoryType
                            ?: CoinHistoryType.PURCHASE
                        // The purchase callback only starts CoinPurchaseActivity and reads no
                        // result back.
                        CoinHistoryScreen(
                            selectedTab = type,
                            onError = this@CoinHistoryFragment2::handleThrowable,
                            onBackButtonClick = this@CoinHistoryFragment2::finish,
                            onClickCoinPurchase = {
                                startActivity(Intent(requireContext(), CoinPurchaseActivity::class.java))
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the purchase activity logs the screen again.
        LineAnalyticsUtil.logScreen("charge_history", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("charge_history", source = ScreenSource.Fragment(this))
    }

    companion object {

        @JvmStatic
        fun newInstance(historyType: CoinHistoryType): CoinHistoryFragment2 =
            CoinHistoryFragment2().apply {
                // This key must match the one read in onCreateView, or the screen silently opens
                // on PURCHASE.
                arguments = bundleOf(
                    "coin_history_tab_type_key" to historyType
                )
            }

    }
}
