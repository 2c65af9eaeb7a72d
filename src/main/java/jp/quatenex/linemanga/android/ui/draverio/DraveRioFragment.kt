/*
 * Shows a screen with an auto-scrolling banner pager above a tab layout and pager of week tabs,
 * all fed by DraveRioViewModel. onCreate subscribes to EventBus and starts the first home-data
 * load. onCreateView builds the pagers and custom tabs. onViewCreated attaches the view-model
 * observers. onStart reloads data when the day or gender has moved on, then marks the tabs ready
 * for selectTab. Banner impressions are sent when the banner page changes and on pause; they are
 * de-duplicated per view through trackedBanners and throttled through bannerInterval, and
 * analytics for notifications and the screen are sent from onResume.
 */
package jp.quatenex.linemanga.android.ui.draverio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.Calendar
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.logString
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.DraveRioFragmentBinding
import jp.quatenex.linemanga.android.databinding.DraveRioTabHeaderBinding
import jp.quatenex.linemanga.android.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.fragment.BaseInTabContentAndProgressFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.utils.NotificationListUtil
import jp.quatenex.linemanga.android.utils.Utils

class DraveRioFragment : BaseInTabContentAndProgressFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every access outside that window
     * goes through a null check.
     */
    private var binding: DraveRioFragmentBinding? = null
    /**
     * Becomes true after the first onStart; until then selectTab writes to the view model instead
     * of moving the pager.
     */
    private var tabsReady = false
    /**
     * Key of the last notification popup that was logged, so the same popup is sent to analytics
     * only once while this instance lives.
     */
    private var lastNotificationKey: String? = null
    /**
     * Position of the banner currently shown; trackBannerImpression reports this banner, so it is
     * updated only after the previous one has been reported.
     */
    private var currentBannerPosition = 0
    private val viewModel by viewModels<DraveRioViewModel>()
    fun viewModel() = viewModel

    /**
     * Impressions already sent for the current view; cleared in onDestroyView so a recreated view
     * reports its banners again.
     */
    private val trackedBanners = ArrayList<LineAnalyticsUtil.NameValueEventObject>()
    /**
     * Throttle for trackBannerImpression, built with an interval of 1000 and reset in
     * onViewCreated and on every skipped call.
     */
    private val bannerInterval = CheckIntervalBoolean(1000)
    private var trackingEnabled = true
    /**
     * Set at construction, so the first onStart only sees a date change if midnight passed since
     * the fragment was created.
     */
    private var lastStartMillis = System.currentTimeMillis()


    /**
     * Scrolling is handled by the grandparent fragment when it is a DraveRioTabFragment, and
     * nothing happens otherwise.
     */
    override fun scrollToTop() {
        if (!isAdded) {
            return
        }
        (parentFragment?.parentFragment as? DraveRioTabFragment)?.scrollToTop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard keeps a second onCreate on the same instance from registering twice;
        // unregistering happens once, in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel().loadHomeData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DraveRioFragmentBinding.inflate(inflater, container, false)
        bindRoot(binding!!.root as ViewGroup)
        binding!!.bannerPager.adapter = DraveRioBannerAdapter()
        binding!!.bannerPager.layoutParams = binding!!.bannerPager.layoutParams.apply {
            // Height follows the screen width, e.g. a width of 1080 gives 1080 × 0.39712 = 428.9,
            // truncated to 428.
            height = (Utils.getScreenWidth(binding!!.root.context) * 0.39712f).toInt()
        }
        binding!!.bannerPager.apply {
            val lifecycle = viewLifecycleOwner.lifecycle
            // 自動スクロールを有効化
            autoScrolling = true
            // 既存設定をクリアせず、単一の AutoScroller を再利用する
            val scroller = autoScroller
            // An existing scroller is restarted rather than replaced, so only one scroller
            // instance drives the pager.
            if (scroller != null) {
                scroller.start()
            } else {
                // The new scroller is tied to the view lifecycle, not the fragment lifecycle.
                autoScroller = this.AutoScroller(lifecycle).apply {
                    start()
                }
            }
        }

        binding!!.viewPager.setAdapterWithManager(
            DraveRioTabPagerAdapter(childFragmentManager),
            childFragmentManager
        )
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)

        // setupWithViewPager fills in default tabs; they are removed so only the custom header
        // views below remain.
        binding!!.tabLayout.removeAllTabs()
        DraveRioTabType.getTabList().forEach { tabType ->
            val tab = binding!!.tabLayout.newTab()
            val tabBinding = DraveRioTabHeaderBinding.inflate(
                LayoutInflater.from(binding!!.root.context),
                binding!!.tabLayout,
                false
            )
            tabBinding.tabName.text = getString(tabType.labelResId)
            // The badge marks the tab that getCurrentDayWeekTabType returns; onStart refreshes it
            // after a day change.
            tabBinding.tabBadge.visibility =
                if (tabType == DraveRioTabType.getCurrentDayWeekTabType()) View.VISIBLE else View.GONE
            tab.customView = tabBinding.root

            // Only the first tab added is selected, because tabCount is zero only at that point.
            binding!!.tabLayout.addTab(tab, binding!!.tabLayout.tabCount == 0)

        }

        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel().tabOrder.value = position
            }
        })
        binding!!.bannerPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Reports the banner that was on screen before the swipe, then records the new
                // position.
                trackBannerImpression()
                currentBannerPosition = position
            }
        })
        binding!!.appBarLayout.addOnOffsetChangedListener(CategoryObserver(this))
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate; events stop reaching onEvent after destruction.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        trackedBanners.clear()
        // Releases the view binding; later calls such as getCurrentWeekTab then return null.
        binding = null
    }

    override fun getTabTitle(): String = getScreenName()

    fun getScreenName(): String {
        return "periodic_week"
    }

    /**
     * After a subscription change, reloads the current tab only when its sorting puts
     * subscriptions first; nothing happens while no view exists.
     */
    fun onEvent(event: SubscriptionEvent) {
        // subscription event
        getCurrentWeekTab()?.run {
            viewModel().apply {
                if (currentSorting().isSubscriptionFirst) {
                    requestSubscriptionFirst(this@run, true, true)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        trackBannerImpression()
    }


    override fun onResume() {
        super.onResume()
        val activity = this.activity
        val mainActivity = activity as? LineMangaMainActivity
        if (mainActivity != null) {
            // The footer is bound at once, then bound again in the callback if unread
            // notifications exist.
            NotificationListUtil.bindFooterNotification(
                binding?.notificationBottomBinding?.root, mainActivity, "periodic_week", null
            )
            mainActivity.fetchUnreadNewestNotification(object :
                LineMangaBaseTabActivity.FetchNotificationUnreadNewestListener {
                override fun onUnreadNewest(
                    isUnreadNotificationsExists: Boolean,
                    newestNotificationPopup: NotificationListResponse.Notification?
                ) {
                    // The callback can arrive after the fragment is detached, so it stops there.
                    if (!isAdded) return

                    if (isUnreadNotificationsExists) {
                        NotificationListUtil.bindFooterNotification(
                            binding?.notificationBottomBinding?.root,
                            mainActivity,
                            "periodic_week",
                            null
                        )
                    }

                    // Logs a popup only when it has a key that differs from the last logged one; a
                    // null key never updates lastNotificationKey.
                    if (newestNotificationPopup != null
                        && newestNotificationPopup.key != null
                        && newestNotificationPopup.key != lastNotificationKey
                    ) {
                        lastNotificationKey = newestNotificationPopup.key
                        val builder = LineAnalyticsUtil.ParamBuilder().apply {
                            put(
                                "screen",
                                "periodic_week"
                            )
                            put("menu", "notice_bar")
                            setGender(LineManga.getInstance().gender)
                            put(
                                "type_id",
                                newestNotificationPopup.key
                            )
                            put(
                                "uri",
                                newestNotificationPopup.uri
                            )
                            put(
                                "text_content", newestNotificationPopup.text
                            )
                        }
                        LineAnalyticsUtil.sendEvent(builder.params)
                    }
                }
            })
        }
        LineAnalyticsUtil.logScreen("periodic_week", null)
    }

    /* Reloads the lists when the day or the user's gender changed since the last start. */
    override fun onStart() {
        super.onStart()
        // Only the day-of-year numbers are compared, e.g. a last start on day 45 and now day 46
        // counts as a date change.
        val nowDay = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        val lastDay = Calendar.getInstance().apply {
            timeInMillis = lastStartMillis
        }[Calendar.DAY_OF_YEAR]
        lastStartMillis = System.currentTimeMillis()
        val dateChanged = lastDay != nowDay
        val nowGender = DraveRioGender.valueOf(Gender.valueOf(LineManga.getInstance().gender))
        val genderChanged = nowGender != viewModel().currentSorting().gender

        // A full reload takes priority when nothing is loading and either no banners exist or no
        // tab has any list items; otherwise at most one narrower reload runs, covering the date
        // and gender together, the date alone or the gender alone.
        if (viewModel().loading.value == false && (viewModel().banners.value.isNullOrEmpty()
                    || viewModel().uiModelByType.values.none { it.value?.pageList?.toonList?.isNotEmpty() == true })
        ) {
            viewModel().loadHomeData()
        } else if (dateChanged && genderChanged) {
            getCurrentWeekTab()?.let { tabType ->
                viewModel().loadDataByDayChangingAndGender(tabType, nowGender)
            }
        } else if (dateChanged) {
            getCurrentWeekTab()?.let { tabType ->
                viewModel().loadDataByDayChanging(tabType)
            }
        } else if (genderChanged) {
            getCurrentWeekTab()?.let { tabType ->
                viewModel().changeGender(tabType, nowGender, true)
            }
        }
        // The badge loop and showContent need the fragment attached; the data reloads above run
        // regardless.
        if (!isAdded) {
            return
        }
        // Refreshes each tab's badge at the same index, since the current day may differ from when
        // the tabs were built.
        DraveRioTabType.getTabList().forEachIndexed { index, tabType ->
            binding?.run {
                val tabView = tabs.getTabAt(index)?.customView
                if (tabView != null) {
                    val tabBinding = DataBindingUtil.getBinding<DraveRioTabHeaderBinding>(tabView)
                    tabBinding?.tabBadge?.visibility =
                        if (tabType == DraveRioTabType.getCurrentDayWeekTabType()) View.VISIBLE else View.GONE
                }
            }
        }
        showContent()
        tabsReady = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observe the view model state
        binding?.run {
            // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
            // added again for a new view.
            viewModel().tabOrder.observe(viewLifecycleOwner, BindingObserver(this, 0))
            viewModel().banners.observe(viewLifecycleOwner, BindingObserver(this, 1))
            viewModel().loading.observe(viewLifecycleOwner, BindingObserver(this, 2))
            viewModel().errorState.observe(viewLifecycleOwner, BindingObserver(this, 3))
            viewModel().uiEvent.observe(
                viewLifecycleOwner,
                BindingFragmentObserver(this, this@DraveRioFragment)
            )
        }
        // Starts the throttle window, so an impression requested right after the view is created
        // is skipped.
        bannerInterval.updateAccessTime()
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The tab comes from the tab layout's selected position, not the position
                // argument, and its list is loaded only when it is still empty or missing.
                getCurrentWeekTab()?.let { tabType ->
                    viewModel().apply {
                        val currentList = uiModelByType[tabType]?.value?.pageList?.toonList
                        if (currentList.isNullOrEmpty()) {
                            loadWeeklyData(tab = tabType, tokenType = 1)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Sorting label sent with the banner impression tracking.
     */
    fun getSortingString(): String {
        // Tab order 0 is used when there is no binding; NEW and COMPLETE share one label, and
        // other tabs use the sorting's gender label.
        return when (DraveRioTabType.getWeekTabByTabOrder(binding?.tabLayout?.selectedTabPosition ?: 0)) {
            DraveRioTabType.NEW,
            DraveRioTabType.COMPLETE -> "recent_complete"
            else -> viewModel().currentSorting().gender.logString()
        }
    }

    /**
     * Returns null when there is no view binding.
     */
    fun getCurrentWeekTab(): DraveRioTabType? = binding?.tabLayout?.selectedTabPosition?.run {
        DraveRioTabType.getWeekTabByTabOrder(this)
    }

    fun selectTab(tabType: DraveRioTabType) {
        val order = tabType.tabOrder
        // Before the first onStart, the order is stored in the view model's tabOrder instead of
        // moving the pager.
        if (tabsReady) {
            binding?.viewPager?.setCurrentItem(order)
        } else {
            viewModel().tabOrder.value = order
        }
    }

    fun trackBannerImpression() {
        // Every early return refreshes the access time, including the interval case; a successful
        // send does not.
        if (!this.isAdded || this.binding == null || bannerInterval.isWithinInterval()) {
            bannerInterval.updateAccessTime()
            return
        }
        val position = currentBannerPosition
        // getOrNull returns null for a position beyond the current list, e.g. after the banners
        // shrink, and then nothing is sent.
        val item = viewModel().banners.value?.getOrNull(position)
        item?.also { banner ->
            if (trackingEnabled) {
                val nvo = LineAnalyticsUtil.NameValueEventObject().apply {
                    putInt("position", position)
                    putString("uri", banner.link)
                    putString("banner_id", banner.id)
                    putString("group_id", banner.groupId)
                }
                // An impression is skipped when trackedBanners already holds an equal object, so
                // each banner is sent at most once per view.
                if (!trackedBanners.contains(nvo)) {
                    trackedBanners.add(nvo)
                    val listBuilder = LineAnalyticsUtil.ItemListBuilder().apply { add(nvo) }
                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        setScreen("periodic_week")
                        setMenu("week_top_banner")
                        put("urilist", listBuilder.toString())
                        putAll(mapOf(
                            "activity_type" to banner.activityType,
                            "gender" to banner.gender,
                            "os" to banner.os,
                            "age_range" to banner.ageRange,
                        ))
                        // The sorting label reflects the tab selected at the moment the impression
                        // is sent.
                        put("week_sort", getSortingString())
                    }
                    LineAnalyticsUtil.sendEvent(builder.params)
                }
            }
        }
    }
}
