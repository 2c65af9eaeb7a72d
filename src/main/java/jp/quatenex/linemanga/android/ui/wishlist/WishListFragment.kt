/*
 * Shows the wish list as a Compose screen inside a fragment and routes the screen's callbacks to
 * the fragment's own tab and navigation methods. In onCreate it subscribes to the default EventBus
 * and registers a book status observer with the hosting activity. onDestroy releases both. A
 * successful store purchase triggers a view model reload so the list is refreshed.
 */
package jp.quatenex.linemanga.android.ui.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.download.BookStatusObserver
import jp.quatenex.linemanga.android.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_compose.setting.WishListScreen
import jp.quatenex.linemanga.android.feature_compose.setting.WishListViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.book.list.BookStatusListener2
import jp.quatenex.linemanga.android.ui_core.compose.Theme

@AndroidEntryPoint
class WishListFragment : Hilt_WishListFragment() {
    val viewModel by viewModels<WishListViewModel>()

    /**
     * Nullable so onDestroy can unregister it and drop the reference; if it is already null, the
     * cleanup is skipped.
     */
    var bookStatusObserver: BookStatusObserver? = null

    override fun getScreenName() = "favorite_store_product"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        bookStatusObserver = BookStatusObserver(BookStatusListener2(this, 1)).apply {
            register(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // Disposes the composition when the view tree's lifecycle is destroyed, so it follows the
        // fragment's view rather than the fragment.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            Theme {
                Surface {
                    // The boolean callback pops the tab to its root when true and otherwise resets
                    // tab state; the next one sets the tab screen name to the sell ranking string.
                    WishListScreen(viewModel, this::handleThrowable, this::openProduct,
                        { if (it) this@WishListFragment.popTabToRoot() else this@WishListFragment.resetTabState()
                    }, { setTabScreenName(getString(
                        R.string.sell_ranking)) }, this::finishTab)
                }

            }
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        bookStatusObserver?.run {
            unregister()
            bookStatusObserver = null
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        resetTabState()
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen(
            "favorite_store_product",
            null
        )
    }

    /**
     * Found by EventBus through the onEvent name; the event's contents are ignored and any
     * purchase just reloads the list.
     */
    fun onEvent(storeBookPurchaseSuccessEvent: StoreBookPurchaseSuccessEvent?) {
        viewModel.reload()
    }

}
