/*
 * Hosts the sticker history screen as a Compose view inside a fragment. It passes the screen a
 * fragment-scoped view model and callbacks for opening a row's LINE shop URL, handling errors,
 * closing, and moving to the sticker list. While the fragment exists, it listens on the default
 * EventBus for successful book purchases and has the view model fetch the history again. Each
 * resume logs a screen view to two analytics services.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import jp.quatenex.linemanga.android.data.StickerHistoryData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

class StickerHistoryFragment : Hilt_StickerHistoryFragment() {

    /**
     * Scoped to the fragment rather than its view, so onEvent can reset it even when no view
     * exists.
     */
    private val viewModel by viewModels<StickerHistoryViewModel>()

    override fun getTabTitle(): String = "sticker_history"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered and unregistered with the fragment, not its view, so a purchase is still seen
        // while the view is torn down; greenrobot EventBus delivers events to the method named
        // onEvent.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        StickerHistoryScreen(
                            viewModel,
                            this@StickerHistoryFragment::handleAction,
                            this@StickerHistoryFragment::handleThrowable,
                            this@StickerHistoryFragment::finish,
                            this@StickerHistoryFragment::invokeAction
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    // Reload the history from the first page after a purchase
    fun onEvent(event: StoreBookPurchaseSuccessEvent) {
        // Both fields are set before getStickerHistory runs, so the fetch it starts sees the reset
        // values.
        viewModel.page = 1
        viewModel.hasNext = true
        viewModel.getStickerHistory()
    }

    override fun onResume() {
        super.onResume()

        LineAnalyticsUtil.logScreen("sticker_history", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("sticker_history", source = ScreenSource.Fragment(this))
    }

    // The LINE button of a history row opens the sticker's LINE shop page.
    private fun handleAction(data: StickerHistoryData) {
        UrlOpener.openUrlExternally(activity, data.line_shop_url)
    }

    // The empty view's button leads to the sticker list.
    private fun invokeAction() {
        pushFragment(StickerFragment())
    }
}
