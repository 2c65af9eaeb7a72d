/*
 * Shows the store top list for one of three audience tabs (all, male, female). It requests a
 * section list from the top API, turns each recognized section into row items for a RecyclerView
 * adapter, and sends taps on books, products, banners and "more" buttons to detail or list
 * fragments while logging clicks. Data flows from loadStoreTop through the async callback into
 * populateSections, which stores the result and rebuilds the shared items list that findTagIndex
 * and the impression logger read later. Impressions are throttled by recent scrolling and
 * deduplicated through loggedObjects and loggedBannerIds. onCreateView must run before
 * onActivityCreated and populateSections, because those dereference the recycler view, scroll
 * listener and screen trace it sets up.
 */
package jp.quatenex.linemanga.android.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.adapter.PeriodicTopHomeRecycleAdapterItem
import jp.quatenex.linemanga.android.adapter.StoreTopListAdapter
import jp.quatenex.linemanga.android.api.TopApi
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.GenreWord
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Tag
import jp.quatenex.linemanga.android.data.api.BannerSection
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.BookDtoSection
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.StoreTopResponse
import jp.quatenex.linemanga.android.data.api.response.TagSection
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.eventbus.PeriodHasExpired
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.CommonBannerPager
import jp.quatenex.linemanga.android.ui.CustomItemViewClickListener
import jp.quatenex.linemanga.android.ui.NavBarHookRecycleViewScrollListener
import jp.quatenex.linemanga.android.ui.data.GenreType
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment
import jp.quatenex.linemanga.android.ui.store.StoreRankingFragment
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.ui_core.data.CustomItemViewType
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.ErrorCode
import jp.quatenex.linemanga.android.utils.NotificationListUtil
import jp.quatenex.linemanga.android.utils.Utils
import retrofit2.Call
import java.util.HashMap

/**
 * Acts as the main activity's scroll-to-top target and as the analytics scroll delegate, whose
 * touchAccessTime and logVisibleItems calls come from the scroll listener registered in
 * onCreateView.
 */
class StoreTopFragment : BaseInTabFragment(), LineMangaMainActivity.OnShouldScrollToTop,
        LineAnalyticsUtil.LineAnalyticsScrollEvent {
    /**
     * Set in onCreateView and force-unwrapped in onActivityCreated and populateSections, so
     * neither may run before the view exists.
     */
    var recyclerView: RecyclerView? = null
    lateinit var rootView: View
    /**
     * Last loaded response. Because retainInstance is true it survives activity recreation, which
     * lets onActivityCreated rebuild rows without a network call; findTagIndex also searches its
     * tags.
     */
    var result: StoreTopResponse.Result? = null
    var handler: Handler? = null
    var progressBar: ProgressBar? = null
    var footerNotification: LinearLayout? = null
    var adapter: StoreTopListAdapter? = null
    var scrollListener: NavBarHookRecycleViewScrollListener? = null
    /**
     * True while a store top request is in flight. loadStoreTop returns early while it is set, and
     * both callbacks clear it.
     */
    var loading: Boolean = false
    /**
     * Throttles banner taps. It is created in onCreateView, so a banner click before the view
     * exists would hit an uninitialized lateinit.
     */
    lateinit var clickGuard: CheckIntervalBoolean
    lateinit var screenTrace: ScreenTrace
    /**
     * Key of the last notice-bar notification whose impression was logged, so each distinct
     * notification is logged once per fragment instance.
     */
    var lastNotificationKey: String? = null
    /**
     * Rows in display order: a header first, then one row per non-empty section component, then a
     * footer space and a footer last. populateSections replaces it, and the adapter is handed the
     * same list.
     */
    var items = ArrayList<PeriodicTopHomeRecycleAdapterItem?>()
    var bookApi: TopApi = LineManga.apiClient.create(TopApi::class.java)

    /**
     * Read from the arguments on every access. A fragment not built through newInstance has no
     * arguments, so the non-null assertion throws.
     */
    val storeTopType: StoreTopType
        get() = arguments!!.getSerializable(BUNDLE_KEY_TYPE) as StoreTopType

    /**
     * Shared by every content and banner row built in populateSections, so each tap in the list
     * comes back to this fragment.
     */
    val itemClickListener: CustomItemViewClickListener = object : CustomItemViewClickListener {
        override fun onItemSelected(position: Int, type: CustomItemContentsType, itemType: ItemType?, item: Any?, tagId: String?) {
            // Forwarded with no view; onItemClick never reads the view.
            onItemClick(position, type, itemType, item, tagId, null)
        }

        override fun onBannerClick(position: Int, type: CommonBannerPager.BannerItemType, data: BannerData?) {
            // Banners without data are ignored, and nothing is logged for them.
            if (data == null) {
                return
            }

            // A tap that falls inside the guard's interval only refreshes the guard's access time
            // and neither opens the link nor logs.
            if (clickGuard.isWithinInterval) {
                clickGuard.updateAccessTime()
                return
            }
            Utils.openLink(activity, data.link, data.title, false)

            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "store")
            // The tab index is the enum ordinal: BOOK_ALL 0, BOOK_MALE 1, BOOK_FEMALE 2.
            builder.setTabIndex(storeTopType.ordinal)
            builder.put("uri", data.link)
            builder.put("menu", type.analyticsMenuName)
            builder.put("banner_id", data.id)
            builder.put("click_target", "tag")
            builder.setPosition(position)
            LineAnalyticsUtil.logClick(builder.params)
        }

        override fun onBookClick(book: Book?) {
            // no-op
        }

        // Navigates and logs only when the item is a BookDTO whose item type is BOOK or PRODUCT.
        // Any other item or type returns without sending the click log that was built here.
        override fun onItemClick(position: Int, type: CustomItemContentsType, itemType: ItemType?, item: Any?, tagId: String?, view: View?) {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "store")
            builder.setTabIndex(storeTopType.ordinal)
            builder.put("menu", type.analyticsMenuName)
            builder.setPosition(position)

            if (itemType != null && item is BookDTO) {
                when (itemType) {
                    ItemType.BOOK -> {
                        val book = item.book
                        var isTerminal = false
                        // Rows for new books and for newly read books open the book detail with
                        // the terminal flag set; ranking and tag rows leave it false.
                        if (type == CustomItemContentsType.STORE_BOOK_NEW || type == CustomItemContentsType.STORE_READING_BOOK_NEW) {
                            isTerminal = true
                        }
                        openFragment(IntegratedProductDetailFragment.createWithArguments(null, book.id, null, false, isTerminal))

                        builder.put("click_target", "book")
                        builder.setBookId(book.id)
                    }
                    ItemType.PRODUCT -> {
                        val product = item.product
                        openFragment(IntegratedProductDetailFragment.newProductInstance(product.id))

                        builder.put("click_target", "product")
                        builder.setProductId(product.id)
                    }
                    else -> return
                }

                // Tag rows add the tag id and its position in the loaded tags. findTagIndex
                // reports 0 both for the first tag and for an unknown one.
                if (!tagId.isNullOrEmpty()) {
                    builder.put("tag_id", tagId)
                    builder.putTagIndex(findTagIndex(tagId))
                }

                LineAnalyticsUtil.logClick(builder.params)
            }
        }

        // Opens the full list behind a row's "more" button and logs the click. A null contents
        // type returns without logging.
        override fun onMoreClick(type: CustomItemContentsType?, tagId: String?, name: String?, itemType: ItemType?) {
            if (type == null) {
                return
            }

            // The when covers all three tabs, so the filter key is never null here. It uses
            // "gender:1" and "gender:2", while onResume logs "male" and "female" for the same
            // tabs.
            val videoFilterKey: String? = when (storeTopType) {
                StoreTopType.BOOK_MALE -> "gender:1"
                StoreTopType.BOOK_FEMALE -> "gender:2"
                StoreTopType.BOOK_ALL -> "all"
            }

            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "store")
            builder.setTabIndex(storeTopType.ordinal)
            builder.put("menu", type.analyticsMenuName)
            builder.putTargetType("list")

            // Contents types not listed below open nothing, but the click is still logged after
            // the when.
            when (type) {
                // The inner when names every tab, so a new-book "more" tap always opens the
                // ranking screen.
                CustomItemContentsType.STORE_BOOK_NEW -> {
                    when (storeTopType) {
                        StoreTopType.BOOK_ALL, StoreTopType.BOOK_MALE, StoreTopType.BOOK_FEMALE -> {
                            openFragment(StoreRankingFragment.newInstance(getString(R.string.new_book), videoFilterKey, GenreType.BOOK_NEW))
                        }
                    }
                }

                CustomItemContentsType.STORE_READING_BOOK_NEW -> {
                    // The list screen receives the tab ordinal as its gender value, so the enum
                    // order matters here too.
                    openFragment(TagListFragment.createWithGender(ListTypeItemAdapter.ListType.READING_BOOK_NEW, getString(R.string.reading_book_new), storeTopType.ordinal))
                }

                CustomItemContentsType.STORE_BOOK_RANKING -> {
                    openFragment(StoreRankingFragment.newInstance(getString(R.string.sell_ranking), videoFilterKey, GenreType.BOOK_RANKING))
                }

                CustomItemContentsType.STORE_BOOK_NEW_FREE -> {
                    openFragment(StoreRankingFragment.newInstance(getString(R.string.free_book_new), videoFilterKey, GenreType.FREE_BOOK_NEW))
                }

                CustomItemContentsType.STORE_CUSTOM_TAG -> {
                    // Custom tag rows also add the tag id and its index to the click log.
                    openFragment(TagListFragment.newInstanceWithId(tagId, ListTypeItemAdapter.ListType.CUSTOM_TAG_STORE, name, itemType))
                    builder.put("tag_id", tagId)
                    builder.putTagIndex(findTagIndex(tagId))
                }

                CustomItemContentsType.STORE_FREE_BOOK_RANKING -> {
                    openFragment(StoreRankingFragment.newInstance(getString(R.string.free_book_ranking), videoFilterKey, GenreType.FREE_BOOK_RANKING))
                }

                else -> {
                }
            }

            LineAnalyticsUtil.logClick(builder.params)
        }

        // The item type is fixed to BOOK here, so the tapped book opens the book detail. If the
        // Book cannot be converted to a BookDTO, nothing happens.
        override fun onBookImageClick(book: Book?, view: ImageView?) {
            val itemType = ItemType.BOOK
            val bookDTO = BookDTO.getBookDTO(book)
            if (bookDTO != null) {
                if (ItemType.PRODUCT == itemType) {
                    val product = bookDTO.product
                    if (product.is_periodic) {
                        this@StoreTopFragment.openFragment(IntegratedProductDetailFragment.newPeriodicInstance(product.id))
                    } else {
                        this@StoreTopFragment.openFragment(IntegratedProductDetailFragment.newProductInstance(product.id))
                    }
                } else if (itemType == itemType) {
                    this@StoreTopFragment.openFragment(IntegratedProductDetailFragment.newBookInstance(bookDTO.book.id))
                }
            }
        }

        override fun onBookDtoClick(bookDTO: BookDTO?, view: View?, type: CustomItemContentsType?) {
            // no-op
        }

    }

    /**
     * Impression throttle of 1000 ms. Each scroll refreshes it through touchAccessTime, so
     * logVisibleItems does nothing until scrolling has been quiet for a second.
     */
    var scrollInterval = CheckIntervalBoolean(1000L)
    /**
     * Item impressions already sent. They are matched with contains and cleared in onPause and
     * loadStoreTop, so the same items are logged again after a resume or a reload.
     */
    var loggedObjects = ArrayList<Any>()
    /**
     * Banner impressions already sent, keyed by the banner's hashCode as a string. Nothing in this
     * class clears the list, so each banner is logged once per fragment instance.
     */
    var loggedBannerIds = ArrayList<String>()

    override fun touchAccessTime() {
        scrollInterval.updateAccessTime()
    }

    /**
     * Logs impressions for the rows on screen. For each row it works out which page of that row's
     * items is showing and sends one event per row that has new items.
     */
    override fun logVisibleItems() {
        if (scrollInterval.isWithinInterval) {
            return
        }

        val recycler = recyclerView
        if (recycler == null || recycler.layoutManager == null || adapter == null || CollectionUtils.isEmpty(items)) {
            return
        }

        // The range starts at the first completely visible row. When none is fully visible that
        // value is -1, so for first -1 and last 2 the loop skips -1 and handles rows 0 to 2.
        val first = (recycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val last = (recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        for (index in first..last) {
            if (index < 0) {
                continue
            }
            // A position past the end of the list stops the whole pass instead of only skipping
            // that row.
            if (index >= items.size) {
                return // 리스트가 비정상적
            }
            val itemAdapter = items.get(index)
            if (itemAdapter == null) {
                continue
            }
            val builder = LineAnalyticsUtil.ItemListBuilder()
            var title = itemAdapter.title
            // Banner rows have no title, so they get "banner" here; otherwise the empty-title
            // check below would drop them.
            if (TextUtils.isEmpty(title)) {
                if (itemAdapter.viewType == CustomItemViewType.BANNER_STORE_TOP || itemAdapter.viewType == CustomItemViewType.BANNER_HOME_EVENT) {
                    title = "banner"
                }
            }
            if (!TextUtils.isEmpty(title)) {
                var type = itemAdapter.contentsType
                var typeName: String? = null
                if (type != null) {
                    typeName = type.analyticsMenuName
                }
                // Banner rows have no contents type, so their menu name comes from the matching
                // banner pager type. Rows still without a menu name, such as the header and
                // footers, are skipped.
                if (TextUtils.isEmpty(typeName)) {
                    if (itemAdapter.viewType == CustomItemViewType.BANNER_STORE_TOP) {
                        typeName = CommonBannerPager.BannerItemType.STORE_TOP.analyticsMenuName
                    }
                    if (itemAdapter.viewType == CustomItemViewType.BANNER_HOME_EVENT) {
                        typeName = CommonBannerPager.BannerItemType.HOME_EVENT.analyticsMenuName
                    }
                }
                if (TextUtils.isEmpty(typeName)) {
                    continue
                }
                // The adapter's current page index for the row with this title picks the slice of
                // items that is on screen.
                val itemIndex = adapter!!.getPageIndex(title!!)

                // Visible items per page: one for banners, five on tablets, three on phones. For
                // example, on a phone with page index 2 and nine books, the slice is positions 6
                // to 8; with seven books the end is capped at 7, giving only 6.
                var itemCount: Int = 0
                when (itemAdapter.viewType) {
                    CustomItemViewType.BANNER_STORE_TOP, CustomItemViewType.BANNER_HOME_EVENT -> {
                        itemCount = 1
                    }
                    else -> {
                        if (Utils.isTablet(activity)) {
                            itemCount = 5
                        } else {
                            itemCount = 3
                        }
                    }
                }
                var isBanner = false
                // Local list of the row's own items, shadowing the fragment's items field inside
                // this block.
                val items = itemAdapter.items
                if (items is List<*>) {
                    val startPosition = itemIndex * itemCount
                    val endPosition = Math.min(startPosition + itemCount, items.size)
                    for (i in startPosition until endPosition) {
                        val item = items[i]
                        if (item is BannerData) {
                            isBanner = true
                            val nameValue = LineAnalyticsUtil.NameValueEventObject()
                            nameValue.putInt("position", i)
                            nameValue.putString("uri", item.link)
                            nameValue.putString("banner_id", item.id)
                            // Banners are deduplicated by hash string and go into the banner list,
                            // not the item list.
                            if (!loggedBannerIds.contains(item.hashCode().toString())) {
                                loggedBannerIds.add(item.hashCode().toString())
                                builder.addBanner(nameValue)
                            }
                            continue
                        }

                        // Non-banner entries become menu and position events, with a book, product
                        // or genre id attached when the type is known.
                        val laEventObject = LineAnalyticsUtil.LAEventObject()
                        laEventObject.menu = typeName
                        laEventObject.position = i

                        if (item is BookDTO) {
                            if (item.type == ItemType.BOOK) {
                                laEventObject.infoKey = "book_id"
                                laEventObject.infoValue = item.id
                            } else if (item.type == ItemType.PRODUCT) {
                                laEventObject.infoKey = "product_id"
                                laEventObject.infoValue = item.id
                            }
                        } else if (item is GenreWord) {
                            laEventObject.infoKey = "genre_id"
                            laEventObject.infoValue = item.id
                        }

                        if (!loggedObjects.contains(laEventObject)) {
                            loggedObjects.add(laEventObject)
                            builder.addItem(laEventObject)
                        }
                    }
                }

                // When everything in the slice was logged before, no impression is sent for this
                // row.
                if (builder.isEmpty()) {
                    continue
                }

                val b = LineAnalyticsUtil.ParamBuilder()
                b.put("screen", "store")
                b.put("menu", typeName)
                b.setTabIndex(storeTopType.ordinal)
                // A slice that held any banner is sent under "urilist"; every other slice is sent
                // as an item list.
                if (isBanner) {
                    b.put("urilist", builder.toString())
                } else {
                    b.putItemList(builder.toString())
                }

                // For tag rows the subtitle carries the tag id, set in populateSections, so the
                // impression can include the tag and its index.
                val tagId = itemAdapter.subtitle
                if (!TextUtils.isEmpty(tagId)) {
                    b.put("tag_id", tagId)
                    b.putTagIndex(findTagIndex(tagId))
                }

                LineAnalyticsUtil.logImpressionMap(b.params)
            }
        }
    }

    /**
     * Linear search for the tag's position in the loaded result's tags. It returns 0 for an empty
     * id, a missing result, no tags or no match; for example, with tags [a, b, c], "b" gives 1 and
     * "z" gives 0.
     */
    fun findTagIndex(tagId: String?): Int {
        if (TextUtils.isEmpty(tagId)) {
            return 0
        }
        val result = this.result
        if (result == null || CollectionUtils.isEmpty(result.tags)) {
            return 0
        }
        val tags = result.tags
        for (i in tags.indices) {
            val t = tags.get(i) as Tag
            if (tagId == t.id) {
                return i
            }
        }
        return 0
    }

    /**
     * A retained instance that already holds a result rebuilds its rows from it; otherwise the
     * store top is requested.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        handler = Handler()

        val result = this.result
        if (result != null) {
            populateSections(result)
        } else {
            loadStoreTop()
        }

        // Attaching is posted to the view's queue so it runs after the current setup. It needs the
        // list and listener created in onCreateView.
        recyclerView!!.post {
            scrollListener!!.attach(recyclerView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the result, items, adapter and logged lists across activity recreation; only the
        // views are rebuilt in onCreateView.
        retainInstance = true
    }

    /**
     * Starts the screen trace that populateSections stops once the list is laid out.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        screenTrace = ScreenTrace.create(ScreenTrace.ViewIdentifier.TOP_STORE, LineManga.appContext())
        screenTrace.start()
        rootView = inflater.inflate(R.layout.store_top, container, false)
        // The condition names all three tab types, so the sub-menu header is always hidden.
        if (storeTopType == StoreTopType.BOOK_ALL
                || storeTopType == StoreTopType.BOOK_MALE
                || storeTopType == StoreTopType.BOOK_FEMALE) {
            val subMenuHeader = rootView.findViewById<View>(R.id.header)
            subMenuHeader.visibility = View.GONE
        }
        clickGuard = CheckIntervalBoolean()

        val list = rootView.findViewById<RecyclerView>(R.id.list)
        recyclerView = list
        // Returning false keeps the list from scrolling by itself when a child asks to be brought
        // on screen, for example when it takes focus.
        list.setLayoutManager(object : LinearLayoutManager(requireActivity()) {
            override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean): Boolean {
                return false
            }
        })

        list.setOverScrollMode(View.OVER_SCROLL_NEVER)

        // True for every tab type, so the nav bar hooks below always act.
        val isShouldHookScrollForNavBar = storeTopType == StoreTopType.BOOK_ALL
                || storeTopType == StoreTopType.BOOK_MALE
                || storeTopType == StoreTopType.BOOK_FEMALE

        val listener = object : NavBarHookRecycleViewScrollListener() {
            override fun onNavBarScroll(isPreFetchNeeded: Boolean) {
                if (isShouldHookScrollForNavBar) {
                    // The nav bar belongs to the grandparent fragment. If that is not a
                    // BaseMangaTabFragment, scrolling leaves the bar alone.
                    val parentFragment = this@StoreTopFragment.parentFragment?.parentFragment
                    if (parentFragment is BaseMangaTabFragment) {
                        if (isPreFetchNeeded) {
                            parentFragment.navBarAnimator.setVisible(true, true)
                        } else {
                            parentFragment.navBarAnimator.hide()
                        }
                    }
                }
            }

            override fun onNavBarScrollStateChanged(showing: Boolean) {
                if (isShouldHookScrollForNavBar) {
                    updateNavBarVisibility(showing)
                }
            }

            override fun onScrollToEnd() {}
        }
        scrollListener = listener
        // Makes the listener call back into touchAccessTime and logVisibleItems for impression
        // logging.
        listener.delegate = this
        list.addOnScrollListener(listener)

        progressBar = rootView.findViewById(R.id.progress)
        footerNotification = rootView.findViewById(R.id.footer_notification)

        // Registers this fragment as the main activity's scroll-to-top target, which scrollToTop
        // serves.
        if (activity is LineMangaMainActivity) {
            (activity as LineMangaMainActivity).onShouldScrollToTopFragment = this
        }
        return rootView
    }

    /**
     * When a retained instance reattaches after recreation, the adapter is rebuilt on the new
     * activity with the kept items. populateSections then sets it on the new recycler view, whose
     * adapter starts out null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (adapter != null && items != null) {
            adapter = StoreTopListAdapter(requireActivity(), items)
        }
    }

    override fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    override fun getScreenName(): String? {
        return "store"
    }

    override fun onPause() {
        super.onPause()
        if (handler != null) {
            handler!!.removeCallbacks(null)
        }
        // Visible rows are logged before the dedupe list is cleared, so they get an impression at
        // pause and can be logged again after resume.
        logVisibleItems()
        loggedObjects.clear()
    }

    /**
     * Logs the screen view with the tab name, binds the notice footer, and asks the activity for
     * the newest unread notification.
     */
    override fun onResume() {
        super.onResume()
        this.finishTab()
        var videoFilterKey = "all"
        when (storeTopType) {
            StoreTopType.BOOK_ALL -> videoFilterKey = "all"
            StoreTopType.BOOK_MALE -> videoFilterKey = "male"
            StoreTopType.BOOK_FEMALE -> videoFilterKey = "female"
        }
        val hashMap = HashMap<String, String>()
        hashMap.put("tab", videoFilterKey)

        LineAnalyticsUtil.logScreen("store", hashMap)
        if (activity is LineMangaMainActivity) {
            NotificationListUtil.bindFooterNotification(footerNotification, activity as LineMangaMainActivity, "store", null)
            (activity as LineMangaMainActivity).fetchUnreadNewestNotification(object : LineMangaBaseTabActivity.FetchNotificationUnreadNewestListener {
                override fun onUnreadNewest(unread: Boolean, notification: NotificationListResponse.Notification?) {
                    // The notification result arrives asynchronously and may come after the
                    // fragment has been detached.
                    if (activity == null || !isAdded) {
                        return
                    }
                    if (unread) {
                        NotificationListUtil.bindFooterNotification(footerNotification, activity as LineMangaMainActivity, "store", null)
                    }
                    // The notice-bar impression is sent only for a notification with a key that
                    // differs from the last one logged.
                    if (notification != null && notification.key != null && notification.key != lastNotificationKey) {
                        lastNotificationKey = notification.key
                        val builder = LineAnalyticsUtil.ParamBuilder()
                        builder.put("screen", "store")
                        builder.put("menu", "notice_bar")
                        builder.setTabIndex(storeTopType.ordinal)
                        builder.put("type_id", notification.key)
                        builder.put("uri", notification.uri)
                        builder.put("text_content", notification.text)
                        LineAnalyticsUtil.logImpressionMap(builder.params)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Registered only between onStart and onStop, so expiry events reload the list only while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        // Restores the nav bar and resets the listener on stop, so a hidden bar does not carry
        // over to other screens.
        updateNavBarVisibility(true)
        scrollListener?.reset()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Requests the section list for the current tab, with 0, 1 and 2 for all, male and female. The
     * loading flag drops calls made while a request is running, which includes repeated expiry
     * events.
     */
    fun loadStoreTop() {
        if (loading) {
            return
        }

        loading = true
        if (progressBar != null) {
            progressBar!!.setVisibility(View.VISIBLE)
        }

        val call: Call<StoreTopResponse>?

        loggedObjects.clear()
        call = when (storeTopType) {
            StoreTopType.BOOK_ALL -> bookApi.getStoreTop(0)
            StoreTopType.BOOK_MALE -> bookApi.getStoreTop(1)
            StoreTopType.BOOK_FEMALE -> bookApi.getStoreTop(2)
        }

        // A null call stops the spinner, resets the flag and shows the default error with a fixed
        // code.
        if (call == null) {
            if (progressBar != null) {
                progressBar!!.setVisibility(View.GONE)
            }
            loading = false
            showErrorDialog(ErrorCode.withCode(getString(R.string.error_default_message), "1401_0001"), null, null, null)
            return
        }

        call.enqueue(object : ApiCallback() {
            override fun success(response: ApiResponse?) {
                val storeTopResponse = response as StoreTopResponse
                super.success(storeTopResponse)
                if (progressBar != null) {
                    progressBar!!.setVisibility(View.GONE)
                }
                loading = false

                // The flag and spinner are reset before this check, so a response arriving after
                // detach still allows a later reload.
                if (!isAdded || activity == null) {
                    return
                }

                populateSections(storeTopResponse.result)
            }

            override fun failure(response: ApiResponse?) {
                // Reset before the attachment check, as in success, so a failure that arrives
                // after detach still allows a later reload.
                loading = false
                if (activity == null || !isAdded) {
                    return
                }
                this@StoreTopFragment.showErrorDialog(getString(ApiCallback.errorStringIdByStatus(response!!.status)), null, null, null)
                if (progressBar != null) {
                    progressBar!!.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * Rebuilds all rows from a result and binds them to the list. A result with no sections leaves
     * the items field empty and returns before the adapter is updated or the screen trace stopped.
     */
    fun populateSections(result: StoreTopResponse.Result?) {
        if (result == null || !isAdded || activity == null) {
            return
        }
        // Stored before the section check so findTagIndex and onActivityCreated see the newest
        // result.
        this@StoreTopFragment.result = result

        items = ArrayList()
        val sections = result.sections
        if (CollectionUtils.isEmpty(sections)) {
            return
        }
        var section = PeriodicTopHomeRecycleAdapterItem()
        section.viewType = CustomItemViewType.HEADER
        items.add(section)

        var item: PeriodicTopHomeRecycleAdapterItem? = null
        // Each known section id maps to a row type. Unknown ids, null sections and sections whose
        // class does not match are skipped, and each non-empty component becomes its own row.
        for (s in sections) {
            if (s == null) {
                continue
            }

            val id = s.sectionId
            if ("store_top_banners" == id) {
                if (s is BannerSection) {
                    val bannerSection = s
                    if (!CollectionUtils.isEmpty(bannerSection.components)) {
                        for (bannerComponent in bannerSection.components) {
                            if (!CollectionUtils.isEmpty(bannerComponent.banners)) {
                                val bannerAdapterItem = PeriodicTopHomeRecycleAdapterItem()
                                bannerAdapterItem.viewType = CustomItemViewType.BANNER_STORE_TOP
                                bannerAdapterItem.items = bannerComponent.banners
                                bannerAdapterItem.clickListener = itemClickListener
                                items.add(bannerAdapterItem)
                            }
                        }
                    }
                }
            } else if ("book_recent_list" == id) {
                if (s is BookDtoSection) {
                    val bookDtoSection = s
                    if (!CollectionUtils.isEmpty(bookDtoSection.components)) {
                        for (component in bookDtoSection.components) {
                            if (!CollectionUtils.isEmpty(component.bookDTOs)) {
                                item = PeriodicTopHomeRecycleAdapterItem()
                                item.viewType = CustomItemViewType.CUSTOM_ITEM_VERTICAL
                                item.contentsType = CustomItemContentsType.STORE_BOOK_NEW
                                // The list is copied and cut to ITEMS_MAX_COUNT, so fifteen books
                                // become the first nine.
                                var items = ArrayList(component.bookDTOs)
                                if (component.bookDTOs.size > ITEMS_MAX_COUNT) {
                                    items = ArrayList(component.bookDTOs.subList(0, ITEMS_MAX_COUNT))
                                }
                                item.items = items
                                item.clickListener = itemClickListener
                                item.title = getString(R.string.new_book)
                                this.items.add(item)
                            }
                        }
                    }
                }
            } else if ("book_ranking" == id) {
                if (s is BookDtoSection) {
                    val bookDtoSection = s
                    if (!CollectionUtils.isEmpty(bookDtoSection.components)) {
                        for (component in bookDtoSection.components) {
                            if (!CollectionUtils.isEmpty(component.bookDTOs)) {
                                item = PeriodicTopHomeRecycleAdapterItem()
                                item.viewType = CustomItemViewType.CUSTOM_ITEM_VERTICAL_RANKING
                                var items = ArrayList(component.bookDTOs)
                                if (component.bookDTOs.size > ITEMS_MAX_COUNT) {
                                    items = ArrayList(component.bookDTOs.subList(0, ITEMS_MAX_COUNT))
                                }
                                item.items = items
                                item.clickListener = itemClickListener
                                item.contentsType = CustomItemContentsType.STORE_BOOK_RANKING
                                item.title = getString(R.string.sell_ranking)
                                this.items.add(item)

                            }
                        }
                    }
                }
            } else if ("store_event_banners" == id) {
                if (s is BannerSection) {
                    val bannerSection = s
                    if (!CollectionUtils.isEmpty(bannerSection.components)) {
                        // Unlike the top banners, event banner components get a row even when
                        // their banner list is empty.
                        for (bannerComponent in bannerSection.components) {
                            val bannerAdapterItem = PeriodicTopHomeRecycleAdapterItem()
                            bannerAdapterItem.viewType = CustomItemViewType.BANNER_HOME_EVENT
                            bannerAdapterItem.items = bannerComponent.banners
                            bannerAdapterItem.clickListener = itemClickListener
                            bannerAdapterItem.title = getString(R.string.campaign_contents)
                            this.items.add(bannerAdapterItem)
                        }
                    }
                }
            } else if ("campaign_book_recent_list" == id) {
                if (s is BookDtoSection) {
                    val bookDtoSection = s
                    if (!CollectionUtils.isEmpty(bookDtoSection.components)) {
                        for (component in bookDtoSection.components) {
                            if (!CollectionUtils.isEmpty(component.bookDTOs)) {
                                item = PeriodicTopHomeRecycleAdapterItem()
                                item.viewType = CustomItemViewType.CUSTOM_ITEM_VERTICAL
                                item.contentsType = CustomItemContentsType.STORE_BOOK_NEW_FREE
                                var items = ArrayList(component.bookDTOs)
                                if (component.bookDTOs.size > ITEMS_MAX_COUNT) {
                                    items = ArrayList(component.bookDTOs.subList(0, ITEMS_MAX_COUNT))
                                }
                                item.items = items
                                item.clickListener = itemClickListener
                                item.title = getString(R.string.free_book_new)
                                this.items.add(item)
                            }
                        }
                    }
                }
            } else if ("personal_recent_list" == id) {
                if (s is BookDtoSection) {
                    val bookDtoSection = s
                    if (!CollectionUtils.isEmpty(bookDtoSection.components)) {
                        for (component in bookDtoSection.components) {
                            if (!CollectionUtils.isEmpty(component.bookDTOs)) {
                                item = PeriodicTopHomeRecycleAdapterItem()
                                item.viewType = CustomItemViewType.CUSTOM_ITEM_HORIZON_WITH_BTN
                                item.contentsType = CustomItemContentsType.STORE_READING_BOOK_NEW
                                var items = ArrayList(component.bookDTOs)
                                // Newly read rows are capped at ITEMS_MAX_COUNT_PERSONAL, so six
                                // books become the first four.
                                if (component.bookDTOs.size > ITEMS_MAX_COUNT_PERSONAL) {
                                    items = ArrayList(component.bookDTOs.subList(0, ITEMS_MAX_COUNT_PERSONAL))
                                }
                                item.items = items
                                item.title = getString(R.string.reading_book_new)
                                item.clickListener = itemClickListener
                                this.items.add(item)
                            }
                        }
                    }
                }
            } else if ("campaign_ranking" == id) {
                if (s is BookDtoSection) {
                    val bookDtoSection = s
                    if (!CollectionUtils.isEmpty(bookDtoSection.components)) {
                        for (component in bookDtoSection.components) {
                            if (!CollectionUtils.isEmpty(component.bookDTOs)) {
                                item = PeriodicTopHomeRecycleAdapterItem()
                                item.viewType = CustomItemViewType.CUSTOM_ITEM_VERTICAL_RANKING
                                item.contentsType = CustomItemContentsType.STORE_FREE_BOOK_RANKING
                                var items = ArrayList(component.bookDTOs)
                                if (component.bookDTOs.size > ITEMS_MAX_COUNT) {
                                    items = ArrayList(component.bookDTOs.subList(0, ITEMS_MAX_COUNT))
                                }
                                item.items = items
                                item.title = getString(R.string.free_book_ranking)
                                item.clickListener = itemClickListener
                                this.items.add(item)
                            }
                        }
                    }
                }
            } else if ("tags" == id) {
                if (s is TagSection) {
                    val tagSection = s
                    if (!CollectionUtils.isEmpty(tagSection.components)) {
                        for (c in tagSection.components) {
                            if (c != null && !CollectionUtils.isEmpty(c.items)) {
                                val adapterItem = c
                                item = PeriodicTopHomeRecycleAdapterItem()
                                item.viewType = CustomItemViewType.CUSTOM_ITEM_VERTICAL
                                var items = ArrayList(adapterItem.items)
                                if (adapterItem.items.size > ITEMS_MAX_COUNT) {
                                    items = ArrayList(adapterItem.items.subList(0, ITEMS_MAX_COUNT))
                                }
                                item.items = items
                                item.clickListener = itemClickListener
                                item.contentsType = CustomItemContentsType.STORE_CUSTOM_TAG
                                // A tag row without a tag has no title, and logVisibleItems then
                                // skips it.
                                if (adapterItem.tag != null) {
                                    item.title = adapterItem.tag.name
                                    item.subtitle = adapterItem.tag.id
                                }
                                this.items.add(item)
                            }
                        }
                    }
                }
            }
        }

        // The footer space and footer always close the list, after every section row.
        run {
            val footerSpace = PeriodicTopHomeRecycleAdapterItem()
            footerSpace.viewType = CustomItemViewType.FOOTER_SPACE
            items.add(footerSpace)
        }

        var footer = PeriodicTopHomeRecycleAdapterItem()
        footer.viewType = CustomItemViewType.FOOTER
        items.add(footer)

        // The adapter is created once and keeps its list reference. The first bind installs it on
        // the list; later binds swap in the new rows and refresh.
        if (adapter == null) {
            adapter = StoreTopListAdapter(requireActivity(), items)
        }
        if (recyclerView!!.getAdapter() == null) {
            recyclerView!!.setAdapter(adapter)
        } else {
            adapter!!.items = items
            adapter!!.notifyDataSetChanged()
        }

        // Stops the screen trace started in onCreateView once the list has laid out.
        screenTrace.stopOnLayout(recyclerView)
    }

    /**
     * Shows the grandparent's nav bar, or hides it without animation. It does nothing when the
     * grandparent is not a BaseMangaTabFragment.
     */
    fun updateNavBarVisibility(visible: Boolean) {
        val parentFragment = this.parentFragment?.parentFragment
        if (parentFragment is BaseMangaTabFragment) {
            if (visible) {
                parentFragment.showNavBar()
            } else {
                parentFragment.navBarAnimator.setVisible(false, false)
            }
        }
    }

    /**
     * Expiry events, delivered while the fragment is started, reload the store top; the loading
     * flag drops repeats.
     */
    fun onEvent(event: PeriodHasExpired) {
        loadStoreTop()
    }

    /**
     * Ordinals are logged as the tab index and passed to the tag list, so reordering these values
     * changes both.
     */
    enum class StoreTopType {
        BOOK_ALL,
        BOOK_MALE,
        BOOK_FEMALE
    }

    companion object {

        /**
         * Most rows are capped at nine items; the newly read row at four.
         */
        private const val ITEMS_MAX_COUNT = 9
        private const val ITEMS_MAX_COUNT_PERSONAL = 4

        /**
         * Stores the tab type under the key that storeTopType reads, so fragments should be built
         * through this factory.
         */
        @JvmStatic
        fun newInstance(type: StoreTopType): StoreTopFragment {
            val fragment = StoreTopFragment()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_KEY_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }

        @JvmField
        val DEFAULT_POSITION = 0
        private const val BUNDLE_KEY_TYPE = "store_top_type"
    }
}
