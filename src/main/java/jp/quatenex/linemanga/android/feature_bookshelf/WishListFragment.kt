/*
 * Hosts the Compose wish list screen inside a fragment and keeps its WishListViewModel up to date.
 * The same reload sequence (page back to 1, loading flag on, loadList) runs on two triggers: a
 * book status change reported through BookStatusObserver, and a StoreBookPurchaseSuccessEvent
 * posted on the default EventBus. Both subscriptions are made in onCreate and released in
 * onDestroy, so they last for the fragment's whole lifetime, not just its view's. onResume logs a
 * screen view to two analytics services under the tab's name.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.data.Product
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.download.BookStatusObserver
import jp.quatenex.linemanga.android.ui_core.download.SimpleBookStatusListener
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class WishListFragment : Hilt_WishListFragment() {
    override fun getTabTitle(): String {
        return "favorite_store_product"
    }

    private var bookStatusObserver: BookStatusObserver? = null
    private val viewModel: WishListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance and paired with the unregister in onDestroy, so
        // the bus never keeps a destroyed fragment as a subscriber.
        EventBus.getDefault().register(this)

        bookStatusObserver = BookStatusObserver(object : SimpleBookStatusListener {
            override fun onStatusChanged() {
                viewModel.run {
                    // Reset to the first page before loading, so the refresh starts from page one
                    // rather than from whatever page was last fetched.
                    page = 1
                    setLoading(true)
                    loadList()
                }
            }
        }).also {
            it.register(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, which can happen
            // while the fragment itself, and its view model, live on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // The unused Boolean callback is given a no-op here, so that signal from
                        // the screen is ignored.
                        WishListScreen(
                            viewModel,
                            this@WishListFragment::handleThrowable,
                            { product: Product -> openProduct(product) },
                            { _: Boolean -> },
                            { selectTab(TabType.HOME) },
                            this@WishListFragment::finish
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (bookStatusObserver != null) {
            // Cleared after unregistering so a later onDestroy path cannot unregister the same
            // observer twice.
            bookStatusObserver!!.unregister()
            bookStatusObserver = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeCurrentTab()
    }

    /**
     * EventBus delivers StoreBookPurchaseSuccessEvent here by method name and parameter type, so
     * after a purchase the list reloads from page one.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent) {
        viewModel.run {
            page = 1
            setLoading(true)
            loadList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Same name as getTabTitle, so the analytics screen name matches the tab title.
        val screenName = "favorite_store_product"
        val source = ScreenSource.Fragment(this)
        LineAnalyticsUtil.logScreen(screenName, direction = source)
        WebtoonAnalytics.logPageView(screenName, source = source)
    }
}
