/*
 * Displays the home recommend list and turns each interaction in it into navigation plus click
 * analytics. HomeRecommendViewModel supplies the component list and the loading, nav bar and daily
 * bonus gacha state. onViewCreated installs HomeRecommendComponentRecyclerViewAdapter with one
 * listener object, adds four scroll listeners and observes that state, while onResume starts each
 * regular fetch. The scroll listeners write a Compose visibility flag for the floating button, the
 * nav bar visibility in the view model and the width animation of the gacha floating button.
 * Adapter state is saved in onDestroyView and handed to the next adapter in onViewStateRestored,
 * and callbacks reach views only through the nullable binding.
 */
package jp.quatenex.linemanga.android.ui.recommend

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import java.util.Locale
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.MainPopupViewModel
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuItem
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowProduct
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.LandingTargetAwareItem
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.FragmentHomeRecommendBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.dialog.QuestEventDialog
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftFragment
import jp.quatenex.linemanga.android.feature_recommend.NewProductListFragment
import jp.quatenex.linemanga.android.feature_recommend.data.SectionPeriodHasExpired
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingFragment2
import jp.quatenex.linemanga.android.fragment.HomeRecommendTabFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.notification.ui.FirstFavoriteNotificationPermissionDialogType
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.CommonBannerPager
import jp.quatenex.linemanga.android.ui.NavBarHookRecycleViewScrollListener
import jp.quatenex.linemanga.android.ui.databinder.setBottomMargin
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.recommend.section.RecommendGenderSelectDialog
import jp.quatenex.linemanga.android.ui.webview.DailyBonusGachaMainWebViewViewModel
import jp.quatenex.linemanga.android.ui.webview.MyCouponWebViewFragment
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.SetOnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendPeriodicChanged
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendStoreChanged
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.SpaceItemDecoration
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil
import jp.quatenex.linemanga.android.utils.Utils
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * onCreateView leaves layout inflation to the superclass, and onViewCreated binds the resulting
 * view. The two interfaces are served by scrollToTop and by onScroll/onScrollEnd, which both only
 * call sendScrollEvent.
 */
@AndroidEntryPoint
class HomeRecommendFragment : Hilt_HomeRecommendFragment(0), OnShouldScrollToTop, LineAnalyticsUtil.LineAnalyticsScrollEvent {

    /**
     * Injected by Hilt when the fragment attaches. It is written by the zero pass and gift ticket
     * quick menu handlers.
     */
    @Inject
    lateinit var prefUtils: PrefUtils
    /**
     * Set in onViewCreated and cleared in onDestroyView. Every access uses ?. or
     * ?.let, so callbacks that arrive after the view is destroyed do nothing.
     */
    internal var binding: FragmentHomeRecommendBinding? = null
    /**
     * Created and started in onCreateView and stopped in fetchData. Every fetchData caller runs
     * after onCreateView; an earlier call would hit an uninitialised lateinit and throw.
     */
    private lateinit var viewRenderTrace: ScreenTrace

    /**
     * Fragment-scoped. It is internal so the companion helpers and code in the same module can
     * reach it; getHomeRecommendViewModel exposes the same instance.
     */
    internal val homeRecommendViewModel: HomeRecommendViewModel by viewModels()

    fun getHomeRecommendViewModel(): HomeRecommendViewModel = homeRecommendViewModel

    /** Key of the newest unread notice already logged, so each notice is logged once. */
    internal var currentSectionKey: String? = null

    /**
     * Activity-scoped and shared with other screens. onViewCreated collects its closeEvent and
     * refetches the gacha status on each emission.
     */
    private val dailyBonusViewModel: DailyBonusGachaMainWebViewViewModel by activityViewModels()

    /**
     * Kept as a Lazy so the same activity-scoped instance can be handed out through this field.
     * mainPopupViewModel delegates to it, so both always resolve the same object.
     */
    internal val mainPopupViewModelLazy: Lazy<MainPopupViewModel> = activityViewModels()

    private val mainPopupViewModel: MainPopupViewModel by mainPopupViewModelLazy

    private val unreadViewModel: UnreadNewestViewModel by activityViewModels()

    /**
     * Shared by both banner click handlers. A tap that arrives while it reports within its
     * interval is dropped and renews the access time.
     */
    private val bannerClickInterval = CheckIntervalBoolean()

    /**
     * Restarted by updateScrollEventTime and checked by sendScrollEvent. While it reports within
     * its interval, impressions are not sent.
     */
    private val refreshInterval = CheckIntervalBoolean(1000L)

    private val pendingItems = arrayListOf<HomeRecommendItem>()

    internal val floatingButtonVisible: MutableState<Boolean> = mutableStateOf(true)

    private lateinit var notificationPermissionDialogManager: NotificationPermissionDialogManager

    /**
     * Starts true and turns false only at the end of onResume; onPause sets it back. The
     * notification scroll listener reads it, so scrolls before the first resume and after a pause
     * do not touch the floating button.
     */
    private var paused = true

    /**
     * The vertical scroll offset stored after each accepted scroll. The next scroll compares
     * against it to tell whether the list moved back towards the top.
     */
    private var lastScrollOffset = 0

    /**
     * Carries adapter state across view recreation. onDestroyView fills it, onViewStateRestored
     * hands it to the new adapter and then clears it, so a saved state is applied only once.
     */
    private var savedAdapterState: Bundle? = null

    /**
     * Holds the most recent width animation of the gacha floating button. It is replaced each time
     * the daily bonus scroll listener posts a new run.
     */
    private var animatorSet: AnimatorSet? = null

    private var spaceItemDecoration: SpaceItemDecoration? = null

    private var lastTrackedTab: String? = null

    /**
     * Drives floatingButtonVisible from vertical scrolling. The fragment must be resumed, and
     * movements of fewer than 8 pixels in either direction are ignored.
     */
    private val bottomInAppNotificationScrollListner = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (paused) return
            if (abs(dy) < 8) {
                return
            }
            // The offset is read after the scroll has been applied. Example: scrolling up by 20 px
            // from offset 500 gives dy = -20 and offset 480, and 480 ≤ 500 shows the button.
            // Scrolling down by 20 gives dy = 20, which hides it whatever the offset.
            val scrollPositionY = recyclerView.computeVerticalScrollOffset()
            //スワイプアップ又はスクロールが最上部の場合に表示
            floatingButtonVisible.value = dy <= 0 && scrollPositionY <= lastScrollOffset
            // Stored for the next callback's comparison.
            lastScrollOffset = recyclerView.computeVerticalScrollOffset()
            Timber.d("DEBUGLOG onScrolled dy:$dy scrollPositionY:$scrollPositionY")
        }
    }

    /**
     * Pushes nav bar visibility into the view model: the hook callback sets it false and the
     * top-state callback sets it true. navBarHidden becomes true after onTopStateChanged and false
     * after onScrollHookChanged. A non-animated call is skipped when the previous call came from
     * the same callback, while animated calls always apply. onStop resets the base listener's
     * saved position fields.
     */
    private val navBarHookScrollListener = object : NavBarHookRecycleViewScrollListener() {
        private var navBarHidden = false
        private var navBarInitialized = true

        override fun onScrollHookChanged(isAnimation: Boolean) {
            // Example: after onTopStateChanged has run, navBarHidden is true, so a non-animated
            // hook call passes and hides the bar. A second non-animated hook call then finds
            // navBarHidden false and returns.
            if (!navBarHidden && !isAnimation) {
                return
            }
            homeRecommendViewModel.isNavBarVisible.value = false
            navBarHidden = false
        }

        override fun onTopStateChanged(isAnimation: Boolean) {
            if (navBarHidden && !isAnimation) {
                return
            }
            homeRecommendViewModel.isNavBarVisible.value = true
            navBarHidden = true
        }
    }

    private val loadBottomItemListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                updateTabScrollState(this@HomeRecommendFragment)
            }
        }

    }

    /**
     * Animates the gacha floating button's maxWidth between zero and the
     * daily_bonus_gacha_floating_width dimension. An upward scroll expands it and a downward
     * scroll collapses it. A run is skipped when gachaRetryVisible is true on an upward scroll or
     * false on a downward one; a null value passes both checks. It is also skipped when there is
     * no gacha URL or while a previous run is marked as animating.
     */
    private val dailyBonusGachaFloatingButtonListener = object : RecyclerView.OnScrollListener() {

        private var animating = false
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Uses the same 8-pixel threshold as the notification listener, so small jitters
            // trigger neither listener.
            if (abs(dy) < 8) {
                return
            }
            if (dy < 0 && homeRecommendViewModel.gachaRetryVisible.value == true) {
                return
            }
            if (dy >= 0 && homeRecommendViewModel.gachaRetryVisible.value == false) {
                return
            }
            if (homeRecommendViewModel.gachaUrl.value == null) {
                return
            }
            if (animating) {
                return
            }
            val startVal: Float
            val endVal: Float
            // The animated value is a fraction of the full width. Expanding goes from 0 to 1 and
            // collapsing from 1 to 0. With a 200 px dimension, halfway through an expand gives a
            // maxWidth of 100.
            if (dy < 0) {
                startVal = 0f
                endVal = 1f
            } else {
                startVal = 1f
                endVal = 0f
            }

            // On start, the layout and its shadow are made visible, even when collapsing. On end,
            // isVideoWatched becomes true after an expand and false after a collapse. On cancel,
            // full width and visibility are restored.
            val animatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    animating = true
                    binding?.gachaFloatingLayout?.isVisible = true
                    binding?.gachaFloatingShadow?.isVisible = true
                }

                override fun onAnimationEnd(animator: Animator) {
                    animating = false
                    if (dy < 0) {
                        homeRecommendViewModel.isVideoWatched.value = true
                    } else {
                        homeRecommendViewModel.isVideoWatched.value = false
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    binding?.gachaFloatingLayout?.isVisible = true
                    binding?.gachaFloatingLayout?.maxWidth = resources.getDimensionPixelSize(
                        R.dimen.daily_bonus_gacha_floating_width,
                    )
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
            // Cancels any layout animation running on the container before the width animation is
            // posted.
            binding?.gachaFloatingLayout?.layoutAnimation?.animation?.cancel()
            // Runs on the root view's handler. When the view is not attached, handler is null and
            // nothing is posted, so no animation starts.
            binding?.root?.handler?.post {
                val widthAnimator = ValueAnimator.ofFloat(startVal, endVal)
                val dailyBonusFloatingWidth = resources.getDimensionPixelSize(R.dimen.daily_bonus_gacha_floating_width)
                widthAnimator.addUpdateListener {
                    // Scales the full width by the current fraction and truncates to an Int pixel
                    // width.
                    binding?.gachaFloatingLayout?.maxWidth =
                        (dailyBonusFloatingWidth * (it.animatedValue as Float)).toInt()
                }
                animatorSet = AnimatorSet().apply {
                    play(widthAnimator)
                    addListener(animatorListener)
                    start()
                }
            }
        }
    }

    /**
     * A single callback object for every section the adapter renders. Each handler first opens a
     * destination: pushFragment, addTabFragment on a tab, an external URL or a dialog. It then
     * logs one click through trackAnalyticsEvent or trackAnalyticsEventSimple, with menu and click
     * target names fixed per section. Product-click handlers merge the list-level logContext with
     * the component's and the item's logContext as extra parameters. The extra helper functions
     * here are called only from inside this object.
     */
    private val homeRecommendsRecyclerViewAdapterListener =
        object : HomeRecommendComponentRecyclerViewAdapter.Listener {
            override fun onPositionChanged(position: Int) {
                // Stored in the view model so the big banner can return to its page. The adapter
                // reads it back through the getter lambda passed in onViewCreated.
                homeRecommendViewModel.savedBigBannerPosition = position
            }

            override fun onMoreClicked() {
                // Only the first TrendingNow component in the current list is used, and only for
                // its logContext. With none present, null extra parameters are logged.
                val trendingNow = homeRecommendViewModel.componentList.value?.items
                    ?.filterIsInstance<HomeRecommendComponentItem.TrendingNow>()?.firstOrNull()
                openPopularProductList("", trendingNow?.logContext)
            }

            // Forwards events raised inside the adapter, logged under the given name with an empty
            // click target.
            override fun onLogEvent(name: String, params: Map<String, String>?) {
                trackAnalyticsEventSimple(menu = name, clickTarget = "", extraTrackingCustomParams = params)
            }

            // PERSONAL_RECOMMEND and CP_PERSONAL_RECOMMEND share these signatures, as do
            // CAMPAIGN_RECOMMEND and CAMPAIGN_WEEKLY_RANKING; the section type picks the handler.
            override fun onMoreClick(item: HomeRecommendComponentItem.PersonalRecommend) {
                if (item.type.sectionType == SectionType.CP_PERSONAL_RECOMMEND) {
                    openCpPersonalRecommendList(item)
                } else {
                    openPersonalRecommendList(item)
                }
            }

            override fun onProductClick(
                item: HomeRecommendComponentItem.PersonalRecommend,
                product: PersonalRecommendProduct,
                index: Int,
            ) {
                if (item.type.sectionType == SectionType.CP_PERSONAL_RECOMMEND) {
                    trackCpPersonalRecommendClick(item, product, index)
                } else {
                    trackPersonalRecommendClick(item, product, index)
                }
            }

            override fun onMoreClick(recommend: HomeRecommendComponentItem.CampaignRecommend) {
                if (recommend.type.sectionType == SectionType.CAMPAIGN_WEEKLY_RANKING) {
                    openFreeBookRanking(recommend)
                } else {
                    openCampaignRecommendList(recommend)
                }
            }

            override fun onProductClick(
                position: Int,
                product: CampaignRecommendProduct,
                recommend: HomeRecommendComponentItem.CampaignRecommend,
            ) {
                if (recommend.type.sectionType == SectionType.CAMPAIGN_WEEKLY_RANKING) {
                    trackCampaignProductClick(position, product, recommend)
                } else {
                    trackCampaignRecommendClick(position, product, recommend)
                }
            }

            fun openGenderSelection() {
                showRecommendGenderDialog(this@HomeRecommendFragment)
            }

            fun openGenderSelectionFromHeader() {
                showRecommendGenderDialog(this@HomeRecommendFragment)
            }

            fun openFreeBookRanking(
                componentItem: HomeRecommendComponentItem.CampaignRecommend,
            ) {
                // Unlike the other "more" handlers, this one places the ranking on the STORE tab
                // through addTabFragment. It is filtered by the target genre of the current home
                // tab.
                val targetGenre = homeRecommendViewModel.currentTab().targetGenreId
                addTabFragment(
                    TabType.STORE, StoreRankingFragment2.newInstance(
                        componentItem.title,
                        StoreRankingGridGenreType.FreeBookNew,
                        targetGenre,
                    ),
                )
                trackAnalyticsEventSimple(
                    menu = "home_free_book_recommend",
                    clickTarget = "list",
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            // The quick menu handlers push their destination first and then log under
            // home_quick_menu, with the list and component logContext merged. The gift ticket
            // handler logs under home_quick_menu/gift_ticket instead.
            override fun onRankingClick(component: HomeRecommendComponentItem.QuickMenu) {
                val rankingFragment = RankingFragment.create(null, null)
                pushFragment(rankingFragment)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_quick_menu",
                    clickTarget = "ranking",
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext },
                )
            }

            override fun onNewProductClick(component: HomeRecommendComponentItem.QuickMenu) {
                val newReleaseProductsFragment = NewProductListFragment.createDefault()
                pushFragment(newReleaseProductsFragment)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_quick_menu",
                    clickTarget = "new_product",
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext },
                )
            }

            override fun onZeroPassClick(
                component: HomeRecommendComponentItem.QuickMenu,
                zeroPass: QuickMenuItem.ZeroPass,
            ) {
                val zeroPassMoreFragment = ZeroPassMoreFragment()
                pushFragment(zeroPassMoreFragment)
                // Stores the zero pass product id hash seen at the moment of the tap under a raw
                // preference key. apply writes asynchronously, so the push above is never blocked
                // on disk.
                prefUtils.preferences.edit()
                    .putString("PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH", zeroPass.productIdsHash)
                    .apply()
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_quick_menu",
                    clickTarget = "zero_pass",
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext },
                )
            }

            override fun onGiftTicketClick(
                component: HomeRecommendComponentItem.QuickMenu,
                giftTicket: QuickMenuItem.GiftTicket,
            ) {
                val myGiftFragment = MyGiftFragment()
                pushFragment(myGiftFragment)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_quick_menu/gift_ticket",
                    clickTarget = "gift_ticket",
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext },
                )
                // A missing lastCreatedTime counts as 0, and max keeps the stored value from
                // moving backwards. With 1700 stored, a ticket time of 1500 keeps 1700 and a
                // ticket time of 1800 stores 1800.
                val lastCreatedTime = giftTicket.lastCreatedTime?.toEpochMilli() ?: 0L
                prefUtils.setQuickMenuGiftTicketLastCreatedTime(
                    max(lastCreatedTime, prefUtils.getQuickMenuGiftTicketLastCreatedTime().toLong()),
                )
            }

            override fun onCouponClick(component: HomeRecommendComponentItem.QuickMenu) {
                val myCouponWebViewFragment = MyCouponWebViewFragment()
                pushFragment(myCouponWebViewFragment)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_quick_menu",
                    clickTarget = "coupon",
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext },
                )
            }

            fun updateQuickMenuIndex(index: Int) {
                homeRecommendViewModel.quickMenuIndex = index
            }

            override fun onItemsExposed(list: List<Int>) {
                homeRecommendViewModel.completeQuickMenuAnimation(list)
            }

            override fun onMoreClick() {
                (activity as? LineMangaMainActivity)?.openBookshelfTab(BookshelfTab.READ_HISTORY)
                trackAnalyticsEventSimple(
                    menu = "home_bookshelf",
                    clickTarget = "list",
                )
            }

            override fun onBannerClick(
                component: HomeRecommendComponentItem.BigBanner,
                position: Int,
                banner: BannerData,
            ) {
                // Taps that arrive while the interval still reports within are dropped, and each
                // dropped tap restarts the interval.
                if (bannerClickInterval.isWithinInterval()) {
                    bannerClickInterval.updateAccessTime()
                    return
                }
                Utils.openUrlDefault(activity, banner.link)
                val map = homeRecommendViewModel.componentList.value?.logContext
                // Targeting fields go in defaultTrackingCustomParams, which trackAnalyticsEvent
                // sends through setTargetType to one tracker and as plain parameters to the other.
                // Position, URI and ids go in trackingCustomParams.
                trackAnalyticsEvent(
                    menu = CommonBannerPager.BannerItemType.HOME_RECOMMEND_BIG.analyticsMenuName,
                    clickTarget = "periodic",
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to banner.activityType,
                        "gender" to banner.gender,
                        "os" to banner.os,
                        "age_range" to banner.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "position" to position.toString(),
                        "uri" to banner.link,
                        "target_type" to banner.targetType,
                        "banner_id" to banner.id,
                        "group_id" to banner.groupId,
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus banner.logContext },
                )
                homeRecommendViewModel.saveClickedBigBanner(banner)
            }

            override fun onTagProductClicked(
                component: HomeRecommendComponentItem.CustomTag,
                item: TagProduct,
                index: Int,
                tag: TagInfo,
                sectionType: SectionType,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                // BOOK items log "store" and both indies types log "indies". Every other item type
                // falls back on isPeriodic. openProductDetail applies the same split when choosing
                // the detail screen.
                val clickTarget = when (item.feature.itemType) {
                    ItemType.BOOK -> "store"
                    ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
                    else -> if (item.isPeriodic) "periodic" else "store"
                }
                trackAnalyticsEvent(
                    menu = sectionTypeToTag(sectionType),
                    clickTarget = clickTarget,
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to tag.activityType,
                        "gender" to tag.gender,
                        "os" to tag.os,
                        "age_range" to tag.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                        "tag_id" to tag.id.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            override fun onMoreClick(componentItem: HomeRecommendComponentItem.CustomTag) {
                // Without a tag, nothing opens and nothing is logged.
                val tag = componentItem.tag ?: return
                pushFragment(
                    CustomTagListFragment.newInstance(
                        tag.id.toString(),
                        "home",
                        "menu_${tag.tagGroup}",
                    ),
                )
                trackAnalyticsEvent(
                    menu = "menu_${tag.tagGroup}",
                    clickTarget = "list",
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to tag.activityType,
                        "gender" to tag.gender,
                        "os" to tag.os,
                        "age_range" to tag.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "tag_id" to tag.id.toString(),
                    ),
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            // Unlike onMoreClick for the same component, both the list screen and the log use the
            // section's name from sectionTypeToTag instead of "menu_" plus the tag group. A
            // section type that sectionTypeToTag does not list takes its else branch for both.
            override fun onMoreClicked(componentItem: HomeRecommendComponentItem.CustomTag) {
                val tag = componentItem.tag ?: return
                val fragmentType = componentItem.type.sectionType
                pushFragment(
                    CustomTagListFragment.newInstance(
                        tag.id.toString(),
                        "home",
                        sectionTypeToTag(fragmentType),
                    ),
                )
                trackAnalyticsEvent(
                    menu = sectionTypeToTag(fragmentType),
                    clickTarget = "list",
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to tag.activityType,
                        "gender" to tag.gender,
                        "os" to tag.os,
                        "age_range" to tag.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "tag_id" to tag.id.toString(),
                    ),
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            override fun onHeaderClicked(
                componentItem: HomeRecommendComponentItem.LineOriginal,
            ) {
                // The menu home_custom_tag_2 is fixed here. It matches what sectionTypeToTag
                // returns for LINE_ORIGINALS.
                val tag = componentItem.tag ?: return
                val tagId = tag.id
                pushFragment(CustomTagListFragment.newInstance(tagId.toString(), "home", "home_custom_tag_2"))
                trackAnalyticsEvent(
                    menu = "home_custom_tag_2",
                    clickTarget = "list",
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to tag.activityType,
                        "gender" to tag.gender,
                        "os" to tag.os,
                        "age_range" to tag.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "tag_id" to tag.id.toString(),
                    ),
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            override fun onItemClicked(
                component: HomeRecommendComponentItem.LineOriginal,
                item: HomeRecommendItem,
                index: Int,
                tag: TagInfo,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                // LineOriginal items have no indies branch, so only isPeriodic decides the click
                // target.
                val clickTarget = when {
                    item.isPeriodic -> "periodic"
                    else -> "store"
                }
                trackAnalyticsEvent(
                    menu = "home_custom_tag_2",
                    clickTarget = clickTarget,
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to tag.activityType,
                        "gender" to tag.gender,
                        "os" to tag.os,
                        "age_range" to tag.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                        "tag_id" to tag.id.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            override fun onProductClick(
                item: TagProduct,
                index: Int,
                componentItem: HomeRecommendComponentItem.CustomTag,
            ) {
                val tag = componentItem.tag ?: return
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                val menuId = "menu_" + tag.tagGroup
                val clickTarget = when (item.feature.itemType) {
                    ItemType.BOOK -> "store"
                    ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
                    else -> if (item.isPeriodic) "periodic" else "store"
                }
                trackAnalyticsEvent(
                    menu = menuId,
                    clickTarget = clickTarget,
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to tag.activityType,
                        "gender" to tag.gender,
                        "os" to tag.os,
                        "age_range" to tag.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                        "tag_id" to tag.id.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus componentItem.logContext plus item.logContext },
                )
            }

            override fun onQuestClick(url: String) {
                url ?: return
                // The URL travels in the dialog's arguments under "KEY_URL", so it survives the
                // dialog being recreated. Using childFragmentManager ties the dialog to this
                // fragment.
                val questDialog = QuestEventDialog().apply {
                    arguments = Bundle().apply { putString("KEY_URL", url) }
                }
                questDialog.show(childFragmentManager, null)
            }

            override fun onBannerClick(
                component: HomeRecommendComponentItem.CampaignBanner,
                banner: BannerData,
                index: Int,
            ) {
                // Uses the same tap guard as the big banner. This banner logs a fixed position of
                // "0" and passes its index as "order".
                if (bannerClickInterval.isWithinInterval()) {
                    bannerClickInterval.updateAccessTime()
                    return
                }
                Utils.openUrlDefault(activity, banner.link)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEvent(
                    menu = "home_campaign_banner",
                    clickTarget = "banner",
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to banner.activityType,
                        "gender" to banner.gender,
                        "os" to banner.os,
                        "age_range" to banner.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "position" to "0",
                        "uri" to banner.link,
                        "target_type" to banner.targetType,
                        "banner_id" to banner.id,
                        "group_id" to banner.groupId,
                        "order" to index.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus banner.logContext },
                )
            }

            override fun onAuthorProductClicked(
                component: HomeRecommendComponentItem.SubscribedAuthor,
                author: SubscribedAuthorProduct,
            ) {
                // A missing author id or name reaches the list screen as an empty string, but the
                // log records the raw id, which may be null.
                pushFragment(AuthorProductListFragment.newInstance(author.id ?: "", author.name ?: ""))
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_bookmark_author_product_recommend",
                    clickTarget = "author",
                    trackingCustomParams = hashMapOf(
                        "author_id" to author.id,
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus author.logContext },
                )
            }

            override fun onBannerClick(url: String) {
                Utils.openUrlDefault(activity, url)
            }

            override fun onSectionClick(url: String) {
                Utils.openUrlDefault(activity, url)
            }

            override fun onMoreClicked(componentItem: HomeRecommendComponentItem.GiftTicket) {
                val myGiftFragment = MyGiftFragment()
                pushFragment(myGiftFragment)
                trackAnalyticsEventSimple(
                    menu = "home_gift_ticket_periodic",
                    clickTarget = "list",
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            override fun onProductClicked(
                component: HomeRecommendComponentItem.GiftTicket,
                item: GiftTicketProduct,
                index: Int,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_gift_ticket_periodic",
                    clickTarget = "periodic",
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            override fun onPickUpCatchCopyClick(componentItem: HomeRecommendComponentItem.PickUpCatchCopy) {
                val map = homeRecommendViewModel.componentList.value?.logContext
                // isPeriodic is a nullable Boolean here, and a null value logs a null click
                // target. Only true opens the periodic product detail; false and null both open
                // the product-only detail. The click is logged before navigating.
                val periodicText = when (componentItem.item.isPeriodic) {
                    true -> "periodic"
                    null -> null
                    false -> "store"
                }
                trackAnalyticsEvent(
                    menu = "home_pickup_catchcopy",
                    clickTarget = periodicText,
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to componentItem.activityType,
                        "gender" to componentItem.genderString,
                        "os" to componentItem.os,
                        "age_range" to componentItem.ageRange,
                    ),
                    trackingCustomParams = null,
                    extraTrackingCustomParams = with(MapExtensions) { map plus componentItem.logContext },
                )
                val id = componentItem.item.id
                val fragment = if (componentItem.item.isPeriodic == true) {
                    ProductDetailFragment.newInstanceForProductId(id)
                } else {
                    ProductDetailFragment.newInstanceFromProductOnlyOld(id)
                }
                // Added on the HOME tab through addTabFragment rather than pushed.
                addTabFragment(TabType.HOME, fragment)
            }

            override fun onPageClick(
                componentItem: HomeRecommendComponentItem.PickUpAdImage,
                item: PickUpAdImagePageItem,
                index: Int,
            ) {
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEvent(
                    menu = "home_pickup_ad_image",
                    clickTarget = "page",
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to componentItem.activityType,
                        "gender" to componentItem.genderString,
                        "os" to componentItem.os,
                        "age_range" to componentItem.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "position" to index.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus componentItem.logContext plus item.logContext },
                )
                Utils.openUrlDefault(context, componentItem.firstEpisodeUri)
            }

            // Both PickUpAdImage handlers open the same firstEpisodeUri. They differ only in the
            // click target and in whether the page's logContext and position are logged.
            override fun onMoreClick(componentItem: HomeRecommendComponentItem.PickUpAdImage) {
                trackAnalyticsEvent(
                    menu = "home_pickup_ad_image",
                    clickTarget = "list",
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to componentItem.activityType,
                        "gender" to componentItem.genderString,
                        "os" to componentItem.os,
                        "age_range" to componentItem.ageRange,
                    ),
                    trackingCustomParams = null,
                    extraTrackingCustomParams = componentItem.logContext,
                )
                Utils.openUrlDefault(context, componentItem.firstEpisodeUri)
            }

            // Each U2I list opener passes a recommend id and the screen "home", then logs under
            // the same menu name with click target "list".
            override fun onMoreClick(componentItem: HomeRecommendComponentItem.PersonalPeriodicRecommend) {
                val recommendListFragment = U2IRecommendListFragment.newInstance(
                    U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_PERIODIC.id,
                    "home",
                    "home_periodic_u2i_recommend",
                )
                pushFragment(recommendListFragment)
                trackAnalyticsEventSimple(
                    menu = "home_periodic_u2i_recommend",
                    clickTarget = "list",
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            fun openPersonalRecommendList(componentItem: HomeRecommendComponentItem.PersonalRecommend) {
                val recommendListFragment = U2IRecommendListFragment.newInstance(
                    U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_INTEGRATED_PRODUCT.id,
                    "home",
                    "home_recommend_product",
                )
                pushFragment(recommendListFragment)
                trackAnalyticsEventSimple(
                    menu = "home_recommend_product",
                    clickTarget = "list",
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            fun openCampaignRecommendList(componentItem: HomeRecommendComponentItem.CampaignRecommend) {
                val recommendListFragment = U2IRecommendListFragment.newInstance(
                    U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_STORE_BENEFIT.id,
                    "home",
                    "home_free_book_recommend",
                )
                pushFragment(recommendListFragment)
                trackAnalyticsEventSimple(
                    menu = "home_free_book_recommend",
                    clickTarget = "list",
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            fun openCpPersonalRecommendList(componentItem: HomeRecommendComponentItem.PersonalRecommend) {
                val recommendListFragment = U2IRecommendListFragment.newInstance(
                    U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_INTEGRATED_CAMPAIGN.id,
                    "home",
                    "home_cp_personal_recommend",
                )
                pushFragment(recommendListFragment)
                trackAnalyticsEventSimple(
                    menu = "home_cp_personal_recommend",
                    clickTarget = "list",
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            override fun onMoreClicked(componentItem: HomeRecommendComponentItem.PeriodicBenefitRecommend) {
                val recommendListFragment = U2IRecommendListFragment.newInstance(
                    U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_PERIODIC_BENEFIT.id,
                    "home",
                    "home_periodic_benefit_u2i_recommend",
                )
                pushFragment(recommendListFragment)
                trackAnalyticsEventSimple(
                    menu = "home_periodic_benefit_u2i_recommend",
                    clickTarget = "list",
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            override fun onRankingClick(componentItem: HomeRecommendComponentItem.Ranking) {
                // Opens the ranking fixed to the gender of the current home tab.
                pushFragment(RankingFragment.create(null, null, fixedGender = homeRecommendViewModel.currentTab().param))
                trackAnalyticsEventSimple(
                    menu = "home_today_ranking",
                    clickTarget = "list",
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            override fun onProductShown(item: RemindProduct, position: Int) {
                when (item.isSubscribed) {
                    true -> homeRecommendViewModel.unsubscribe(item)
                    false -> homeRecommendViewModel.subscribe(item)
                }
                val clickTarget = if (item.isSubscribed) "bookmark_off" else "bookmark_on"
                trackAnalyticsEventSimple(
                    menu = "home_remind",
                    clickTarget = clickTarget,
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to position.toString(),
                    ),
                    extraTrackingCustomParams = item.logContext,
                )
            }

            override fun onBookshelfItemClick(
                component: HomeRecommendComponentItem.Bookshelf,
                item: BookshelfItem,
                position: Int,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                val clickTarget =
                    when (item.feature.itemType) {
                        ItemType.BOOK -> "store"
                        ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
                        else -> if (item.isPeriodic) "periodic" else "store"
                    }
                trackAnalyticsEventSimple(
                    menu = "home_bookshelf",
                    clickTarget = clickTarget,
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to position.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            fun openPopularProductList(
                componentTitle: String,
                extraTrackingCustomParams: Map<String, String>?,
            ) {
                // The current tab's name is lowercased with Locale.ROOT, so the path does not
                // change with the device language. For example, a tab named ALL gives
                // "trending_now/all".
                val tab = homeRecommendViewModel.currentTab().name.lowercase(Locale.ROOT)
                pushFragment(
                    RecommendListFragment.newInstance(
                        "trending_now/$tab",
                        "home",
                        "home_popular_product",
                    ),
                )
                trackAnalyticsEventSimple(
                    menu = "home_popular_product",
                    clickTarget = "list",
                    extraTrackingCustomParams = extraTrackingCustomParams,
                )
            }

            override fun onProductClicked(
                component: HomeRecommendComponentItem.PeriodicBenefitRecommend,
                item: PeriodicBenefitRecommendProduct,
                index: Int,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_periodic_benefit_u2i_recommend",
                    clickTarget = "periodic",
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                        "representative_product_id" to item.representativeProductId,
                        "periodic_product_id" to item.periodicProductId,
                        "store_product_id" to item.storeProductId,
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            fun trackCpPersonalRecommendClick(
                component: HomeRecommendComponentItem.PersonalRecommend,
                item: PersonalRecommendProduct,
                index: Int,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_cp_personal_recommend",
                    clickTarget = "product",
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                        "representative_product_id" to item.representativeProductId,
                        "periodic_product_id" to item.periodicProductId,
                        "store_product_id" to item.storeProductId,
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            override fun onProductClicked(
                component: HomeRecommendComponentItem.Remind,
                item: RemindProduct,
                index: Int,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                val clickTarget =
                    when (item.feature.itemType) {
                        ItemType.BOOK -> "store"
                        ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> "indies"
                        else -> if (item.isPeriodic) "periodic" else "store"
                    }
                trackAnalyticsEventSimple(
                    menu = "home_remind",
                    clickTarget = clickTarget,
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            override fun onItemClicked(
                component: HomeRecommendComponentItem.ItemRecommendList,
                item: HomeRecommendItem,
                index: Int,
                order: Int,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                // Menu and click target both follow isPeriodic: periodic items log
                // home_periodic_item_recommend / periodic, and others log home_book_item_recommend
                // / book.
                val menu = if (item.isPeriodic) {
                    "home_periodic_item_recommend"
                } else {
                    "home_book_item_recommend"
                }
                val clickTarget = if (item.isPeriodic) "periodic" else "book"
                trackAnalyticsEventSimple(
                    menu = menu,
                    clickTarget = clickTarget,
                    trackingCustomParams = hashMapOf(
                        "list_id" to item.id,
                        "product_id" to item.id,
                        "position" to index.toString(),
                        "order" to order.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            override fun onProductClick(
                component: HomeRecommendComponentItem.PersonalPeriodicRecommend,
                item: PersonalPeriodicRecommendProduct,
                index: Int,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_periodic_u2i_recommend",
                    clickTarget = "periodic",
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                        "representative_product_id" to item.representativeProductId,
                        "periodic_product_id" to item.periodicProductId,
                        "store_product_id" to item.storeProductId,
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            fun trackPersonalRecommendClick(
                component: HomeRecommendComponentItem.PersonalRecommend,
                item: PersonalRecommendProduct,
                index: Int,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_recommend_product",
                    clickTarget = "product",
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                        "representative_product_id" to item.representativeProductId,
                        "periodic_product_id" to item.periodicProductId,
                        "store_product_id" to item.storeProductId,
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            // Used for campaign sections other than CAMPAIGN_WEEKLY_RANKING. It logs the product's
            // own targeting fields through trackAnalyticsEvent.
            fun trackCampaignRecommendClick(
                index: Int,
                item: CampaignRecommendProduct,
                component: HomeRecommendComponentItem.CampaignRecommend,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEvent(
                    menu = "home_free_book_recommend",
                    clickTarget = "product",
                    defaultTrackingCustomParams = hashMapOf(
                        "activity_type" to item.activityType,
                        "gender" to item.gender,
                        "os" to item.os,
                        "age_range" to item.ageRange,
                    ),
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            // Used for the CAMPAIGN_WEEKLY_RANKING variant. It has the same menu and click target
            // as trackCampaignRecommendClick but sends no targeting fields.
            fun trackCampaignProductClick(
                index: Int,
                item: CampaignRecommendProduct,
                component: HomeRecommendComponentItem.CampaignRecommend,
            ) {
                openProductDetail(item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_free_book_recommend",
                    clickTarget = "product",
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            override fun onProductClick(
                component: HomeRecommendComponentItem.Ranking,
                item: RankingProduct,
                index: Int,
            ) {
                // Ranking and TrendingNow products may carry a landing product id, which
                // openLandingProduct prefers over the item's own id.
                openLandingProduct(this@HomeRecommendFragment, item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_today_ranking",
                    clickTarget = "product",
                    trackingCustomParams = hashMapOf(
                        "representative_product_id" to item.representativeProductId,
                        "periodic_product_id" to item.periodicProductId,
                        "store_product_id" to item.storeProductId,
                        "product_id" to item.id,
                        "position" to index.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            override fun onProductClicked(
                component: HomeRecommendComponentItem.TrendingNow,
                item: TrendingNowProduct,
                index: Int,
            ) {
                openLandingProduct(this@HomeRecommendFragment, item)
                val map = homeRecommendViewModel.componentList.value?.logContext
                trackAnalyticsEventSimple(
                    menu = "home_popular_product",
                    clickTarget = "product",
                    trackingCustomParams = hashMapOf(
                        "representative_product_id" to item.representativeProductId,
                        "periodic_product_id" to item.periodicProductId,
                        "store_product_id" to item.storeProductId,
                        "product_id" to item.id,
                        "position" to index.toString(),
                    ),
                    extraTrackingCustomParams = with(MapExtensions) { map plus component.logContext plus item.logContext },
                )
            }

            // Each title or action handler from here on opens the hide dialog bound to one section
            // type, and confirming reloads only that section. Only the campaign variant also logs
            // a "hidden" click.
            override fun onTitleProductClick(
                componentTitle: String,
                item: PersonalPeriodicRecommendProduct,
            ) {
                showHideRecommendDialog(
                    this@HomeRecommendFragment,
                    SectionType.PERSONAL_PERIODIC_RECOMMEND,
                    componentTitle,
                    item.id,
                )
            }

            override fun onTitleProductClick(
                componentTitle: String,
                item: PersonalRecommendProduct,
            ) {
                showHideRecommendDialog(
                    this@HomeRecommendFragment,
                    SectionType.PERSONAL_RECOMMEND,
                    componentTitle,
                    item.id,
                )
            }

            override fun onProductActionRequested(
                componentTitle: String,
                item: PersonalRecommendProduct,
            ) {
                // The action request on a personal recommend product is tied to
                // CP_PERSONAL_RECOMMEND, while the title click on the same product type uses
                // PERSONAL_RECOMMEND.
                showHideRecommendDialog(
                    this@HomeRecommendFragment,
                    SectionType.CP_PERSONAL_RECOMMEND,
                    componentTitle,
                    item.id,
                )
            }

            override fun onProductTitleClicked(
                componentTitle: String,
                item: PeriodicBenefitRecommendProduct,
            ) {
                showHideRecommendDialog(
                    this@HomeRecommendFragment,
                    SectionType.PERIODIC_BENEFIT_RECOMMEND,
                    componentTitle,
                    item.id,
                )
            }

            override fun onProductActionRequested(
                index: Int,
                item: CampaignRecommendProduct,
                componentItem: HomeRecommendComponentItem.CampaignRecommend,
            ) {
                showHideRecommendDialog(
                    this@HomeRecommendFragment,
                    SectionType.CAMPAIGN_RECOMMEND,
                    componentItem.title,
                    item.id,
                )
                trackAnalyticsEventSimple(
                    menu = "home_free_book_recommend",
                    clickTarget = "hidden",
                    trackingCustomParams = hashMapOf(
                        "product_id" to item.id,
                        "position" to index.toString(),
                    ),
                    extraTrackingCustomParams = item.logContext,
                )
            }

            override fun onMoreClicked(componentItem: HomeRecommendComponentItem.ItemRecommendList) {
                // Without an anchor item, nothing opens and nothing is logged. The list path is
                // "i2i_product/" followed by that item's id.
                val itemId = componentItem.item?.id ?: return
                val fragment = RecommendListFragment.newInstance(
                    "i2i_product/$itemId",
                    "home",
                    if (componentItem.item?.isPeriodic == true) {
                        "home_periodic_item_recommend"
                    } else {
                        "home_book_item_recommend"
                    },
                )
                pushFragment(fragment)
                val menu = if (componentItem.item?.isPeriodic == true) {
                    "home_periodic_item_recommend"
                } else {
                    "home_book_item_recommend"
                }
                trackAnalyticsEventSimple(
                    menu = menu,
                    clickTarget = "list",
                    trackingCustomParams = hashMapOf(
                        "list_id" to componentItem.item?.productId,
                        "order" to componentItem.index.toString(),
                    ),
                    extraTrackingCustomParams = componentItem.logContext,
                )
            }

            // Builds one click and sends it to two trackers. For LineAnalyticsUtil, screen, menu,
            // click_target and tab are put first, then the extra params, then the tracking params,
            // with the targeting fields passed separately through setTargetType. For
            // WebtoonAnalytics, tab, extra, tracking and targeting params are put in that order,
            // each as value then key. An Exception from either tracker is logged and swallowed, so
            // the calling handler's navigation still runs.
            fun trackAnalyticsEvent(
                menu: String,
                clickTarget: String?,
                defaultTrackingCustomParams: HashMap<String, String?>,
                trackingCustomParams: HashMap<String, String?>?,
                extraTrackingCustomParams: Map<String, String?>?,
            ) {
                try {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.put("screen", "home")
                    builder.put("menu", menu)
                    builder.put("click_target", clickTarget)
                    builder.put("tab", homeRecommendViewModel.currentTab().tsTabParam)
                    builder.putAll(extraTrackingCustomParams)
                    if (trackingCustomParams != null) {
                        for (key in trackingCustomParams.keys) {
                            builder.put(key, trackingCustomParams[key])
                        }
                    }
                    // A copy typed HashMap<String?, Any?> is passed, so setTargetType works on its
                    // own map rather than the caller's.
                    builder.setTargetType(HashMap<String?, Any?>(defaultTrackingCustomParams))
                    LineAnalyticsUtil.logClick(builder.params)
                    WebtoonAnalytics.logClick("home", menu, clickTarget) {
                        putParam(homeRecommendViewModel.currentTab().tsTabParam, "tab")
                        extraTrackingCustomParams?.forEach { (key, value) -> putParam(value, key) }
                        trackingCustomParams?.forEach { (key, value) -> putParam(value, key) }
                        defaultTrackingCustomParams.forEach { (key, value) -> putParam(value, key) }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            // Works like trackAnalyticsEvent, but with no targeting fields and a non-null click
            // target. Both parameter maps default to null, so callers pass only what they have.
            fun trackAnalyticsEventSimple(
                menu: String,
                clickTarget: String,
                trackingCustomParams: HashMap<String, String?>? = null,
                extraTrackingCustomParams: Map<String, String?>? = null,
            ) {
                try {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.put("screen", "home")
                    builder.put("menu", menu)
                    builder.put("click_target", clickTarget)
                    builder.put("tab", homeRecommendViewModel.currentTab().tsTabParam)
                    builder.putAll(extraTrackingCustomParams)
                    if (trackingCustomParams != null) {
                        for (key in trackingCustomParams.keys) {
                            builder.put(key, trackingCustomParams[key])
                        }
                    }
                    LineAnalyticsUtil.logClick(builder.params)
                    WebtoonAnalytics.logClick("home", menu, clickTarget) {
                        putParam(homeRecommendViewModel.currentTab().tsTabParam, "tab")
                        extraTrackingCustomParams?.forEach { (key, value) -> putParam(value, key) }
                        trackingCustomParams?.forEach { (key, value) -> putParam(value, key) }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

    /**
     * Returns null when the view is gone or after onDestroyView has detached the adapter. Callers
     * chain with ?. for that reason.
     */
    fun getRecommendAdapter(): HomeRecommendComponentRecyclerViewAdapter? {
        return binding?.recyclerView?.adapter as? HomeRecommendComponentRecyclerViewAdapter
    }

    /**
     * Chooses the with-notification bottom margin while the footer notification layout is visible
     * and the plain margin otherwise. It is called wherever that visibility may change: on footer
     * close, from the visibility LiveData and in refreshNotification.
     */
    internal fun updateFloatingButtonMargin() {
        if (binding?.notificationBottomLayout?.rootLayout?.isVisible == true) {
            binding?.gachaFloatingLayout?.let {
                setBottomMargin(it, resources.getDimension(R.dimen.home_recommend_floating_button_margin_bottom_with_notification))
            }
        } else {
            binding?.gachaFloatingLayout?.let {
                setBottomMargin(it, resources.getDimension(R.dimen.home_recommend_floating_button_margin_bottom))
            }
        }
    }

    /**
     * Called on resume, on tab change and after a gender selection. ?.let yields null when
     * the view is gone; the trace stops on the list's first draw.
     */
    private fun fetchData(isBackground: Boolean) {
        pendingItems.clear()

        // isBackground is passed through unchanged: reload passes true, while resume and tab
        // changes pass false.
        homeRecommendViewModel.fetchData(isBackground)

        viewRenderTrace.stopOnFirstDraw(binding?.let { it.recyclerView })
    }

    /**
     * POPUP hands the URL to the view model, and MAIN opens the full gacha screen through the main
     * activity. Any other screen type is ignored.
     */
    fun handleDailyBonusGachaStatus(url: String, type: DailyBonusGachaStatusScreenType) {
        when (type) {
            DailyBonusGachaStatusScreenType.POPUP -> {
                homeRecommendViewModel.handlingDailyBonusGachaPopup(url)
            }

            DailyBonusGachaStatusScreenType.MAIN -> {
                (activity as? LineMangaMainActivity)?.openDailyBonusGacha(
                    getString(R.string.daily_bonus_gacha_full_dialog_title),
                    url,
                    "home",
                )
            }

            else -> {}
        }
    }

    internal fun delaySetSwipeRefreshEnabled() {
        // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is destroyed
        // within that second. Otherwise pull-to-refresh is re-enabled one second after each
        // resume.
        lifecycleScope.launch {
            delay(1000L)
            // The pull-to-refresh layout belongs to the parent HomeRecommendTabFragment.
            (parentFragment?.parentFragment as? HomeRecommendTabFragment)?.binding?.swipeRefreshLayout?.isEnabled = true
        }
    }

    /**
     * Logs the screen to both trackers, refreshes the footer notification, fetches the list and
     * the gacha status, and schedules swipe refresh to be re-enabled. paused is cleared last.
     */
    override fun onResume() {
        super.onResume()

        LineAnalyticsUtil.logScreen("home", direction = ScreenSource.TabRoot(this))
        WebtoonAnalytics.logPageView("home", ScreenSource.TabRoot(this))

        refreshNotification()
        fetchData(false)
        homeRecommendViewModel.fetchDailyBonusGachaStatus(false)
        delaySetSwipeRefreshEnabled()
        paused = false
    }

    override fun onStop() {
        super.onStop()
        // Big banner auto-scroll stops here. onStart resumes it only when no main popup is
        // showing.
        getRecommendAdapter()?.bigBannersViewHolder?.bannerPager?.stopAutoScroll()
        // Resets the hook's saved scroll position (first visible -1, child top and count 0). When the
        // fragment returns, hide/show decisions start fresh instead of comparing against a
        // position recorded before it stopped.
        navBarHookScrollListener.apply {
            lastFirstVisiblePosition = -1
            lastChildTop = 0
            scrollCount = 0
        }
    }

    override fun onStart() {
        super.onStart()

        // Auto-scroll stays off while a popup shows. The isPopupShowing observer in onViewCreated
        // resumes it once the popup state becomes anything but true.
        if (mainPopupViewModel.isPopupShowing.value != true) {
            getRecommendAdapter()?.bigBannersViewHolder?.bannerPager?.resumeAutoScroll()
        }
    }

    override fun onPause() {
        super.onPause()
        // Flushes impressions before pausing. sendScrollEvent still honours refreshInterval, so
        // the flush can be skipped.
        sendScrollEvent()
        pendingItems.clear()
        paused = true
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Gives the state saved in onDestroyView to the adapter created by onViewCreated. It is
        // null on first creation.
        getRecommendAdapter()?.savedStates = savedAdapterState
        savedAdapterState = null
    }

    override fun onScroll() {
        sendScrollEvent()
    }

    override fun onScrollEnd() {
        sendScrollEvent()
    }

    fun sendScrollEvent() {
        // Within refreshInterval, for example right after the footer notification restarted it,
        // impressions are skipped rather than deferred.
        if (refreshInterval.isWithinInterval()) return
        binding?.let { getRecommendAdapter()?.sendImpressions() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // greenrobot EventBus register throws when the subscriber is already registered, so
        // registration is checked first. The onEvent methods are the subscriber callbacks, and
        // unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Built from the activity's result registry and added as a lifecycle observer, so it
        // follows this fragment's lifecycle.
        notificationPermissionDialogManager = NotificationPermissionDialogManager(
            requireActivity().activityResultRegistry,
            FirstFavoriteNotificationPermissionDialogType(requireActivity()),
            null,
        )
        lifecycle.addObserver(notificationPermissionDialogManager)
        (activity as? SetOnShouldScrollToTop)?.setTargetFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A new trace is created and started on each view creation, before the superclass inflates
        // the layout. fetchData stops it on the list's first draw.
        viewRenderTrace = ScreenTrace.createIfTrackingEnabled(ScreenTrace.ViewIdentifier.TOP_HOME_V2, LineManga.instance())
        viewRenderTrace.start()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The adapter state is saved before super.onDestroyView runs and before the adapter is
        // detached. An empty Bundle is still stored when there is no binding.
        val bundle = Bundle()
        binding?.let { getRecommendAdapter()?.saveState(bundle) }
        savedAdapterState = bundle
        super.onDestroyView()
        // Detaching the adapter lets the RecyclerView drop its view holders before the binding
        // reference is cleared.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // playJob lives on a shared object rather than in this fragment's scopes, so it is
        // cancelled here explicitly if it is still active.
        EventBus.getDefault().unregister(this)
        AppLovinDailyBonusReward.playJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    override fun scrollToTop() {
        binding?.let { it.recyclerView?.scrollToPosition(0) }
    }

    override fun getTabTitle(): String = getScreenName()

    fun getScreenName(): String {
        return "home"
    }

    override fun toString(): String {
        return "HomeRecommendFragment"
    }

    /**
     * Both hidden-recommend events reload the same three sections, whatever kind of item was
     * hidden.
     */
    fun onEvent(event: HiddenRecommendPeriodicChanged) {
        homeRecommendViewModel.reloadSections(
            listOf(
                SectionType.CAMPAIGN_RECOMMEND,
                SectionType.PERSONAL_RECOMMEND,
                SectionType.CP_PERSONAL_RECOMMEND))
    }

    fun onEvent(event: HiddenRecommendStoreChanged) {
        homeRecommendViewModel.reloadSections(listOf(
            SectionType.CAMPAIGN_RECOMMEND,
            SectionType.PERSONAL_RECOMMEND,
            SectionType.CP_PERSONAL_RECOMMEND,
        ))
    }

    fun onEvent(event: SectionPeriodHasExpired) {
    }

    companion object {
        private fun updateTabScrollState(fragment: HomeRecommendFragment) {
            val layoutManager = fragment.binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
            val itemPosition = layoutManager.findFirstVisibleItemPosition()
            if (itemPosition >= 0) {
                val canScrollUp = fragment.binding?.recyclerView?.canScrollVertically(-1) ?: false
                // The tab layout has no app bar to lift, so the scroll position is only read.
            }
        }

        private fun showRecommendGenderDialog(fragment: HomeRecommendFragment) {
            fragment.activity?.let {
                val dialog = RecommendGenderSelectDialog()
                // updateGender stores the choice and then refetches the list.
                dialog.genderListener = RecommendGenderDialogListener { gender ->
                    fragment.homeRecommendViewModel.updateGender(gender)
                }
                // Shown on the activity's fragment manager, tagged with the dialog class's simple
                // name. Nothing is shown when the fragment has no activity.
                dialog.show(it.supportFragmentManager, RecommendGenderSelectDialog::class.simpleName)
            }
        }

        /**
         * When landingProductId is set, isPeriodicLandingProduct == true opens the periodic
         * product detail, and false or null opens the product-only detail. Without a landing id,
         * openProductDetail decides using the item's own type.
         */
        private fun openLandingProduct(fragment: HomeRecommendFragment, component: LandingTargetAwareItem) {
            val productId = component.landingProductId
            if (productId != null) {
                fragment.pushFragment(
                    if (component.isPeriodicLandingProduct == true) {
                        ProductDetailFragment.newInstanceForProductId(productId)
                    } else {
                        ProductDetailFragment.newInstanceFromProductOnlyOld(productId)
                    },
                )
            } else {
                fragment.openProductDetail(component)
            }
        }

        /**
         * A null item id shows nothing. The section title is formatted into the dialog
         * description, and the trailing lambda reloads only the given section.
         */
        private fun showHideRecommendDialog(
            fragment: HomeRecommendFragment,
            componentType: SectionType,
            componentTitle: String?,
            itemId: String?,
        ) {
            val productId = itemId ?: return
            HiddenRecommendUtil.showHideDialog(
                fragment.activity,
                fragment.childFragmentManager,
                productId,
                "home",
                fragment.getString(
                    R.string.hide_this_description_with_title,
                    componentTitle,
                ),
            ) {
                fragment.homeRecommendViewModel.reloadSections(listOf(componentType))
            }
        }
    }

    /**
     * Passes the footer layout (null when the view is gone), an action that closes the tab, a
     * close listener that reapplies the floating button margin, and a trailing callback that
     * restarts refreshInterval through updateScrollEventTime.
     */
    internal fun showFooterNotification(activity: LineMangaMainActivity) {
        NotificationListUtil.showFooterNotification(
            activity,
            unreadViewModel,
            binding?.let { it.notificationBottomLayout?.rootLayout } as LinearLayout?,
            "home",
            {
                activity.onCloseTab()
            },
            object : NotificationListUtil.FooterNotificationCloseListener {
                override fun onClose() {
                    updateFloatingButtonMargin()
                }
            },
        ) {
            updateScrollEventTime()
        }
    }

    /**
     * A null id opens nothing. BOOK opens the book detail and both indies types open the indies
     * detail. Every other type opens the periodic or product-only detail according to isPeriodic.
     */
    private fun openProductDetail(item: HomeRecommendItem) {
        val id = item.id ?: return
        val type = item.feature.itemType
        val productDetailFragment: Fragment = when (type) {
            ItemType.BOOK -> {
                ProductDetailFragment.newInstanceForBookId(id, false)
            }

            ItemType.INDIES_BOOK, ItemType.INDIES_PRODUCT -> {
                IndiesProductDetailFragment.newInstance(id, null)
            }

            else -> {
                if (item.isPeriodic) {
                    ProductDetailFragment.newInstanceForProductId(id)
                } else {
                    ProductDetailFragment.newInstanceFromProductOnlyOld(id)
                }
            }
        }
        pushFragment(productDetailFragment)
    }

    private fun refreshNotification() {
        // Forces the floating button visible and shows the footer from current data. It then
        // requests the newest unread notice and shows the footer again when that arrives. When
        // hosted outside LineMangaMainActivity, only the visibility is reset.
        floatingButtonVisible.value = true
        (activity as? LineMangaMainActivity)?.let { mainActivity ->
            showFooterNotification(mainActivity)
            updateFloatingButtonMargin()
            unreadViewModel.fetchUnreadNewest { showFooterNotification(mainActivity) }
        }
    }

    /** Told when a pull-to-refresh reload has brought the new home list. */
    fun interface EndListener {
        fun onComplete()
    }

    /**
     * Reloads the whole home list. The listener is told once, when the next list arrives; the list
     * already on screen does not count.
     */
    fun reload(listener: EndListener) {
        val source = homeRecommendViewModel.componentsSource
        source.observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList> {
            // LiveData delivers its current value to a new observer immediately, and skipCurrent
            // swallows that delivery. If the source has no value yet, the first delivery already
            // counts. Example: with a list already shown, the first callback only clears the flag
            // and the second completes the reload.
            var skipCurrent = source.value != null

            override fun onChanged(value: jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList) {
                if (skipCurrent) {
                    skipCurrent = false
                    return
                }
                // The observer removes itself, so the listener fires once. If no new list arrives,
                // the observer stays attached until the view lifecycle ends.
                source.removeObserver(this)
                listener.onComplete()
            }
        })
        // The observer is attached before the fetch, so a list posted during the fetch is not
        // missed.
        fetchData(true)
    }

    /** Reloads the footer notification banner after a refresh. */
    fun loadBanner() {
        refreshNotification()
    }

    fun updateScrollEventTime() {
        refreshInterval.updateAccessTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is stored in the field before any listener or observer is installed, because
        // every callback reads this.binding.
        val binding = FragmentHomeRecommendBinding.bind(view)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = homeRecommendViewModel
        this.binding = binding
        // The gacha button starts hidden at full width. The status observer shows it once a status
        // exists.
        binding.gachaFloatingLayout?.maxWidth =
            resources.getDimensionPixelSize(R.dimen.daily_bonus_gacha_floating_width)
        this.binding?.gachaFloatingLayout?.isVisible = false
        this.binding?.gachaFloatingLayout?.let { layout ->
            ViewUtils.setOnSingleClickListener(layout) {
                homeRecommendViewModel.gachaUrl.value?.let { url ->
                    handleDailyBonusGachaStatus(url, DailyBonusGachaStatusScreenType.MAIN)
                }
            }
        }

        this.binding?.let {
            // The adapter gets the listener object, a getter for the saved big banner page and a
            // predicate that is true while no main popup is showing.
            it.recyclerView?.adapter = HomeRecommendComponentRecyclerViewAdapter(
                homeRecommendsRecyclerViewAdapterListener,
                { homeRecommendViewModel.savedBigBannerPosition },
                { mainPopupViewModel.isPopupShowing.value != true },
            )
            // This fragment is the hook's analyticsEvent target, which is why it implements
            // LineAnalyticsScrollEvent.
            navBarHookScrollListener.analyticsEvent = this
            it.recyclerView?.addOnScrollListener(navBarHookScrollListener)
            it.recyclerView?.addOnScrollListener(loadBottomItemListener)
            it.recyclerView?.addOnScrollListener(bottomInAppNotificationScrollListner)
            it.recyclerView?.addOnScrollListener(dailyBonusGachaFloatingButtonListener)
        }

        // isLoading drives the parent tab fragment's refresh spinner. A null value counts as not
        // loading.
        homeRecommendViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            (parentFragment?.parentFragment as? HomeRecommendTabFragment)?.binding?.swipeRefreshLayout?.isRefreshing = loading == true
        }

        // The floating button hides while a popup shows and reappears once the state is anything
        // but true.
        mainPopupViewModel.isPopupShowing.observe(viewLifecycleOwner) { showing ->
            floatingButtonVisible.value = showing != true
        }

        mainPopupViewModel.isPopupShowing.observe(viewLifecycleOwner) { showing ->
            if (showing != true) {
                getRecommendAdapter()?.bigBannersViewHolder?.bannerPager?.resumeAutoScroll()
            }
        }

        // Each new list first sets the adapter's log context, then submits a fresh List built by
        // toList().
        homeRecommendViewModel.componentList.observe(viewLifecycleOwner) { list ->
            getRecommendAdapter()?.holderParams = list.logContext
            getRecommendAdapter()?.submitList(list.items.toList())
        }

        // The shadow follows gachaRetryVisible, and null hides it.
        homeRecommendViewModel.gachaRetryVisible.observe(viewLifecycleOwner) { visible ->
            this.binding?.gachaFloatingShadow?.isVisible = visible == true
        }

        homeRecommendViewModel.dailyBonusGachaEvent.observe(
            viewLifecycleOwner,
            EventObserver { url -> handleDailyBonusGachaStatus(url, DailyBonusGachaStatusScreenType.POPUP) },
        )

        // Any non-null status shows the button and null hides it. This observer is the only one
        // that shows it again after completion hid it.
        homeRecommendViewModel.dailyBonusGachaStatus.observe(viewLifecycleOwner) { status ->
            this.binding?.gachaFloatingLayout?.isVisible = status != null
        }

        // invalidateAll makes the binding re-evaluate every expression, so text bound from the
        // view model is redrawn.
        homeRecommendViewModel.dailyBonusGachaText.observe(viewLifecycleOwner) {
            this.binding?.invalidateAll()
        }

        homeRecommendViewModel.dailyBonusGachaImageUrl.observe(viewLifecycleOwner) {
            this.binding?.invalidateAll()
        }

        // Only hides the button. A later false leaves it hidden until the status observer fires
        // again.
        homeRecommendViewModel.isDailyBonusGachaCompleted.observe(viewLifecycleOwner) { completed ->
            if (completed == true) {
                this.binding?.gachaFloatingLayout?.isVisible = false
            }
        }

        // Refetches the gacha status whenever a child posts "daily_bonus_dialog_result". The
        // result bundle is ignored.
        childFragmentManager.setFragmentResultListener(
            "daily_bonus_dialog_result",
            viewLifecycleOwner,
        ) { _, _ ->
            homeRecommendViewModel.fetchDailyBonusGachaStatus(true)
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            dailyBonusViewModel.closeEvent.collect {
                homeRecommendViewModel.fetchDailyBonusGachaStatus(true)
            }
        }

        // distinctUntilChanged prevents a re-emission of the same tab from refetching. If
        // selectedTab already holds a value, it is delivered as observation starts, which adds a
        // fetch to the one in onResume.
        homeRecommendViewModel.selectedTab.distinctUntilChanged().observe(viewLifecycleOwner) {
            fetchData(false)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are only logged; nothing is shown to the user.
            homeRecommendViewModel.errorEvent.collect { error ->
                Timber.e(error)
            }
        }

        homeRecommendViewModel.isFooterNotificationVisible.observe(viewLifecycleOwner) {
            updateFloatingButtonMargin()
        }

        // The floating button follows nav bar visibility, and null counts as hidden.
        homeRecommendViewModel.isNavBarVisible.observe(viewLifecycleOwner) { visible ->
            floatingButtonVisible.value = visible == true
        }

        homeRecommendViewModel.scrollToTopEvent.observe(
            viewLifecycleOwner,
            EventObserver { scrollToTop() },
        )

        // Any change to hiddenSections rebinds the whole list with notifyDataSetChanged, leaving
        // the submitted items unchanged.
        homeRecommendViewModel.hiddenSections.observe(viewLifecycleOwner) {
            getRecommendAdapter()?.notifyDataSetChanged()
        }
    }
}

/**
 * Maps section types to analytics menu names for the custom tag and pickup sections. For example,
 * LINE_ORIGINALS gives "home_custom_tag_2", the name onHeaderClicked hard-codes. A null type or
 * any unlisted type, such as PERSONAL_RECOMMEND, takes the else branch.
 */
fun sectionTypeToTag(type: SectionType?): String {
    return when (type) {
        SectionType.LINE_ORIGINALS -> "home_custom_tag_2"
        SectionType.NEWLY_TRENDING -> "home_custom_tag_3"
        SectionType.TRIAL_PERIODIC -> "home_custom_tag_4"
        SectionType.CAMPAIGN_ZERO_PASS -> "home_custom_tag_5"
        SectionType.CAMPAIGN_PERIODIC -> "home_custom_tag_6"
        SectionType.CUSTOM_TAG_7 -> "home_custom_tag_7"
        SectionType.CUSTOM_TAG_8 -> "home_custom_tag_8"
        SectionType.CUSTOM_TAG_9 -> "home_custom_tag_9"
        SectionType.BIG_CUSTOM_TAG -> "home_big_custom_tag"
        SectionType.PICKUP_AD_IMAGE -> "home_pickup_ad_image"
        SectionType.PICKUP_CATCHCOPY -> "home_pickup_catchcopy"
        SectionType.ACTIVITY_TYPE_CUSTOM_TAG -> "home_custom_tag_1"

        else -> ""
    }
}
