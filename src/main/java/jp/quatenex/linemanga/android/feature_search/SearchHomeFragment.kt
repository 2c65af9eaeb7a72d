/*
 * Hosts the search home as a Compose view inside a fragment, wiring the header and home view
 * models into SearchMainScreen and routing its clicks to the screen router, tag-result tab pushes
 * or SearchHomeClickHandler instances. The header state's focus flag and content type decide
 * whether back and finish return to the search home or leave it. Each resume copies the badge flag
 * and newest notification from an activity-scoped view model, then asks it to refresh and logs
 * page views.
 */
package jp.quatenex.linemanga.android.feature_search

import app.search.compose.SearchHomeClickHandler
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.search.SearchContentType
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_search.di.AppProviderToSearch
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.SetOnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class SearchHomeFragment :
    Hilt_SearchHomeFragment(),
    OnShouldScrollToTop {

    @Inject
    lateinit var screenRouter: DefaultScreenRouter
    @Inject
    lateinit var appProvider: AppProviderToSearch
    internal val headerViewModel: SearchHeaderViewModel by viewModels()
    @VisibleForTesting
    val homeViewModel: SearchHomeViewModel by viewModels()
    /**
     * Scoped to the activity, so it is shared with the other fragments of that activity rather
     * than recreated with this one.
     */
    internal val unreadNewestViewModel by activityViewModels<UnreadNewestViewModel>()
    /**
     * The lambda captures the fragment and is run at each call, so every log builds a fresh screen
     * source.
     */
    val logSender = SearchHomeLogSender { ScreenSource.Fragment(this) }

    /**
     * When the fragment is detached the early return leaves the current notification as it was
     * instead of clearing it.
     */
    internal fun updateNotification(notification: NotificationListResponse.Notification?) {
        val context = context ?: return
        // Ignored notifications are not shown on the search home
        homeViewModel.setNotification(
            notification?.let {
                if (!NotificationListUtil.isNotificationIgnored(context, it.key)) {
                    it
                } else {
                    null
                }
            }
        )
    }

    /**
     * Registers with the activity only if it implements SetOnShouldScrollToTop, which lets its
     * scroll-to-top requests reach this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? SetOnShouldScrollToTop)?.setTargetFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree, while the fragment-scoped view models
            // keep their state across view recreation.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Arguments are positional, so their order must match SearchMainScreen's
                        // parameters; the empty lambda is a no-op, and the last one clears the
                        // shown notification.
                        SearchMainScreen(
                            headerViewModel,
                            homeViewModel,
                            logSender,
                            ::closeCurrentTab,
                            { screenRouter.showFragment(activity, MyMenuFragment.create(needShowGachaEventDialogOnce = false)) },
                            { book, _ -> book.id?.let { screenRouter.openProductDetailFromId(activity, it) } },
                            { product -> screenRouter.openProductDetailFromId(activity, product.productId) },
                            SearchHomeClickHandler(this@SearchHomeFragment, 1),
                            SearchHomeClickHandler(this@SearchHomeFragment, 2),
                            { _, tag, _ -> pushFragment(SearchTagResultFragment.newInstanceByPopularity(tag, "search", null)) },
                            {},
                            this@SearchHomeFragment::handleThrowable,
                            SearchHomeClickHandler(this@SearchHomeFragment, 3),
                            { homeViewModel.setNotification(null) },
                        )
                    }
                }
            }
        }
    }

    override fun scrollToTop() {
        // Appends an event to the state instead of calling into the UI, so the composable handles
        // the scroll on its next collection.
        homeViewModel.uiStateFlow.update {
            it.copy(events = it.events + SearchHomeEvent.ScrollToTop)
        }
    }

    /**
     * Returns true when consumed: with the field focused or a non-home content type it resets and
     * returns true; on an unfocused search home it returns false so the caller handles back.
     */
    override fun onBackPressed(): Boolean {
        return if (headerViewModel.state.value.isFocus || headerViewModel.state.value.contentType != SearchContentType.SEARCH_HOME) {
            headerViewModel.resetToSearchHome()
            true
        } else {
            false
        }
    }

    /**
     * Same check as onBackPressed, but the unfocused search home closes the tab rather than
     * reporting back to a caller.
     */
    override fun finish() {
        if (headerViewModel.state.value.isFocus || headerViewModel.state.value.contentType != SearchContentType.SEARCH_HOME) {
            headerViewModel.resetToSearchHome()
        } else {
            closeCurrentTab()
        }
    }

    override fun getTabTitle(): String = "search"

    override fun onResume() {
        super.onResume()
        // Values are read before the refresh below, so this resume shows what the shared view
        // model already held.
        val hasUnreadNewest = unreadNewestViewModel.hasUnreadNewest()
        headerViewModel.mutableState.update { it.copy(isShowMyMenuButtonBadge = hasUnreadNewest) }
        updateNotification(unreadNewestViewModel.newestNotification)
        unreadNewestViewModel.refreshUnreadNewest()
        // Each analytics call invokes the lambda separately, giving each its own screen source.
        val screenSource = logSender.screenSource
        LineAnalyticsUtil.logScreen("search", direction = screenSource())
        WebtoonAnalytics.logPageView("search", screenSource())
    }
}
