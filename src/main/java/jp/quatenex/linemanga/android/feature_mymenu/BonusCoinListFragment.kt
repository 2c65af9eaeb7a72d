/*
 * Shows the bonus coin list as a Compose screen inside a fragment and routes the screen's
 * callbacks to navigation, error handling and analytics. A view model scoped to this fragment
 * receives scroll-to-top events and refreshes its push status on every resume. A view model shared
 * with the activity is told when this fragment detaches. If the hosting activity accepts scroll
 * targets, onCreate registers this fragment with it. Screen views, impressions and the
 * notification-hint click are each logged to two separate trackers.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.SetOnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class BonusCoinListFragment : Hilt_BonusCoinListFragment(), OnShouldScrollToTop {
    private val bonusCoinListViewModel: BonusCoinListViewModel by viewModels()
    /**
     * Scoped to the activity, so it outlives this fragment and can learn in onDetach that the list
     * has closed.
     */
    private val lifecycleViewModel: BonusCoinListFragmentLifecycleViewModel by activityViewModels()

    override fun getTabTitle(): String = "bonus_balance"

    companion object {
        @JvmStatic
        fun newInstance() = BonusCoinListFragment()
    }

    /**
     * The scroll is not done here; it is sent to the view model as an event.
     */
    override fun scrollToTop() {
        bonusCoinListViewModel.onEvent(BonusCoinListUiEvent.ScrollToTop)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        // Only an activity implementing SetOnShouldScrollToTop registers this fragment; any other
        // host never gets it as a scroll target.
        if (activity is SetOnShouldScrollToTop) {
            (activity as SetOnShouldScrollToTop).setTargetFragment(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
            // fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        BonusCoinListScreen(
                            viewModel = bonusCoinListViewModel,
                            onNotificationHintClick = ::openPushSettingFragment,
                            onBackButtonClick = ::finish,
                            onError = ::handleThrowable
                        )
                    }
                }
            }
        }
    }

    private fun openPushSettingFragment() {
        // Inside run, the three setters fill the builder, and its params become the block's
        // result.
        val params = LineAnalyticsUtil.ParamBuilder().run {
            setScreen("bonus_balance")
            setMenu("bonus_balance_push_bar")
            setClickTarget("receive")
            params
        }
        LineAnalyticsUtil.logClick(params)
        // Logs the same click to the second tracker with the same screen, menu and target strings.
        WebtoonAnalytics.logClick("bonus_balance", "bonus_balance_push_bar", "receive")

        pushFragment(PushSettingFragment())
    }

    override fun onDetach() {
        super.onDetach()
        lifecycleViewModel.closeBonusCoinList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status is refreshed on return from the pushed
        // PushSettingFragment.
        bonusCoinListViewModel.updatePushStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placed in onViewCreated, so these events are logged again each time the view is
        // recreated.
        LineAnalyticsUtil.logScreen("bonus_balance", direction = ScreenSource.Fragment(this))
        LineAnalyticsUtil.logImpression(screen = "bonus_balance", menu = "bonus_balance")

        WebtoonAnalytics.logPageView("bonus_balance", source = ScreenSource.Fragment(this))
        WebtoonAnalytics.logImpression(pageName = "bonus_balance", category = "bonus_balance")
    }
}
