/*
 * Implements AppProviderToRecommend by routing the recommend feature's navigation, dialog,
 * tracking and user-data requests into the main app. Most screen methods cast the given activity
 * to LineMangaMainActivity and pass a newly built fragment to showFragment or addTabFragment. URL
 * methods go through Utils, with either the activity or the LineManga application instance as
 * context. The class keeps no fields: shared state lives in the singletons it reads at call time,
 * such as LineManga, PrefUtils, RewardState and AppLovinDailyBonusReward.
 */
package jp.quatenex.linemanga.android.di.provider

import android.app.Activity
import analytics.logging.DeferredAction
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.actions.CancelClickListener
import app.analytics.PurchaseDialogActionHandler
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.dialog.DailyBonusGachaDialog
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftFragment
import jp.quatenex.linemanga.android.feature_recommend.NewProductListFragment
import jp.quatenex.linemanga.android.feature_recommend.di.AppProviderToRecommend
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingFragment2
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.webview.MyCouponWebViewFragment
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil.HiddenRecommendDialogListener
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil
import jp.quatenex.linemanga.android.utils.PrefUtils
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.flow.Flow

class DefaultAppProviderToRecommend : AppProviderToRecommend {
    override fun openStoreRanking(
        activity: FragmentActivity?,
        store: TabType,
        title: String,
        subtitle: String?,
        genreType: StoreRankingGridGenreType.FreeBookNew
    ) {
        // The nullable cast `as LineMangaMainActivity?` turns a null activity into null, so the
        // elvis returns early. A non-null activity of any other type throws ClassCastException.
        // The fragment is added under TabType.STORE whatever store is passed.
        val mainActivity = activity as LineMangaMainActivity? ?: return
        mainActivity.addTabFragment(
            TabType.STORE,
            StoreRankingFragment2.newInstance(title, genreType, subtitle)
        )
    }

    override fun openSeriesList(
        activity: FragmentActivity,
        tagId: String,
        logMenu: String
    ) {
        // This is a non-null cast, so an activity that is not a LineMangaMainActivity throws
        // ClassCastException instead of being skipped.
        val mainActivity = activity as LineMangaMainActivity
        mainActivity.showFragment(
            CustomTagListFragment.newInstance(
                tagId,
                "home",
                logMenu
            )
        )
    }

    /** The daily bonus: shows the reward video when one is loaded. */
    override fun openGiftTicketDialog(
        activity: FragmentActivity,
        onGiftTicketDetailDialogActionHandler: PurchaseDialogActionHandler
    ) {
        // The activity is attached before isAdReady is checked, so the attach happens even when
        // play is skipped.
        AppLovinDailyBonusReward.attachActivity(activity)
        if (AppLovinDailyBonusReward.isAdReady()) AppLovinDailyBonusReward.play()
    }

    /** Asks before a ticket link opens; only the positive answer runs onAgree. */
    override fun showTicketDetail(activity: FragmentActivity?, onAgree: () -> Any?, onCancel: CancelClickListener) {
        // A null activity returns before any dialog is built, so neither callback runs.
        activity ?: return
        // The negative button gets a null listener, so choosing cancel only dismisses the dialog.
        AlertDialog.Builder(activity)
            .setMessage(R.string.open_external_browser_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ -> onAgree() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun openBookDetail(activity: Activity?, id: String) {
        // The id string goes straight to Utils.openUrlDefault as its URL argument.
        Utils.openUrlDefault(activity, id)
    }

    override fun openBrowserLink(originalUrl: String?, title: String?) {
        // The LineManga application instance is the context, so no activity is needed; only
        // originalUrl is passed on.
        Utils.openExternalUrl(LineManga.getInstance(), originalUrl)
    }

    override fun trackEvent(category: String?, label: String?) {
        // Events with no category are dropped. A null label sends a null map rather than an empty
        // one, while label "x" sends mapOf("label" to "x").
        category ?: return
        LineAnalyticsUtil.sendEvent(category, label?.let { mapOf("label" to it) })
    }

    override fun showHiddenItemDialog(
        activity: Activity?,
        manager: FragmentManager?,
        productId: String,
        openFrom: String,
        title: String,
        onHidden: (RecommendHiddenItemResponse) -> Unit
    ) {
        // Adapts the Kotlin lambda to HiddenRecommendDialogListener, so each response the dialog
        // reports reaches onHidden unchanged.
        val listener = HiddenRecommendDialogListener { onHidden(it) }
        HiddenRecommendUtil.showHideDialog(activity, manager, productId, openFrom, title, listener)
    }

    override fun openProductDetail(
        activity: FragmentActivity?,
        productId: String,
        byType: Boolean
    ) {
        val mainActivity = activity as LineMangaMainActivity? ?: return
        // byType picks the factory: true uses newInstanceForProductId and false uses
        // newInstanceFromProductOnlyOld. openPickUpProduct reaches this with its isPeriodic flag.
        val detailFragment = if (byType) {
            ProductDetailFragment.newInstanceForProductId(productId)
        } else {
            ProductDetailFragment.newInstanceFromProductOnlyOld(productId)
        }
        mainActivity.showFragment(detailFragment)
    }

    override fun openProductList(activity: FragmentActivity?, authorId: String, authorName: String) {
        (activity as LineMangaMainActivity?)
            ?.showFragment(AuthorProductListFragment.newInstance(authorId, authorName))
    }

    override fun openBookshelf(activity: FragmentActivity?) {
        val mainActivity = activity as LineMangaMainActivity? ?: return
        mainActivity.showFragment(NewProductListFragment.createDefault())
    }

    override fun openHome(activity: FragmentActivity?) {
        val mainActivity = activity as LineMangaMainActivity? ?: return
        mainActivity.showFragment(MyCouponWebViewFragment())
    }

    override fun openSearch(activity: FragmentActivity?) {
        (activity as LineMangaMainActivity?)?.showFragment(ZeroPassMoreFragment())
    }

    override fun openSettings(activity: Activity?) {
        // openSettings takes a plain Activity, so the same nullable cast rule applies: null
        // returns, and any other non-null type throws.
        val mainActivity = activity as LineMangaMainActivity? ?: return
        mainActivity.showFragment(MyGiftFragment())
    }

    override fun getMemberActivityType(): MemberActivityType {
        // Read from the application instance on every call, so the value reflects its current
        // state; provide() delegates here.
        return LineManga.getInstance().memberActivityType
    }

    override fun provide(): MemberActivityType = getMemberActivityType()

    /**
     * Reads the member hash from preferences opened on the application instance and returns it as
     * is, possibly null.
     */
    override fun provideUserId(): String? = PrefUtils.getInstance(LineManga.getInstance()).getMemberHash()

    override fun zeroPassUpdate(activity: FragmentActivity?, callback: (ZeroPass) -> Unit) {
        // Wraps the callback in ZeroPassUpdateListener, which drops null results, so callback runs
        // only when a non-null ZeroPass arrives.
        ZeroPassManager.requestInfo(activity, ZeroPassUpdateListener(callback))
    }

    override fun openDailyBonusGachaEventDetail(url: String?, dailyBonusGachaUrl: String?) {
        // Like openBrowserLink, this opens url with the application instance as context.
        Utils.openExternalUrl(LineManga.getInstance(), url)
    }

    override fun openPickUpProduct(activity: FragmentActivity?, productId: String, isPeriodic: Boolean) {
        // isPeriodic becomes openProductDetail's byType, so true selects newInstanceForProductId.
        openProductDetail(activity, productId, isPeriodic)
    }

    /**
     * The hard cast on a non-null parameter means any activity other than LineMangaMainActivity
     * throws ClassCastException.
     */
    override fun openRankingList(activity: FragmentActivity, recommendId: String, referrerMenu: String) {
        (activity as LineMangaMainActivity)
            .showFragment(U2IRecommendListFragment.newInstance(recommendId, "home", referrerMenu))
    }

    override fun openTagList(activity: FragmentActivity?, url: String) {
        (activity as? LineMangaMainActivity)?.apply {
            openDailyBonusGacha(
                getString(R.string.daily_bonus_gacha_full_dialog_title),
                url,
                "home"
            )
        }
    }

    override fun openGenreList(activity: FragmentActivity?, url: String) {
        Utils.openUrlDefault(activity, url)
    }

    override fun openTabPage(activity: FragmentActivity?, tabIndex: Int) {
        val mainActivity = activity as LineMangaMainActivity? ?: return
        mainActivity.showFragment(RankingFragment.newInstance(null, null))
    }

    override fun openTitleList(activity: FragmentActivity?, url: String) {
        Utils.openUrlDefault(activity, url)
    }

    /**
     * As in openRankingList, the activity is hard-cast, but a null activity makes this a no-op.
     */
    override fun openCampaignList(activity: FragmentActivity?, path: String, referrerMenu: String) {
        (activity as LineMangaMainActivity?)
            ?.showFragment(RecommendListFragment.newInstance(path, "home", referrerMenu))
    }

    override fun openRecommendList(activity: FragmentActivity?, owText: String, isCampaign: Boolean) {
        // isCampaign only selects the offer wall type: true gives HOME_CP and false gives HOME.
        // The possibly null activity is passed through unchanged in both branches.
        if (isCampaign) {
            RewardState.openOfferWall(activity, RewardState.OfferWallType.HOME_CP, null)
        } else {
            RewardState.openOfferWall(activity, RewardState.OfferWallType.HOME, null)
        }
    }

    override fun openExternalLink(originalUrl: String?, title: String?) {
        Utils.openExternalUrl(LineManga.getInstance(), originalUrl)
    }

    override fun getMainPopupFlow(activity: FragmentActivity?): Flow<Boolean>? {
        // Returns null when the activity is null or not a LineMangaMainActivity. Through the safe
        // call, it also returns null when mainPopupViewModel is null, so callers must handle a
        // missing flow.
        return (activity as? LineMangaMainActivity)?.mainPopupViewModel?.popupVisibleStateFlow
    }

    override fun showPurchaseDialog(
        activity: FragmentActivity?,
        childFragmentManager: FragmentManager,
        url: String
    ) {
        // A null activity returns before the dialog is created, shown or the reward attached.
        activity ?: return
        val dialogFragment = DailyBonusGachaDialog.newInstance(
            url, "home", "daily_bonus_gacha"
        )
        // The dialog is shown on the caller's childFragmentManager with a null tag. The activity
        // is attached to AppLovinDailyBonusReward only after show is called.
        dialogFragment.show(childFragmentManager, null)
        AppLovinDailyBonusReward.attachActivity(activity)
    }

    override fun onEventExpiredDialogDismiss(activity: Activity?) {
        // A null or non-main activity skips both steps. Otherwise resetTab runs before switchTab,
        // so the HOME switch happens after the tab reset.
        val mainActivity = activity as? LineMangaMainActivity ?: return
        mainActivity.resetTab()
        mainActivity.switchTab(TabType.HOME)
    }
}
