/*
 * Hosts a Compose-built weekly listing screen inside a Hilt fragment and wires the screen's
 * callbacks to routing, notification handling and banner links. The fragment-scoped view model
 * holds the UI state. The fragment pushes work into it: scroll-to-top events, notification updates
 * and list reloads. It also reads back the current sorting and selected tab. The fragment
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so it receives
 * subscription events only between those calls. On each resume it refreshes the notification shown
 * on the screen, first from the activity-shared cache and then after a fetch, and logs the screen
 * to two analytics backends.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import de.greenrobot.event.EventBus
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_original.AppProviderToOriginal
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
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DraveRioFragment : Hilt_DraveRioFragment(), OnShouldScrollToTop {
    /**
     * Returns a fixed key, the same string this fragment logs as its screen name.
     */
    override fun getTabTitle(): String {
        return "periodic_week"
    }

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    @Inject
    lateinit var appProvider: AppProviderToOriginal

    private val draveRioViewModel: DraveRioViewModel by viewModels()
    /**
     * Scoped to the activity, so the newest-notification state is shared with other fragments of
     * the same activity.
     */
    internal val unreadNewestViewModel: UnreadNewestViewModel by activityViewModels()

    fun selectTab(draveRioTabType: DraveRioTabType) {
        viewModel.onTabSelected(draveRioTabType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The check skips registration when this instance is already registered, so a repeated
        // onCreate does not register it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ((activity as? SetOnShouldScrollToTop)?.setTargetFragment(this))
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, so the
            // composition follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // A tapped product opens its detail screen by id, and errors from the
                        // screen go to the fragment's handleThrowable.
                        DraveRioScreen(
                            viewModel,
                            ::onNotificationTapped,
                            ::onNotificationClosed,
                            { product -> screenRouter.openProductDetail(activity, product.id) },
                            ::onBannerTapped,
                            this@DraveRioFragment::handleThrowable
                        )
                    }
                }
            }
        }
    }

    val viewModel: DraveRioViewModel
        get() = draveRioViewModel

    /**
     * Appends a ScrollToTop event for the currently selected tab instead of replacing the list, so
     * events still waiting to be handled are kept.
     */
    override fun scrollToTop() {
        viewModel.mutableUiState.update { state ->
            state.copy(events = state.events + DraveRioViewModel.DraveRioUiEvent.ScrollToTop(state.selectedDraveRioTabType))
        }
    }

    // Reloads the list when the current sorting depends on subscriptions
    fun onEvent(event: SubscriptionEvent) {
        with(viewModel) {
            with(uiState.value) {
                // Only a subscription-first sorting depends on subscriptions, so only then is the
                // current tab reloaded from page 1 with the same sorting.
                if (sorting.isSubscriptionFirst) {
                    loadWeekList(selectedDraveRioTabType, sorting, 1)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showHome()

        val newestNotification = unreadNewestViewModel.newestNotification
        val context = context
        if (context != null) {
            val contextWrapper = context as ViewComponentManager.FragmentContextWrapper
            // The newest notification is shown only while it has not been dismissed
            val notification = if (newestNotification != null &&
                !NotificationListUtil.isDismissed(contextWrapper, newestNotification.key)
            ) {
                newestNotification
            } else {
                null
            }
            // Shows the cached notification, or clears it, right away without waiting for the
            // fetch.
            viewModel.updateNotification(notification)
            unreadNewestViewModel.fetchUnreadNewest {
                val latest = unreadNewestViewModel.newestNotification
                // After the fetch, the notification changes only if the fetched one differs from
                // the one captured before the fetch and is not dismissed. A null or unchanged
                // result leaves the earlier state in place.
                if (latest != null && latest != newestNotification &&
                    !NotificationListUtil.isDismissed(contextWrapper, latest.key)
                ) {
                    viewModel.updateNotification(latest)
                }
            }
        }

        LineAnalyticsUtil.logScreenWithDefaults("periodic_week", source = ScreenSource.TabRoot(this))
        WebtoonAnalytics.logScreen("periodic_week", ScreenSource.TabRoot(this))
    }

    private fun onNotificationTapped(notification: NotificationListResponse.Notification) {
        InAppNotificationLogSender.sendNoticeShown("periodic_week", notification)
        // Clears the shared unread notification before opening the full notification list.
        unreadNewestViewModel.setUnreadNotification(null)
        screenRouter.showFragment(activity, NotificationListFragment())
    }

    private fun onNotificationClosed(notification: NotificationListResponse.Notification) {
        InAppNotificationLogSender.sendNoticeClosed("periodic_week", notification)
        unreadNewestViewModel.setUnreadNotification(null)
        // Stores the key and timestamp in the ignore list, then hides the notification on this
        // screen.
        NotificationListUtil.addNotificationToIgnoreList(context, notification.key, notification.timestamp)
        viewModel.updateNotification(null)
    }

    private fun onBannerTapped(banner: BannerData) {
        val mainActivity = activity as? LineMangaMainActivity ?: return
        // Nothing happens when the host is not LineMangaMainActivity or when the banner has an
        // empty link.
        if (banner.link.isEmpty()) return
        // The URI is opened in the activity's lifecycle scope, so the launch is tied to the
        // activity rather than to this fragment.
        mainActivity.lifecycleScope.launch { mainActivity.openSchemeUri(Uri.parse(banner.link)) }
    }
}
