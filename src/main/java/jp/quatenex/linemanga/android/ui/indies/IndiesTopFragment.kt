/*
 * Shows the indies top screen as a vertical RecyclerView whose rows are the sections held in a
 * Success result of IndiesTopViewModel, and logs impressions for the rows on screen. onViewCreated
 * fills the adapter from whatever result is already loaded, starts a load if there is none, and
 * then collects the sections flow so that every emitted value rebuilds the adapter's item list
 * through update(). Fully visible rows are logged by logVisibleItems after each update, on scroll
 * end and on resume, and each call is throttled by an access interval that every scroll callback
 * renews. EventBus registration spans onStart to onStop, so a PeriodHasExpired event only triggers
 * a reload while the fragment is started. The paused flag and lastScrollOffset feed atTopState, a
 * Compose state that records whether the last scroll step moved upward.
 */
package jp.quatenex.linemanga.android.ui.indies

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.handlers.TrackingInvoker
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.adapter.IndiesTopRecycleAdapter
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.GenreWord
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.FragmentIndiesTopBinding
import jp.quatenex.linemanga.android.eventbus.PeriodHasExpired
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.CommonBannerPager
import jp.quatenex.linemanga.android.ui.NavBarHookRecycleViewScrollListener
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.SetOnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.ui_core.data.CustomItemViewType
import jp.quatenex.linemanga.android.ui_core.extensions.launchRepeatOnLifecycle
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import jp.quatenex.linemanga.android.utils.Utils
import kotlin.math.min

class IndiesTopFragment : Hilt_IndiesTopFragment(), OnShouldScrollToTop,
    LineAnalyticsUtil.LineAnalyticsScrollEvent {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a safe call and
     * does nothing once the view is gone.
     */
    var binding: FragmentIndiesTopBinding? = null
    var scrollListener: NavBarHookRecycleViewScrollListener? = null

    private var adapter: IndiesTopRecycleAdapter? = null

    internal var tagId: String? = null
    private var clickListener: IndiesTopCustomItemViewClickListener? = null

    internal val indiesViewModel: IndiesTopViewModel by viewModels()

    private val unreadViewModel: UnreadNewestViewModel by activityViewModels()

    /**
     * Vertical scroll offset seen by the previous onScrolled call, compared with the new offset to
     * decide atTopState.
     */
    private var lastScrollOffset = 0

    /**
     * Compose state, reset to true on every resume and afterwards written only by the scroll
     * listener.
     */
    internal val atTopState: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Starts true and becomes false only at the very end of onResume, so scroll callbacks that
     * arrive before the screen is fully resumed or after onPause leave atTopState untouched.
     */
    private var paused = true

    override fun scrollToTop() {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun getTabTitle(): String = "indies"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Posted to the RecyclerView so that it runs after layout, when the layout manager can
        // report which positions are completely visible.
        binding?.recyclerView?.post { logVisibleItems() }
    }

    /**
     * Registers this fragment with the host activity when the host implements
     * SetOnShouldScrollToTop, so the activity can call scrollToTop on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? SetOnShouldScrollToTop)?.setTargetFragment(this)
    }

    override fun onCreateView(
        inf: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentIndiesTopBinding.inflate(inf, container, false)
        return binding?.root
    }

    /**
     * Drops every reference tied to the view hierarchy, because the fragment can outlive its view;
     * a new set is built in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
        scrollListener = null
        clickListener = null
    }

    /**
     * Called by greenrobot EventBus through the onEvent method name, and only while registered
     * between onStart and onStop. The reload reaches the list through the sections collection
     * started in collectIndiesSection.
     */
    fun onEvent(event: PeriodHasExpired?) {
        indiesViewModel.getIndies()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * The footer notifications and their listener are set up only when the host is
     * LineMangaMainActivity. Screen and page-view logs are sent before paused is cleared.
     */
    override fun onResume() {
        super.onResume()
        atTopState.value = true

        showHome()

        if (activity is LineMangaMainActivity) {
            refreshNotifications()
            unreadViewModel.setNotificationListener(IndiesTopNotificationListener(this))
        }

        LineAnalyticsUtil.logScreen(
            "indies",
            direction = ScreenSource.TabRoot(this),
        )
        WebtoonAnalytics.logPageView("indies", ScreenSource.TabRoot(this))
        paused = false
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Clears the position bookkeeping of the nav-bar scroll listener, so tracking starts fresh
     * after the fragment becomes visible again, then stops event delivery.
     */
    override fun onStop() {
        super.onStop()
        scrollListener?.let {
            it.lastFirstVisiblePosition = -1
            it.lastChildTop = 0
            it.scrollCount = 0
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no successful result is loaded, the state is reset to Init and the sections are
        // loaded.
        if (getIndiesItems() == null) {
            // Resets the result to Init before requesting the load again, so a stale non-Success
            // value is not kept while loading.
            indiesViewModel._sections.value = IndiesTopViewModel.IndiesSectionsResult.Init()
            indiesViewModel.getIndies()
        }

        binding?.recyclerView?.run {
            clickListener = IndiesTopCustomItemViewClickListener(this@IndiesTopFragment)
            // Must be a LinearLayoutManager, because logVisibleItems returns early for any other
            // layout manager.
            val layoutManager = object : LinearLayoutManager(activity) {}
            setLayoutManager(layoutManager)
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // The top-state and scroll-hook callbacks are left empty here. The listener is kept
            // for its analytics callbacks and for the counters reset in onStop.
            val scrollListener = object : NavBarHookRecycleViewScrollListener() {
                override fun onTopStateChanged(fromUpdate: Boolean) {}

                override fun onScrollHookChanged(fromUpdate: Boolean) {}
            }
            // Routes the listener's scroll and scroll-end callbacks back to onScroll and
            // onScrollEnd of this fragment.
            scrollListener.analyticsEvent = this@IndiesTopFragment
            addOnScrollListener(scrollListener)
            this@IndiesTopFragment.scrollListener = scrollListener
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (paused) {
                        return
                    }
                    // True only when the step did not move down and the offset did not grow. For
                    // example, dy = -20 with the offset going from 320 to 300 gives true, while dy
                    // = 15 gives false.
                    val atTop =
                        dy <= 0 && recyclerView.computeVerticalScrollOffset() <= lastScrollOffset
                    atTopState.value = atTop
                    lastScrollOffset = recyclerView.computeVerticalScrollOffset()
                }
            })
            // Empty when no Success result exists yet; the collected flow fills the list later
            // through update().
            val indiesItems: List<IndiesTopItem> = getIndiesItems().orEmpty()
            val recycleAdapter = IndiesTopRecycleAdapter(0)
            // Per-section page index keyed by section name. logVisibleItems reads it to find which
            // page of a horizontally paged row is showing.
            recycleAdapter.positions = HashMap()
            recycleAdapter.inflater = LayoutInflater.from(activity)
            recycleAdapter.activity = activity
            recycleAdapter.items = ArrayList()
            // 表示種別のないアイテムは除外する
            for (item in indiesItems) {
                if (item != null && item.viewType != null) {
                    recycleAdapter.items.add(item)
                }
            }
            recycleAdapter.clickListener = clickListener
            this@IndiesTopFragment.adapter = recycleAdapter
            setAdapter(recycleAdapter)

            // Started last, after the adapter is attached, so that update() always finds an
            // adapter to refill.
            collectIndiesSection()
        }
    }

    /**
     * Passes itself as the refresh callback, so the footer can ask for the notifications to be
     * rebuilt with the same arguments.
     */
    internal fun refreshNotifications() {
        NotificationListUtil.setupFooterNotification(
            requireContext(),
            unreadViewModel,
            binding?.footerLayout,
            tabTitle,
            { scrollToTop() },
            null,
        ) { refreshNotifications() }
    }

    /**
     * Collection is bound to the view lifecycle by launchRepeatOnLifecycle, and each collected
     * value only triggers update(), which reads the current value again.
     */
    private fun collectIndiesSection() {
        launchRepeatOnLifecycle {
            indiesViewModel.sections.collect {
                update()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun update() {
        showHome()

        if (activity == null) {
            return
        }

        adapter?.let {
            val indiesItems = getIndiesItems()
            // Items are replaced only when a non-empty Success list exists. Init or failure values
            // keep the rows already shown, yet still call notifyDataSetChanged. As in
            // onViewCreated, sections without a viewType are skipped.
            if (indiesItems?.isNotEmpty() == true) {
                it.items.clear()
                for (item in indiesItems) {
                    if (item.viewType != null) {
                        it.items.add(item)
                    }
                }
            }
            it.notifyDataSetChanged()
        }

        binding?.recyclerView?.post { logVisibleItems() }
    }

    /**
     * Renewed on every scroll through updateAccessTime; while it reports being within its
     * interval, logVisibleItems does nothing.
     */
    private val accessInterval = CheckIntervalBoolean(1000)

    override fun onScroll() = updateAccessTime()

    override fun onScrollEnd() = logVisibleItems()

    fun updateAccessTime() {
        accessInterval.updateAccessTime()
    }

    /**
     * Events already sent to LineAnalytics. Entries are only ever added, and contains() relies on
     * the event's equals to spot duplicates.
     */
    private val sentEvents: MutableList<LineAnalyticsUtil.LAEventObject?> = ArrayList()

    /**
     * For each completely visible section, this finds the page currently shown, builds one event
     * per content item on that page and sends those events to WebtoonAnalytics. The events not yet
     * sent are also sent to LineAnalytics as one impression map for that section.
     */
    fun logVisibleItems() {
        // check access interval
        if (accessInterval.isWithinInterval) {
            return
        }

        // RecyclerViewがnullの場合は処理しない
        if (binding?.recyclerView?.layoutManager !is LinearLayoutManager) {
            return
        }
        val linearLayoutManager =
            binding?.recyclerView?.layoutManager as LinearLayoutManager?
                ?: return

        // RecyclerViewのadapterがnullの場合は処理しない
        if (adapter == null) {
            return
        }

        // このRecyclerViewに映っているアイテムごとにログを残す
        val firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        // When no row is completely visible, both ends are -1, so the only index is skipped.
        // Indices past the current item count end the loop.
        for (i in firstItemPosition..lastItemPosition) {
            if (i < 0) {
                continue
            }
            if (i >= adapter!!.itemCount) {
                break
            }
            val item = adapter!!.items[i]
            if (item != null) {
                // ログをまとめるためのオブジェクト
                val listBuilder = LineAnalyticsUtil.ItemListBuilder()

                // The section name identifies the section; a banner row without a name falls back
                // to a fixed id, and any other unnamed section is not logged.
                var contentsId = item.name
                if (contentsId.isNullOrEmpty() && CustomItemViewType.BANNER_INDIES_TOP == item.viewType) {
                    contentsId = "banner"
                }
                if (contentsId.isNullOrEmpty()) {
                    continue
                }

                // マンガアプリ側のコンテンツの種別名
                var menuId = item.contentsType?.analyticsMenuName
                if (menuId.isNullOrEmpty() && CustomItemViewType.BANNER_INDIES_TOP == item.viewType) {
                    menuId =
                        (if (Utils.isTablet()) CommonBannerPager.BannerItemType.INDIES_TOP_TABLET else CommonBannerPager.BannerItemType.INDIES_TOP)
                            .analyticsMenuName
                }
                if (menuId.isNullOrEmpty()) {
                    continue
                }

                // 現在見てるカテゴリ内でのページごとの位置
                var currentPageIndex = 0
                if (adapter!!.positions != null
                    && adapter!!.positions.containsKey(contentsId)
                ) {
                    currentPageIndex =
                        adapter!!.positions.get(contentsId)!!
                }

                // 1ページごとの表示数
                val eachPageSize = when (item.viewType) {
                    CustomItemViewType.BANNER_INDIES_TOP, CustomItemViewType.CUSTOM_ITEM_HORIZON_WITH_BTN_AND_RATING -> {
                        1
                    }

                    CustomItemViewType.PERIODIC_RANKING -> {
                        5
                    }

                    CustomItemViewType.RECOMMEND_INDIES_TOP -> {
                        if (!Utils.isTablet()) 4 else 3
                    }

                    else -> {
                        if (!Utils.isTablet()) 2 else 3
                    }
                }

                val showItems = item.contents
                if (showItems != null) {
                    // Only the items of the current page are logged. For example, page 2 with 5
                    // items per page covers indices 10 to 14, and a list of 12 items cuts this to
                    // 10 and 11.
                    var index = currentPageIndex * eachPageSize
                    val loopEnd = min(index + eachPageSize, showItems.size)

                    while (index < loopEnd) {
                        val event = LineAnalyticsUtil.LAEventObject()
                        event.menu = menuId

                        event.position = index

                        val showItem = showItems[index]
                        // The event name and value depend on the item class and, for books, on the
                        // item type. Any other item keeps only its menu and position.
                        if (showItem is BannerData) {
                            event.name = "uri"
                            event.value = showItem.link
                        } else if (showItem is BookDTO) {
                            val productObj = showItem
                            if (productObj.type === ItemType.INDIES_BOOK || productObj.type === ItemType.BOOK) {
                                event.name = "book_id"
                                event.value = productObj.id
                            } else if (productObj.type === ItemType.INDIES_PRODUCT || productObj.type === ItemType.PRODUCT) {
                                event.name = "product_id"
                                event.value = productObj.id
                            }
                        } else if (showItem is GenreWord) {
                            event.name = "genre_id"
                            event.value = showItem.id
                        }

                        // Only events not sent before go into the LineAnalytics list, but the
                        // WebtoonAnalytics impression below is logged on every pass.
                        if (!sentEvents.contains(event)) {
                            sentEvents.add(event)
                            listBuilder.addEvent(event)
                        }
                        WebtoonAnalytics.logImpression(
                            "indies",
                            menuId,
                            TrackingInvoker(
                                index,
                                event,
                                item.subtitle,
                                this,
                                item,
                                11
                            ).let { invoker -> { invoker(this) } }
                        )
                        index++
                    }
                }

                // 送るアイテムが1つもない場合は関係ないので送らない
                if (listBuilder.items.isEmpty()) {
                    continue
                }

                val paramsBuilder = LineAnalyticsUtil.ParamBuilder()
                paramsBuilder.putValue("screen", "indies")
                paramsBuilder.putValue("menu", menuId)
                paramsBuilder.setItemList(listBuilder.toString())
                // The section subtitle serves as the tag id. When it is present, the map also gets
                // the tag's order among normal tag sections and a card or normal type.
                val tagId = item.subtitle
                if (!tagId.isNullOrEmpty()) {
                    paramsBuilder.putValue("tag_id", tagId)
                    paramsBuilder.setOrder(getTagPosition(tagId))
                    if (CustomItemContentsType.INDIES_TAG_CARD == item.contentsType) {
                        paramsBuilder.putValue("type", "card")
                    }
                    if (CustomItemContentsType.INDIES_TAG_NORMAL == item.contentsType) {
                        paramsBuilder.putValue("type", "normal")
                    }
                }
                LineAnalyticsUtil.logImpressionMap(paramsBuilder.params)
            }
        }
    }

    /**
     * Returns the index among sections of the INDIES_TAG_NORMAL content type only, so card tag
     * sections are not counted. For example, with sections [card A, normal B, normal C], id C
     * gives 1. Missing data, an empty id or an unknown id all give 0, the same value as the first
     * tag.
     */
    fun getTagPosition(id: String): Int {
        val indiesItems = getIndiesItems()
        if (indiesItems.isNullOrEmpty() || id.isEmpty()) {
            return 0
        }

        val indiesTagItems = indiesItems.filter { item ->
            CustomItemContentsType.INDIES_TAG_NORMAL == item.contentsType
        }
        val tagPosition = indiesTagItems.indexOfFirst {
            it.subtitle == id
        }
        return if (tagPosition < 0) 0 else tagPosition
    }

    // 読み込み済みのセクション一覧。未取得の場合はnull
    private fun getIndiesItems(): List<IndiesTopItem>? {
        val sections = indiesViewModel.sections.value
        return if (sections is IndiesTopViewModel.IndiesSectionsResult.Success) {
            sections.sections
        } else {
            null
        }
    }
}
