/*
 * Hosts the home recommend screen as a Compose view inside a fragment, passing a fragment-scoped
 * view model, a listener for user actions and a log sender to HomeRecommendScreen. Lifecycle
 * callbacks fetch data on resume, switch an immersive status bar layout on and off, and collect
 * view model event flows for daily bonus gacha retries, reward retries and notification permission
 * prompts. Events meant for the screen are appended to the view model's mutable UI state instead
 * of being called directly, so the composable consumes them. The lazy listener and log sender read
 * the injected fields only on first use, so that use must come after injection.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListenerImp
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp
import jp.quatenex.linemanga.android.notification.ui.FirstFavoriteNotificationPermissionDialogType
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.SetOnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectWhenStarted
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.launchRepeatOnLifecycle
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements OnShouldScrollToTop, and onCreate registers this fragment with an activity that
 * implements SetOnShouldScrollToTop, so the activity can call scrollToTop.
 */
@AndroidEntryPoint
class HomeRecommendFragment2 : Hilt_HomeRecommendFragment2(), OnShouldScrollToTop {

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    /**
     * Scoped to this fragment, while unreadNewestViewModel below is shared with the hosting
     * activity and its other fragments.
     */
    internal val homeViewModel: HomeRecommendViewModel2 by viewModels()
    internal val unreadNewestViewModel: UnreadNewestViewModel by activityViewModels()
    /**
     * Created in onCreate and added as an observer of the fragment lifecycle, so it must not be
     * used before onCreate.
     */
    private lateinit var notificationPermissionDialogManager: NotificationPermissionDialogManager
    /**
     * Lazy because requireActivity, childFragmentManager and the injected screenRouter and
     * appProvider are not ready when the fragment is constructed.
     */
    private val homeRecommendListener: HomeRecommendListener by lazy {
        HomeRecommendListenerImp(
            requireActivity(),
            childFragmentManager,
            homeViewModel,
            unreadNewestViewModel,
            screenRouter,
            appProvider
        )
    }
    /**
     * The suppliers are lambdas, so each log call reads the current logContext and gender at that
     * moment rather than values captured at creation.
     */
    internal val homeRecommendLogSender: HomeRecommendLogSender by lazy {
        HomeRecommendLogSenderImp(
            { this },
            { homeViewModel.uiState.value.logContext },
            { homeViewModel.getGender().tsTabParam }
        )
    }


    @Inject
    lateinit var appProvider: DefaultAppProviderToRecommend

    private lateinit var viewRenderTrace: ScreenTrace

    override fun getTabTitle(): String = "home"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the activity's result registry in onCreate, which is early enough for it to
        // register before the fragment starts.
        notificationPermissionDialogManager = NotificationPermissionDialogManager(
            requireActivity().activityResultRegistry,
            FirstFavoriteNotificationPermissionDialogType(requireActivity()),
            null
        ).also { lifecycle.addObserver(it) }

        (activity as? SetOnShouldScrollToTop)?.setTargetFragment(this)

        // Seeds the UI state from stored preferences; a missing hash stays null and a missing gift
        // ticket time becomes 0L.
        homeViewModel.mutableUiState.update { prev ->
            prev.copy(
                quickMenuZeroPassProductsHash = homeViewModel.prefUtils.preferences
                    .getString("PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH", null),
                quickMenuGiftTicketLastCreatedTime = homeViewModel.prefUtils.getQuickMenuGiftTicketLastCreatedTime() ?: 0L
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The render trace starts before any content is set and stops in onInitialRendered at the
        // first draw, so it measures the time from view creation to first frame.
        return ComposeView(requireContext()).also { composeView ->
            viewRenderTrace =
                ScreenTrace.createIfTrackingEnabled(ScreenTrace.ViewIdentifier.TOP_HOME_V3, composeView.context)
                    .also { it.start() }

            composeView.apply {
                // Disposes the composition when the fragment's view lifecycle is destroyed, not
                // merely when the view is detached from the window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    MangaTheme(false) {
                        Surface {
                            HomeRecommendScreen(
                                viewModel = homeViewModel,
                                daliyBonusFlow = appProvider.getMainPopupFlow(activity),
                                listener = homeRecommendListener,
                                logSender = homeRecommendLogSender,
                                onInitialRendered = { view -> viewRenderTrace.stopOnFirstDraw(view) },
                                onError = this@HomeRecommendFragment2::handleThrowable,
                                onShowDefaultErrorMessageSnackBar = {
                                    showSnackBarForFragment(getString(jp.quatenex.linemanga.android.R.string.error_default_message))
                                },
                                openScheme = ::openScheme,
                                disableTabBarShortTime = ::disableTabBarShortTime
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: if the grandparent manager's first fragment is tagged as the home tab and this
     * fragment is first in its parent manager, immersive mode stays on; in any other case it is
     * turned off before leaving.
     */
    override fun onPause() {
        super.onPause()
        // ホームタブの先頭に表示されている間はイマーシブ表示を解除しない
        val isHome = parentFragment?.parentFragmentManager
            ?.fragments?.firstOrNull()?.tag == TabType.HOME.tabName
        val isOnTop = parentFragmentManager.fragments.firstOrNull() == this
        if (!(isHome && isOnTop)) setImmersiveMode(false)
        // Paired with the onResume flow; dailyBonusGachaEvents also calls this when a gacha event
        // fires.
        homeRecommendLogSender.logScreenExit()
    }

    override fun onResume() {
        super.onResume()
        setImmersiveMode(true)
        (activity as LineMangaMainActivity?)?.scheduleDelayedTask()
        // The callback applies immersive mode again after the unread fetch finishes, on top of the
        // call just above.
        unreadNewestViewModel.fetchUnreadNewest { setImmersiveMode(true) }
        // Runs in the fragment scope, so both fetches are cancelled if the fragment is destroyed;
        // the gacha status fetch begins only after fetchData returns.
        lifecycleScope.launch {
            homeViewModel.fetchData(false)
            homeViewModel.fetchDailyBonusGachaStatus(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.observerIsPopupShowing(appProvider.getMainPopupFlow(activity))
        }

        // Events with no gacha URL are dropped, and a screen type that cannot be parsed falls back
        // to UNAVAILABLE.
        launchRepeatOnLifecycle {
            homeViewModel.retryEvents.collectLatest { event ->
                val retryEvent = event.dailyBonusGachaUrl ?: return@collectLatest
                val status =
                    DailyBonusGachaStatusScreenType.fromString(event.screenType)
                        ?: DailyBonusGachaStatusScreenType.UNAVAILABLE
                homeRecommendListener.onDailyBonusGachaClick(
                    retryEvent, status
                )
            }
        }

        launchRepeatOnLifecycle {
            // distinctUntilChanged means several true values in a row request the permission
            // dialog only once; a false value must come between them for the request to run again.
            homeViewModel.rewardRetryEvents.distinctUntilChanged().collectLatest { shouldShowModal ->
                if (shouldShowModal) {
                    notificationPermissionDialogManager
                        .requestIfNeeded(requireActivity(), childFragmentManager)
                }
            }
        }

        // A failed reward registration offers the retry dialog for the current gacha.
        launchRepeatOnLifecycle {
            homeViewModel.subscribeEvents.collectLatest { error ->
                val url = homeViewModel.uiState.value.dailyBonusGachaData?.url.orEmpty()
                homeViewModel.mutableUiState.update {
                    it.copy(
                        events = it.events.addEvent(
                            HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog(
                                url, error.networkName, error.creativeId
                            )
                        )
                    )
                }
            }
        }

        // A gacha popup without retry info opens the gacha itself.
        launchRepeatOnLifecycle {
            homeViewModel.unsubscribeEvents.collectLatest { popup ->
                homeRecommendListener.onDailyBonusGachaClick(popup.url, DailyBonusGachaStatusScreenType.MAIN)
            }
        }

        // Any result under this key, whatever its bundle holds, refetches gacha status with the
        // forced flag.
        childFragmentManager.setFragmentResultListener(
            "daily_bonus_dialog_result",
            viewLifecycleOwner
        ) { _, _ ->
            viewLifecycleOwner.lifecycleScope.launch { homeViewModel.fetchDailyBonusGachaStatus(true) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            val mainActivity = activity as? LineMangaMainActivity ?: return@launch
            // Each true from loading triggers a forced status fetch, and loadingState is then set
            // back to false; if loading tracks loadingState, that lets the next true trigger
            // another reload.
            mainActivity.dailyBonusGachaMainWebViewViewModel.loading.collect { loading ->
                if (loading) {
                    //リロードを行う
                    homeViewModel.fetchDailyBonusGachaStatus(true)
                    //リロード後にloadingをfalseにする
                    (activity as? LineMangaMainActivity)?.let {
                        it.dailyBonusGachaMainWebViewViewModel.loadingState.value = false
                    }
                }
            }
        }
        // Every gacha event counts as leaving the screen for logging, in the same way as onPause.
        homeViewModel.dailyBonusGachaEvents.collectWhenStarted(viewLifecycleOwner.lifecycle) {
            homeRecommendLogSender.logScreenExit()
        }

    }

    /**
     * Queued as a UI event instead of scrolling directly, so the composable performs the scroll
     * when it next reads the state.
     */
    override fun scrollToTop() {
        homeViewModel.mutableUiState.update {
            it.copy(events = it.events.addEvent(HomeRecommendViewModel2.HomeRecommendListEvent.ScrollTopTop))
        }
    }

    private fun openScheme(scheme: String) {
        val mainActivity = activity as? LineMangaMainActivity ?: return
        // Launched in the activity's scope, so opening the URI continues even if this fragment's
        // view goes away.
        mainActivity.lifecycleScope.launch { mainActivity.openSchemeUri(Uri.parse(scheme)) }
    }

    /** The tab bar ignores taps for a moment, so a tap meant for a closing dialog does not switch tabs. */
    private fun disableTabBarShortTime() {
        // Without the main activity's tab widget, the method does nothing; otherwise taps are
        // re-enabled after 500 ms.
        val tabWidget = (activity as? LineMangaMainActivity)?.tabDelegator?.tabHost?.tabWidget ?: return
        tabWidget.isEnabled = false
        tabWidget.postDelayed({ tabWidget.isEnabled = true }, 500L)
    }

    private fun setImmersiveMode(isImmersive: Boolean) {
        val activity = activity ?: return
        val window = activity.window ?: return
        // Turning immersive mode on lets content draw under a transparent status bar; turning it
        // off restores the fitted layout and the themed bar color.
        WindowCompat.setDecorFitsSystemWindows(window, !isImmersive)
        window.statusBarColor =
            if (isImmersive) Color.TRANSPARENT else activity.getColor(R.color.status_bar_color)

        val content = activity.findViewById<View?>(android.R.id.content) ?: return
        // Without a Space tagged for the immersive design, only the window settings above change
        // and no padding is adjusted.
        val space = content.findViewWithTag<Space?>("space_for_immersive_design") ?: return
        if (isImmersive) {
            ViewCompat.setOnApplyWindowInsetsListener(content) { _, insets ->
                space.layoutParams = space.layoutParams.apply {
                    // Example: with a status bar inset of 72 px, the Space becomes 72 px tall and
                    // pushes content below the bar.
                    height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                }
                // The insets are returned unconsumed, so other views still receive them.
                insets
            }
        } else {
            // Removing the listener and zeroing the height means a later inset pass no longer
            // resizes the Space.
            ViewCompat.setOnApplyWindowInsetsListener(content, null)
            space.layoutParams = space.layoutParams.apply { height = 0 }
        }
    }
}
