/*
 * Hosts the my-menu screen as a Compose view and answers the screen's listener callbacks, mostly
 * by pushing other fragments, opening URLs or activities, and logging analytics. The fragment owns
 * one MyMenuViewModel and shares UnreadNewestViewModel and DailyBonusGachaMainWebViewViewModel
 * with its activity. Each onResume copies unread-notification state and several preference flags
 * into the view model's mutableUiState, starts a batch of fetches and logs a screen view. Daily
 * bonus gacha work goes through AppLovinDailyBonusReward, whose playJob is cancelled in onDestroy,
 * and a stored retry record in AppSharedPreferenceStore decides whether a retry dialog replaces
 * the normal gacha screen.
 */
package jp.quatenex.linemanga.android.ui.setting.mymenu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.safedk.android.utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.MyInfo
import jp.quatenex.linemanga.android.data.error.InitSeriesListFromIntegratedProductListError
import jp.quatenex.linemanga.android.data.utils.ExternalUrls
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoDailyBonusPref
import jp.quatenex.linemanga.android.dialog.DailyBonusGachaDialog
import jp.quatenex.linemanga.android.dialog.GachaEventDialog
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoFragment
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListFragment
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListFragment
import jp.quatenex.linemanga.android.feature_mymenu.DayNightModeFragment
import jp.quatenex.linemanga.android.feature_mymenu.LaboFragment
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageFragment
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftFragment
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuScreen
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuViewModel
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListFragment
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingFragment
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryFragment2
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.webview.DailyBonusGachaMainWebViewViewModel
import jp.quatenex.linemanga.android.ui.webview.MyCouponWebViewFragment
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward
import jp.quatenex.linemanga.android.utils.MissionEventUtils
import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.net.URI
import javax.inject.Inject

/**
 * Implements MyMenuListener so MyMenuScreen can call back into it. Hilt injects
 * appSharedPreferenceStore when the fragment attaches, before any callback can run.
 */
@AndroidEntryPoint
class MyMenuFragment : Hilt_MyMenuFragment(), MyMenuListener {
    /**
     * Scoped to this fragment, not the activity. onResume and the listener methods write into it
     * directly through mutableUiState and its fetch methods.
     */
    internal val myMenuViewModel by viewModels<MyMenuViewModel>()

    /**
     * Activity-scoped, so unread state set elsewhere in the activity is visible here. It is read
     * only in onResume.
     */
    private val unreadNewestViewModel by activityViewModels<UnreadNewestViewModel>()

    /**
     * Activity-scoped. Its loading flow is watched in onViewCreated to refresh the daily bonus
     * state.
     */
    private val dailyBonusGachaViewModel by activityViewModels<DailyBonusGachaMainWebViewViewModel>()

    /**
     * Read once on first access and then kept for the fragment's life. Missing arguments give
     * false. Example: after create(true), every onResume calls fetchGachaEvent(true).
     */
    private val gachaEventFlag by lazy {
        arguments?.getBoolean("KEY_NEED_SHOW_GACHA_EVENT_DIALOG_ONCE", false) ?: false
    }

    // Set when leaving for the gift screen so that onPause does not log again
    private var skipAnalyticsOnPause = false

    /**
     * Read only inside openDailyBonusGacha, where it supplies the stored retry record.
     */
    @Inject
    lateinit var appSharedPreferenceStore: AppSharedPreferenceStore

    override fun getTabTitle(): String = "mymenu"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed rather than
            // on detach, so it follows the fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme {
                    Surface {
                        // onError is passed as a function reference so the screen can report
                        // failures back to this fragment.
                        MyMenuScreen(
                            viewModel = myMenuViewModel,
                            listener = this@MyMenuFragment,
                            onError = ::onError,
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            dailyBonusGachaViewModel.loading.collect { loading ->
                if (loading) {
                    myMenuViewModel.fetchHasNewDailyBonus(true)
                    dailyBonusGachaViewModel.loadingState.value = false
                }
            }
        }
    }

    private fun onError(error: Throwable) {
        // Only InitSeriesListFromIntegratedProductListError gets its own bookshelf snackbar. Every
        // other error goes to the shared handleAppError.
        if (error is InitSeriesListFromIntegratedProductListError) {
            showSnackBarForFragment(
                getString(R.string.bookshelf_init_series_list_error)
            )
        } else {
            handleAppError(error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // playJob lives in a shared object, so it would outlive this fragment unless cancelled
        // here. A null or already finished job is left alone.
        val job = AppLovinDailyBonusReward.playJob
        if (job != null && job.isActive) {
            job.cancel(null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Consumes the flag set by onCouponClick. The first pause after it skips the referrer
        // update and clears the flag, so later pauses log as usual.
        if (skipAnalyticsOnPause) {
            skipAnalyticsOnPause = false
            return
        }
        // Records mymenu with a generic click target as the referrer for whatever screen comes
        // next.
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.add("screen", "mymenu")
        builder.add("click_target", "target")
        AnalyticsAdditionalInfoUtil.updateReferrer(builder.params)
    }

    override fun onResume() {
        super.onResume()
        // With unread notifications, loading is turned on. Processing and the notification text
        // are set only if the newest notification has non-empty text. Example: unread with text ""
        // sets loading to true and leaves processing unchanged. Without unread notifications, both
        // flags are cleared.
        if (unreadNewestViewModel.hasUnread) {
            myMenuViewModel.setLoading(true)
            if (unreadNewestViewModel.newestNotification != null &&
                !TextUtils.isEmpty(unreadNewestViewModel.newestNotification?.text)
            ) {
                myMenuViewModel.setProcessing(true)
                val text = unreadNewestViewModel.newestNotification?.text ?: ""
                myMenuViewModel.mutableUiState.update { it.copy(notificationNewText = text) }
            }
        } else {
            myMenuViewModel.setLoading(false)
            myMenuViewModel.setProcessing(false)
        }

        myMenuViewModel.fetchMyInfo()
        myMenuViewModel.fetchEventMenu()
        // Preferences are read again on every resume, so changes made on pushed screens appear
        // when the user comes back. Defaults: the periodic-purchase confirm, open-viewer and
        // vibrate flags default to true, and the gift ticket flag defaults to false. The
        // information badge shows only for a count above 0, the day-night badge while its flag is
        // false, and the Labo badge while prefUtils.getInt returns below 2 (a stored 1 shows it, a
        // stored 2 hides it).
        myMenuViewModel.mutableUiState.update {
            val prefUtils = myMenuViewModel.prefUtils
            val prefs = prefUtils.sharedPreferences
            it.copy(
                showPeriodicPurchaseConfirm =
                prefs.getBoolean("PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM", true),
                needOpenViewerAfterPurchase = prefs.getBoolean("openViewerAfterStoreBookPurchase", true),
                showInformationNewBadge = prefs.getInt("BBS_NOTICE_NEW_COUNT_VER_2", 0) > 0,
                isDayNightNewBadgeShow =
                !prefUtils.getBoolean("PREF_KEY_IS_DAY_NIGHT_MODE_NEW_BADGE_SHOWED"),
                isVibrateOn = prefs.getBoolean("PREF_KEY_VIBRATE_ON_OFF_FLAG", true),
                isLaboNewBadge = prefUtils.getInt("PREF_KEY_LABO_VERSION") < 2,
                hasUnreadGiftTicket = prefs.getBoolean("PREF_KEY_UNRECEIVED_GIFT_TICKET", false),
            )
        }
        myMenuViewModel.getCoinBalance()
        myMenuViewModel.requestNewNoticesCount()
        myMenuViewModel.updateMissionEvent()
        // gachaEventFlag keeps the value from the arguments, so the same flag is passed on every
        // resume.
        myMenuViewModel.fetchGachaEvent(gachaEventFlag)
        myMenuViewModel.updateCommentBadge()
        myMenuViewModel.fetchChargeBoostItemSummary()
        myMenuViewModel.fetchHasNewCoupon()
        // Passes false, unlike the loading watcher in onViewCreated, which passes true.
        myMenuViewModel.fetchHasNewDailyBonus(false)

        // The screen view is logged to both analytics backends on every resume, after the fetches
        // have been started.
        LineAnalyticsUtil.logScreen("mymenu", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("mymenu", ScreenSource.Fragment(this))
    }

    override fun onBannerClick() {
        // Each of these callbacks pushes a fixed destination through the base class's
        // pushFragment, whatever the callback's name.
        pushFragment(AppInfoFragment())
    }

    override fun onJoinClick() {
        pushFragment(LaboFragment())
    }

    override fun onOfficialLineFriendAdded(result: AddOfficialLineFriendResult) {
        // CompleteByApi only shows the added-account snackbar. AddByThroughApp opens the returned
        // account URL behind a confirm dialog.
        when (result) {
            is AddOfficialLineFriendResult.CompleteByApi -> {
                showSnackBarForFragment(
                    getString(R.string.added_official_account)
                )
            }

            is AddOfficialLineFriendResult.AddByThroughApp -> {
                UrlOpener.openUrlInConfirmDialog(
                    activity,
                    result.lineOfficialAccountUrl,
                    true
                )
            }
        }
    }

    override fun onRetryClick() {
        pushFragment(LoginManageFragment())
    }

    override fun onLoginClick() {
        // Shows the mission event in the child fragment manager. A false return means nothing was
        // shown, and a generic error snackbar is shown instead.
        val missionEventClicked =
            MissionEventUtils.showMissionEvent(childFragmentManager, null, null)
        if (!missionEventClicked) {
            showSnackBarForFragment(
                getString(R.string.error_default_message)
            )
        }
    }

    override fun onOpenClick() {
        // Opens the dialog only while the fragment is attached, is not being removed, and has an
        // activity that is not finishing.
        if (isAdded && !isRemoving && activity != null && activity?.isFinishing == false) {
            UrlOpener.openUrlInConfirmDialog(
                context,
                ExternalUrls.TWITTER.url,
                true
            )
        }
    }

    override fun onRewardClick() {
        RewardState.openOfferWall(activity, RewardState.OfferWallType.MYPAGE, null)
    }

    override fun onTicketClick() {
        // The same fragment is pushed by onUpdateClick, with false instead of true.
        pushFragment(BookPurchaseHistoryFragment.newInstance(true))
    }

    override fun onQuitClick() {
        // The my_coupon click is logged to both backends before the coupon web view is pushed.
        LineAnalyticsUtil.logClickWithTarget("mymenu", "my_coupon", "my_coupon")
        WebtoonAnalytics.logClick("mymenu", "my_coupon", "my_coupon")
        pushFragment(MyCouponWebViewFragment())
    }

    override fun onMyInfoUpdated(info: MyInfo?) {
        // The nickname is null when info is null. The activity starts only while one is attached.
        val intent = ProfileEditActivity.createIntent(requireActivity(), info?.getNickname())
        activity?.let { startActivityWithLog(it, intent) }
    }

    override fun onUpdateClick() {
        pushFragment(BookPurchaseHistoryFragment.newInstance(false))
    }

    override fun onShareClick(url: String) {
        // Shown in the child fragment manager, so the dialog belongs to this fragment.
        GachaEventDialog.newInstance(url, false).show(childFragmentManager, null)
    }

    override fun onBookmarkClick() {
        pushFragment(DayNightModeFragment())
    }

    override fun onMenuClick() {
        pushFragment(PresentFragment())
    }

    override fun onGachaClick() {
        myMenuViewModel.addOfficialAccountFriend()
    }

    override fun onEventClick() {
        // Opens help and then logs a help screen view to both backends.
        WnmUtil.openHelp(requireContext())
        LineAnalyticsUtil.logScreen("help")
        WebtoonAnalytics.logPageView("help")
    }

    override fun onPurchaseClick() {
        pushFragment(PushSettingFragment())
    }

    override fun onNewBadgeShown() {
        pushFragment(StickerHistoryFragment())
    }

    override fun onHistoryClick() {
        pushFragment(BonusCoinListFragment())
    }

    override fun onLogoutClick() {
        pushFragment(ChargeBoostItemListFragment())
    }

    override fun onSearchClick() {
        WnmUtil.openNotice(requireContext(), null)
        LineAnalyticsUtil.logScreen("notice_public")
        WebtoonAnalytics.logPageView("notice_public")
    }

    override fun onRefresh() {
        pushFragment(NotificationListFragment())
    }

    override fun onNotificationClick() {
        val intent = Intent(activity, CoinPurchaseActivity::class.java)
        // The purchase activity starts only when getActivity() returns an activity.
        getActivity()?.let { startActivityWithLog(it, intent) }
    }

    override fun onSettingsClick() {
        val coinHistoryFragment = CoinHistoryFragment2()
        // Opens coin history on its purchase tab through the coin_history_tab_type_key argument.
        coinHistoryFragment.arguments = bundleOf(
            "coin_history_tab_type_key" to CoinHistoryType.PURCHASE
        )
        pushFragment(coinHistoryFragment)
    }

    override fun onPageOpened() {
        pushFragment(MyPostListFragment())
    }

    override fun onCouponClick() {
        // Sets a gift_ticket referrer before pushing MyGiftFragment. skipAnalyticsOnPause is then
        // set so the pause caused by this navigation does not overwrite that referrer with the
        // generic one from onPause.
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.add("screen", "mymenu")
        builder.add("menu", "gift_ticket")
        builder.add("click_target", "target")
        AnalyticsAdditionalInfoUtil.updateReferrer(builder.params)
        pushFragment(MyGiftFragment())
        skipAnalyticsOnPause = true
    }

    override fun onCancel() {}

    override fun onInfoClick() {
        // Only registers a callback that refreshes the daily bonus state when an ad closes. No ad
        // is played here.
        AppLovinDailyBonusReward.setAdClosedCallback(requireActivity()) { _, _, _ ->
            myMenuViewModel.fetchHasNewDailyBonus(false)
        }
    }

    override fun openDailyBonusGacha(url: String, type: DailyBonusGachaStatusScreenType) {
        // Launched in the view lifecycle scope because it suspends on two flows with first() and
        // then shows UI. Each first() waits for that flow's next value.
        viewLifecycleOwner.lifecycleScope.launch {
            // Stored retry info takes precedence. When it exists and the state has a gacha URL,
            // the retry uses the stored network name and creative id and the state's screen type,
            // and the passed url and type are ignored.
            val retryInfo: RetryInfoDailyBonusPref? =
                appSharedPreferenceStore.getRetryInfoDailyBonus().first()
            val uiState = myMenuViewModel.uiState.first()
            val dailyBonusGachaUrl = uiState?.dailyBonusGachaUrl
            // All three values must be present. Example: a stored network name with a null gacha
            // URL falls through to the normal path, which uses url and type.
            if (retryInfo?.adNetworkName != null && uiState != null && dailyBonusGachaUrl != null) {
                myMenuViewModel.showDailyBonusGachaRewardRetryDialog(
                    dailyBonusGachaUrl,
                    uiState.dailyBonusGachaScreenType,
                    retryInfo.adNetworkName,
                    retryInfo.adCreativeId
                )
            } else {
                when (type) {
                    // POPUP shows the dialog in the child fragment manager and then attaches the
                    // current activity to AppLovinDailyBonusReward. MAIN hands the URL to the main
                    // activity. Any other type does nothing.
                    DailyBonusGachaStatusScreenType.POPUP -> {
                        DailyBonusGachaDialog.newInstance(
                            url,
                            "mymenu",
                            "daily_bonus_gacha"
                        ).show(childFragmentManager, null)

                        AppLovinDailyBonusReward.attachActivity(requireActivity())
                    }

                    DailyBonusGachaStatusScreenType.MAIN -> {
                        val activity = getActivity()
                        // Host activities other than LineMangaMainActivity open no gacha screen.
                        if (activity is LineMangaMainActivity) {
                            activity.openDailyBonusGacha(
                                getString(R.string.daily_bonus_gacha_full_dialog_title),
                                url,
                                "mymenu"
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun showErrorPopup(networkName: String?, creativeId: String?) {
        // The positive action replays the ad manually; the network name and creative id are not
        // used. The negative action does nothing.
        AppLovinDailyBonusReward.showRetryDialog(
            getActivity(),
            { AppLovinDailyBonusReward.play() },
            {})
    }

    /**
     * These three methods forward retry-dialog events, with the same nullable network name and
     * creative id, to AppLovinDailyBonusReward for logging.
     */
    override fun logRewardRetryImpression(networkName: String?, creativeId: String?) {
        AppLovinDailyBonusReward.logRewardRetryImpression(networkName, creativeId)
    }

    override fun logRewardRetryCancel(networkName: String?, creativeId: String?) {
        AppLovinDailyBonusReward.logRewardRetryCancel(networkName, creativeId)
    }

    override fun logRewardRetryClick(networkName: String?, creativeId: String?) {
        AppLovinDailyBonusReward.logRewardRetryClick(networkName, creativeId)
    }

    override fun showGachaEventDialog(url: String) {
        // Logs a click only when the URL path is /gacha_center or /redeem_bonus_code. URI.path
        // excludes the query, so a path of /gacha_center with a query string still matches. Other
        // paths, and strings that URI cannot parse, skip logging.
        try {
            val path = URI(url).path
            if (path == "/gacha_center") {
                LineAnalyticsUtil.logClickWithTarget(
                    "mymenu",
                    "gacha_center_home",
                    "gacha_center_home"
                )
                WebtoonAnalytics.logClick("mymenu", "gacha_center_home", "gacha_center_home")
            } else if (path == "/redeem_bonus_code") {
                LineAnalyticsUtil.logClickWithTarget(
                    "mymenu",
                    "redeem_bonus_code",
                    "redeem_bonus_code"
                )
                WebtoonAnalytics.logClick("mymenu", "redeem_bonus_code", "redeem_bonus_code")
            }
        } catch (_: Exception) {
        }
        // Runs after the try block, so the URL opens with the default handler whether or not
        // logging succeeded.
        Utils.openUrlDefault(requireContext(), url)
    }

    override fun openWebUrl(url: String) {
        // Uses the same path matching as showGachaEventDialog, but logs impressions instead of
        // clicks and opens nothing. Parse failures are swallowed.
        try {
            val path = URI(url).path
            if (path == "/gacha_center") {
                LineAnalyticsUtil.logImpression("mymenu", "gacha_center_home")
                WebtoonAnalytics.logImpression("mymenu", "gacha_center_home")
            } else if (path == "/redeem_bonus_code") {
                LineAnalyticsUtil.logImpression("mymenu", "redeem_bonus_code")
                WebtoonAnalytics.logImpression("mymenu", "redeem_bonus_code")
            }
        } catch (_: Exception) {
        }
    }

    override fun onHelpClick() {
        // Only logs a my_coupon impression to both backends. Nothing is opened.
        LineAnalyticsUtil.logImpression("mymenu", "my_coupon")
        WebtoonAnalytics.logImpression("mymenu", "my_coupon")
    }

    companion object {
        /**
         * Stores the flag under the same key that gachaEventFlag reads. newInstance uses this with
         * false.
         */
        fun create(needShowGachaEventDialogOnce: Boolean): MyMenuFragment {
            return MyMenuFragment().apply {
                arguments = bundleOf(
                    "KEY_NEED_SHOW_GACHA_EVENT_DIALOG_ONCE" to
                            needShowGachaEventDialogOnce
                )
            }
        }

        @JvmStatic
        fun newInstance(): MyMenuFragment = create(needShowGachaEventDialogOnce = false)

        // Logs the call before starting the activity; a null intent is ignored
        @JvmStatic
        fun startActivityWithLog(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
