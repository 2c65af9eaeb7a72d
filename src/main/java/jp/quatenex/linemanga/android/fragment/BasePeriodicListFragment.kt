/*
 * Shows books in a paged grid. Subclasses supply paging, titles and analytics parameter builders.
 * onCreateView creates the shared adapter if needed, inflates the grid, rebuilds header views from
 * retained state (banner tag, top books) and attaches a scroll listener that requests the next
 * page near the end and flushes impressions. Each loaded page goes through appendBooks: on the
 * first page it moves up to four books, or a banner, into header views and gives the rest to the
 * adapter. Impressions are throttled by impressionInterval and de-duplicated by id and position.
 * page, headerCount, topBooks and the adapter outlive the view, while gridBinding is cleared in
 * onDestroyView.
 */
package jp.quatenex.linemanga.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.callbacks3.ItemClickDispatcher
import app.callbacks3.PeriodicFragmentLambda
import app.callbacks3.PeriodicItemClickListener
import app.dispatch2.TrackingLambda
import app.scrollstate.ViewerLogAction
import dagger.hilt.android.internal.managers.ViewComponentManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.CommonPeriodicGridAdapter
import jp.quatenex.linemanga.android.adapter.SimplePagerItemAdapter
import jp.quatenex.linemanga.android.api.response.TagItemListResponse
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.error.ErrorCode
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.databinding.CommonPeriodicGridLayoutBinding
import jp.quatenex.linemanga.android.databinding.FreeRankingHeaderGridviewBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.LAEventObject
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.utils.Utils
import kotlin.math.min
import timber.log.Timber

abstract class BasePeriodicListFragment : Hilt_BasePeriodicListFragment() {

    /**
     * Binding of the current view. It is null before onCreateView and after onDestroyView, so
     * methods that can run without a view check it and return early.
     */
    var gridBinding: CommonPeriodicGridLayoutBinding? = null

    /**
     * Checked by the scroll listener: while true, reaching the end of the list requests no further
     * page.
     */
    var isLoading = false

    /**
     * When false, scrolling to the end of the list never calls loadNextPage.
     */
    var hasNextPage = false

    /**
     * 0 means nothing has been loaded, so onCreateView calls loadNextPage. Pages up to 1 build the
     * header views in appendBooks, and page 1 with a null category replaces the adapter's items
     * instead of appending.
     */
    var page = 0

    /**
     * When non-null, page 1 appends to the adapter's existing items instead of clearing them
     * first.
     */
    var category: String? = null

    /**
     * Limits the offline snackbar to one showing. It is reset when a page load is started while
     * connected.
     */
    var errorShown = false

    @JvmField
    var periodicAdapter: CommonPeriodicGridAdapter? = null

    /**
     * The first page's leading books (up to four) that are shown in header views rather than in
     * the adapter. onCreateView rebuilds headers from it, and sendImpressions maps top-book header
     * rows back to books through it.
     */
    var topBooks: ArrayList<BookDTO>? = null

    /**
     * When set, the first page shows a banner header instead of top books, and onScroll toggles
     * the header child view.
     */
    var bannerTag: TagItemListResponse.Tag? = null

    /**
     * Cached banner view, inflated once by createBannerHeader and reused whenever the grid is
     * rebuilt.
     */
    var bannerHeader: ViewGroup? = null

    /**
     * Copied to the adapter's showMatchScore on each appendBooks call.
     */
    @JvmField
    var freeOnly = false

    // data
    var type: TYPE? = null

    /**
     * Copied to the adapter's clickEnabled on each appendBooks call.
     */
    @JvmField
    var showPrice = false

    /**
     * Makes appendBooks add the first-item header only once per fragment instance.
     */
    @JvmField
    var firstItemHeaderAdded = false

    /**
     * Number of books shown outside the adapter (1 for a banner). Adapter ranks and impression
     * positions start after it: on a phone with four top books, adapter item 0 is ranked and
     * logged as position 4.
     */
    var headerCount = 0

    /**
     * sendImpression returns early while this reports being within its 1000 ms interval.
     * updateAccessTime is called when the view is created and whenever scrolling goes idle.
     */
    val impressionInterval = CheckIntervalBoolean((1 * 1000).toLong())

    /* impressions already sent, keyed by product id and position */
    val sentImpressions: ArrayList<String> = ArrayList()

    /* keep track of all banners that have been impressed */
    val sentBannerImpressions: ArrayList<String> = ArrayList()

    /**
     * Must be non-null by the time the scroll listener reaches the list end, because it is
     * dereferenced there with !!.
     */
    @JvmField
    var networkStater: NetworkStater? = null

    /**
     * A fresh builder is created for each click log and each impression batch.
     */
    abstract fun createParamBuilder(): ParamBuilder

    /**
     * Its params map is merged into every webtoon impression sent from this class.
     */
    abstract fun createWebtoonParamBuilder(): WebtoonParamBuilder

    /**
     * Called from onCreateView when page is 0 and from the scroll listener near the list end,
     * unless a load is running or no next page exists.
     */
    abstract fun loadNextPage()

    /**
     * An empty or null value suppresses click logs and the list impression in
     * sendPendingImpressions.
     */
    abstract fun getMenuName(): String?

    abstract fun isRankingHeaderEnabled(): Boolean

    /**
     * Shown as the text of the grid's header bar.
     */
    abstract val titleText: String?

    abstract fun isTopBooksEnabled(): Boolean

    /**
     * When true, a non-selectable spacer becomes the first header of the grid.
     */
    abstract fun shouldShowTabSpace(): Boolean

    /**
     * Builds one header holding a small grid of items with its own adapter. rankingOffset is the
     * index of the first book, so the second phone header passes 2 and its books continue after
     * the first header's two. Clicks go to PeriodicItemClickListener with the same offset.
     * showFooter false removes the footer, and showHeader false hides the header while keeping its
     * space (INVISIBLE).
     */
    fun createHeaderView(
        rankingOffset: Int,
        showFooter: Boolean,
        items: List<BookDTO>,
        showHeader: Boolean
    ): View {
        val binding = DataBindingUtil.inflate<FreeRankingHeaderGridviewBinding>(
            LayoutInflater.from(activity), R.layout.free_ranking_header_gridview, null, false
        )

        val headerAdapter = SimplePagerItemAdapter(
            requireActivity(), CustomItemContentsType.HOME_ITEM_PERIODIC_RECOMMEND
        )
        headerAdapter.addAll(items)

        if (isRankingHeaderEnabled()) {
            headerAdapter.showRanking = true
            headerAdapter.rankingOffset = rankingOffset
            // The threshold equals the number of top books shown in headers on each device type: 3
            // on tablets, 4 on phones.
            headerAdapter.rankingThreshold = if (Utils.isTablet()) 3 else 4
            headerAdapter.purchaseDetailStyle = true
        }

        // Tablets fit their three top books in one row. Phones use two columns, so four books need
        // two header views of two.
        val cols = if (Utils.isTablet()) 3 else 2
        binding.gridView.numColumns = cols
        binding.gridView.adapter = headerAdapter
        binding.gridView.onItemClickListener =
            PeriodicItemClickListener(this, rankingOffset)

        if (!showFooter) {
            binding.footerView.visibility = View.GONE
        }

        if (!showHeader) {
            binding.headerView.visibility = View.INVISIBLE
        }

        return binding.root
    }

    /**
     * Returns null when there is no tag or no banner URL. The view is inflated and wired to the
     * tag only on the first call. Later calls return the cached view, first detaching it from any
     * old parent (its whole child list is cleared), because a view can have only one parent when
     * it is added as a header again.
     */
    fun createBannerHeader(bannerTag: TagItemListResponse.Tag?): ViewGroup? {
        if (bannerTag == null || TextUtils.isEmpty(bannerTag.bannerImageUrl)) return null

        var headerContainer = bannerHeader
        if (headerContainer == null) {
            headerContainer =
                LayoutInflater.from(activity).inflate(R.layout.booklist_header, null) as ViewGroup?
            bannerHeader = headerContainer

            val bannerImageView = headerContainer!!.findViewById<ImageView>(R.id.header_banner)
            ViewUtils.setOnClickAction(
                bannerImageView,
                PeriodicTagBannerClickListener(
                    this,
                    bannerTag
                )
            )
            ImageLoader.loadImageFadeWithListener(
                bannerImageView,
                bannerTag.bannerImageUrl,
                PeriodicFragmentLambda(this, 0)
            )

        } else if (headerContainer.parent != null) {
            (headerContainer.parent as ViewGroup).removeAllViews()
        }
        // Same view as headerContainer, now cached in the field.
        return this.bannerHeader
    }

    fun hideProgress() {
        val binding = gridBinding
        if (binding != null) {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Does nothing when the view is gone, the fragment is detached or books is empty. Example on a
     * phone, page 1, ten books, top books enabled, no banner: books 0–3 become topBooks and go
     * into two headers (offsets 0 and 2), startIndex and headerCount become 4, and books 4–9 go to
     * the adapter.
     */
    fun appendBooks(books: ArrayList<BookDTO>) {
        val binding = gridBinding
        if (binding == null) {
            return
        }

        if (activity == null || !isAdded) {
            return
        }

        if (CollectionUtils.isEmpty(books)) {
            return
        }

        var startIndex = 0

        val bannerTag = bannerTag
        // A banner takes priority over top books and counts as one header item.
        if (page <= 1 && bannerTag != null) {
            val bannerHeader = createBannerHeader(bannerTag)
            binding.gridView.addHeaderView(bannerHeader, true)
            headerCount = 1
        } else if (isTopBooksEnabled() && page <= 1 && books.size > 0) {
            topBooks = ArrayList()

            // startIndex is still 0 here, so this copies the first up to four books.
            topBooks!!.addAll(books.subList(startIndex, min(books.size, 4)))

            val headerBooks = ArrayList<BookDTO>()

            // Only three books are shown on tablets. startIndex becomes 3, so a fourth book stays
            // in topBooks but is also given to the adapter.
            if (Utils.isTablet()) {
                // 3 column
                headerBooks.addAll(
                    topBooks!!.subList(
                        0,
                        min(topBooks!!.size, 3)
                    )
                )
                binding.gridView.addHeaderView(
                    createHeaderView(0, true, headerBooks, true), true
                )
            } else {
                headerBooks.addAll(
                    topBooks!!.subList(
                        0,
                        min(topBooks!!.size, 4)
                    )
                )
                // With three or four books the phone uses two header views. With three, the second
                // view holds only book 2.
                if (headerBooks.size > 2) {
                    val header1 = createHeaderView(
                        0,
                        true,
                        books.subList(0, 2),
                        false
                    )
                    binding.gridView.addHeaderView(header1, true)

                    val header2 = createHeaderView(
                        2,
                        false,
                        books.subList(
                            2,
                            min(4, headerBooks.size)
                        ),
                        true
                    )
                    binding.gridView.addHeaderView(header2, true)
                } else {
                    // With one or two books a single header view shows both its header and its
                    // footer.
                    val header = createHeaderView(
                        0,
                        true,
                        books.subList(
                            0,
                            min(2, headerBooks.size)
                        ),
                        true
                    )
                    binding.gridView.addHeaderView(header, true)
                }
            }
            // Books placed in headers are skipped when items are handed to the adapter below.
            startIndex = headerBooks.size
            headerCount += headerBooks.size
        }

        // Placed after any banner or top-book headers, so it appears between them and the
        // adapter's items.
        if (page == 1 && !firstItemHeaderAdded) {
            val moreHeader = LayoutInflater.from(activity).inflate(
                R.layout.header_extra_free_in_tab_first_item,
                binding.gridView,
                false
            )
            binding.gridView.addHeaderView(moreHeader, true)
            firstItemHeaderAdded = true
        }

        periodicAdapter?.let {
            if (isRankingHeaderEnabled()) {
                it.showRanking = true
                // Adapter ranks continue after the books already shown in headers.
                it.rankOffset = headerCount
                it.rankHighlightLimit = if (!Utils.isTablet()) 4 else 3
            }
            it.clickEnabled = showPrice
            it.showMatchScore = freeOnly
            // The adapter is attached only once, and later pages just notify it.
            if (binding.gridView.adapter == null) {
                binding.gridView.adapter = it
            }

            it.listType = type

            // Items start as null (see onCreateView), so the list is created here before it is
            // cleared. Clearing keeps a reloaded first page from duplicating the old items.
            if (page == 1 && category == null) {
                // refresh
                if (it.items == null) {
                    it.items = ArrayList()
                }
                it.items!!.clear()
                it.addAll(books.subList(startIndex, books.size))

            } else {
                it.addAll(books.subList(startIndex, books.size))
            }
            it.notifyDataSetChanged()
        }
    }

    /**
     * Only PRODUCT books are logged, to both LineAnalytics and WebtoonAnalytics with click target
     * "periodic". Nothing is sent when the book is null or the tab title or menu name is empty.
     */
    fun sendItemClickLog(book: BookDTO?, index: Int) {
        if (book == null) return

        val pageName = getTabTitle()
        val menuName = getMenuName()
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(menuName)) return

        val param = createParamBuilder()
        param.putValue("screen", getTabTitle())
        param.putValue("menu", getMenuName())
        param.setPosition(index)

        if (ItemType.PRODUCT == book.type) {
            param.putValue("product_id", book.product.id)
            param.setClickTarget("periodic")
            LineAnalyticsUtil.logClick(param.params)
            getTabTitle()?.let {
                WebtoonAnalytics.logClick(
                    it,
                    getMenuName(),
                    "periodic"
                ) { ViewerLogAction(index, book, 2).invoke(this) }
            }
        }
    }

    /**
     * Logs impressions for visible grid positions not yet sent. Positions below firstIndex are
     * skipped. The last topBooksRows header positions are treated as top-book rows, and all later
     * positions as adapter items. LineAnalytics events are batched into one call, while webtoon
     * events go out one per item.
     */
    fun sendImpressions(menu: String?, builder: ParamBuilder) {
        val binding = gridBinding
        if (binding == null) {
            return
        }

        val adapter = periodicAdapter
        if (adapter == null) {
            return
        }

        val pageName = getTabTitle()
        if (pageName == null) {
            return
        }

        val firstItem = binding.gridView.firstVisiblePosition
        // The last visible position is left out of the scan.
        val lastItem = binding.gridView.lastVisiblePosition - 1

        val items = ItemListBuilder()

        val topBooksRows = if (this.topBooks != null) {
            if (Utils.isTablet()) 1 else 2
        } else {
            0
        }
        // Example on a phone with four top books and four headers: topBooksRows is 2 and
        // firstIndex is 2, so positions 2 and 3 are the two top-book rows.
        val firstIndex = binding.gridView.headerViewCount - topBooksRows

        val webParam = createWebtoonParamBuilder()
        val commonParams = webParam.params

        for (i in firstItem..lastItem) {
            if (i < firstIndex) {
                continue
            }

            if (i < binding.gridView.headerViewCount) {
                // top books
                val itemsPerRow = if (Utils.isTablet()) 3 else 2
                // start is the top-book row number, so topBooks index j runs over that row's
                // itemsPerRow books: row 1 on a phone gives j = 2 and 3.
                val start = i - firstIndex
                for (j in start * itemsPerRow until (start + 1) * itemsPerRow) {
                    val book = topBooks!![j]

                    // only send once
                    if (sentImpressions.contains(book.id + "_" + j)) {
                        continue
                    }

                    val eventObject = LAEventObject()

                    eventObject.menu = menu
                    eventObject.position = j
                    eventObject.name = "product_id"
                    eventObject.value = book.id
                    items.addEvent(eventObject)

                    sentImpressions.add(book.id + "_" + j)

                    WebtoonAnalytics.logEvent(
                        WebtoonAnalytics.buildEventName(
                            pageName.orEmpty(), menu, null, "IMPRESSION"
                        ), WebtoonParamBuilder().apply {
                            position(j)
                            putParam(book.id, "product_id")
                            addMapValues(commonParams)
                        }, false
                    )
                }
                continue
            }

            // Converts a list position to an overall book index by removing header views and
            // adding headerCount. With four headers and headerCount 4, list position 4 is adapter
            // item 0, logged as position 4.
            val position = i - binding.gridView.headerViewCount + headerCount
            if (position < 0 || position >= adapter.count) {
                continue
            }

            val book = adapter.getItem(i - binding.gridView.headerViewCount)

            if (book == null || sentImpressions.contains(book.id + "_" + position)) {
                continue
            }

            val eventObject = LAEventObject()
            eventObject.menu = menu
            eventObject.position = position
            eventObject.name = "product_id"
            eventObject.value = book.id
            items.addEvent(eventObject)

            sentImpressions.add(book.id + "_" + position)

            WebtoonAnalytics.logImpression(pageName, menu) { TrackingLambda(commonParams, position, book, 4).invoke(this) }
        }

        // No batch is sent when every visible item had already been logged.
        if (items.items.isNotEmpty()) {
            builder.setItemList(items.toString())
            LineAnalyticsUtil.logImpressionMap(builder.params)
        }
    }

    /**
     * Called when a touch scroll starts and from onPause. The banner impression is sent only once
     * its image has a drawable, so an unloaded banner is not counted.
     */
    fun sendPendingImpressions() {
        if (gridBinding == null) return

        if (periodicAdapter == null) {
            return
        }

        sendImpression(getMenuName())

        if (bannerHeader != null) {
            val banner = bannerHeader!!.findViewById<View?>(R.id.header_banner)
            if (banner is ImageView && banner.drawable != null) {
                // send only if loaded
                sendImpression("custom_tag_periodic_banner")
            }
        }
    }

    /**
     * Throttled by impressionInterval and skipped unless a view, adapter, tab title and menu
     * exist. The menu "custom_tag_periodic_banner" (any case) logs one banner impression per tag
     * id, and any other menu logs the visible list items. Exceptions are logged and swallowed so
     * analytics failures do not propagate to callers.
     */
    fun sendImpression(menu: String?) {
        if (impressionInterval.isWithinInterval) return

        val pageName = getTabTitle()
        if (activity == null || TextUtils.isEmpty(pageName)
            || TextUtils.isEmpty(menu) ||
            gridBinding?.gridView == null || periodicAdapter == null
        ) {
            return
        }

        val param = createParamBuilder()
        param.putValue("screen", getTabTitle())
        param.setMenu(menu)

        try {
            if (!menu.equals(
                    "custom_tag_periodic_banner",
                    ignoreCase = true
                )
            ) {
                sendImpressions(menu, param)
            } else if (bannerTag != null && !sentBannerImpressions.contains(bannerTag!!.id)) {
                // send only once
                sentBannerImpressions.add(bannerTag!!.id)
                LineAnalyticsUtil.logImpressionMap(param.params)

                val webParam = createWebtoonParamBuilder()
                WebtoonAnalytics.logEvent(
                    WebtoonAnalytics.buildEventName(
                        pageName.orEmpty(), menu, null, "IMPRESSION"
                    ), WebtoonParamBuilder().apply {
                        addMapValues(webParam.params)
                    }, false)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Carries each list kind's screen name and list menu name, and most kinds leave the list menu
     * name empty. PERIODIC_TAG also forces a single grid column in onCreateView.
     */
    enum class TYPE(val screenName: String, val listMenuName: String) {
        PERIODIC_RANKING("periodic_ranking", ""),
        PERIODIC_RECOMMEND(
            "recommend_periodic", "home_periodic_recommend_list"
        ),
        PERIODIC_TAG("custom_tag_periodic", "custom_tag_periodic_list"),
        INDIES_RANKING("indies_ranking", ""),
        INDIES_HEATING_UP("indies_heatingup", ""),
        INDIES_RECENT("indies_new", ""),
        INDIES_UPDATE("indies_update", ""),
        INDIES_TAG("custom_tag_indies", ""), READ_HISTORY(
            "periodic_history", ""
        )
    }

    /**
     * The adapter is created only when null, so it and its items survive view recreation. Its
     * items are then set to null, and appendBooks creates the list on the first refresh. itemWidth
     * is computed for 5 columns on tablet devices and 3 otherwise.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (periodicAdapter == null) {
            this.periodicAdapter = CommonPeriodicGridAdapter(
                activity, 0, ArrayList<Any?>()
            )
            periodicAdapter!!.items = null
            periodicAdapter!!.layoutInflater = LayoutInflater.from(activity)
            periodicAdapter!!.isWideLayout = Utils.isTablet()
            periodicAdapter!!.itemWidth = Utils.getBannerItemWidth(
                activity, if (Utils.isTabletDevice(activity)) 5 else 3
            )
            periodicAdapter!!.listType = type
        }

        val binding = DataBindingUtil.inflate<CommonPeriodicGridLayoutBinding>(
            inflater, R.layout.common_periodic_grid_layout, container, false
        )
        this.gridBinding = binding

        impressionInterval.updateAccessTime()

        // PERIODIC_TAG always uses one column; the other types use two on tablets and one on
        // phones.
        val cols = if (type == TYPE.PERIODIC_TAG) 1 else if (Utils.isTablet()) 2 else 1
        binding.gridView.numColumns = cols

        binding.gridView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                when (scrollState) {
                    AbsListView.OnScrollListener.SCROLL_STATE_FLING -> {}

                    // A new touch scroll flushes impressions for what was visible before it.
                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> sendPendingImpressions()

                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE ->                        // the start of next scroll events are now tracked
                        impressionInterval.updateAccessTime()
                }
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // With a banner, the header child view stays hidden while list position 0 is
                // visible.
                if (bannerTag != null) {
                    gridBinding!!.headerBinding.childView.visibility =
                        if (firstVisibleItem == 0) View.GONE else View.VISIBLE
                }

                // Prefetches when within five items of the end. With 30 items, first 20 and 5
                // visible, 25 is not below 25, so a load is considered.
                if (visibleItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount - 5) {
                    return
                }

                if (isLoading || !hasNextPage) {
                    return
                }

                // When offline, the network error with code "2401_0001" is shown once, and
                // errorShown stays set until a load starts.
                if (networkStater!!.isNetworkConnected) {
                    loadNextPage()
                    errorShown = false
                } else if (!errorShown) {
                    // error
                    val errorMessage = getString(R.string.network_error)
                    val snackbarMessage =
                        with(ErrorCode) { errorMessage.toWithErrorCode("2401_0001") }
                    this@BasePeriodicListFragment.showSnackBarForFragment(
                        snackbarMessage
                    )

                    errorShown = true
                }
            }
        })

        binding.gridView.onItemClickListener = ItemClickDispatcher(this, 0)

        binding.headerBinding.relativeLayout.visibility = View.VISIBLE
        ViewUtils.setOnClickAction(
            binding.headerBinding.textView,
            PeriodicFragmentLambda(this, 1)
        )
        binding.headerBinding.textView.visibility = View.VISIBLE
        binding.headerBinding.textView.text = titleText

        // Added before any other header so the spacer sits at the very top.
        if (shouldShowTabSpace()) {
            val tabSpaceHeader = inflater.inflate(
                R.layout.header_extra_space_for_tab, binding.gridView, false
            )
            binding.gridView.addHeaderView(tabSpaceHeader, false)
        }

        // Rebuilds the headers from retained state after view recreation, in the same layout as
        // appendBooks. headerCount is assigned here instead of added to. On tablets it becomes 3
        // even when topBooks holds four books.
        val bannerTag = bannerTag
        if (bannerTag != null) {
            val bannerHeader = createBannerHeader(bannerTag)
            binding.gridView.addHeaderView(bannerHeader, true)
            headerCount = 1

            // add free book header
            val moreHeader = LayoutInflater.from(activity).inflate(
                R.layout.header_extra_free_in_tab_first_item,
                binding.gridView,
                false
            )
            binding.gridView.addHeaderView(moreHeader, true)
        } else if (this.topBooks != null && this.topBooks!!.size > 0) {
            val books = ArrayList<BookDTO>()

            if (Utils.isTablet()) {
                books.addAll(
                    this.topBooks!!.subList(
                        0,
                        min(this.topBooks!!.size, 3)
                    )
                )
                binding.gridView.addHeaderView(createHeaderView(0, true, books, true), true)
            } else {
                books.addAll(
                    this.topBooks!!.subList(
                        0,
                        min(this.topBooks!!.size, 4)
                    )
                )
                if (books.size > 2) {
                    val headerView1 = createHeaderView(0, true, books.subList(0, 2), false)
                    binding.gridView.addHeaderView(headerView1, true)

                    val headerView2 = createHeaderView(
                        2,
                        false,
                        books.subList(2, min(4, books.size)),
                        true
                    )
                    binding.gridView.addHeaderView(headerView2, true)
                } else {
                    val headerView = createHeaderView(0, true, books.subList(0, min(2, books.size)), true)
                    binding.gridView.addHeaderView(headerView, true)
                }
            }
            headerCount = books.size
            // add free book header
            val moreHeader = LayoutInflater.from(activity).inflate(
                R.layout.header_extra_free_in_tab_first_item,
                binding.gridView,
                false
            )
            binding.gridView.addHeaderView(moreHeader, true)
        } else if (periodicAdapter != null && periodicAdapter!!.count > 0) {
            // add free book header
            val moreHeader = LayoutInflater.from(activity).inflate(
                R.layout.header_extra_free_in_tab_first_item,
                binding.gridView,
                false
            )
            binding.gridView.addHeaderView(moreHeader, true)
        }


        // The footer reuses the first-item header layout and is added on every view creation.
        val moreFooter = LayoutInflater.from(activity).inflate(
            R.layout.header_extra_free_in_tab_first_item,
            binding.gridView,
            false
        )
        binding.gridView.addFooterView(moreFooter)

        // An empty adapter is left unattached. appendBooks attaches it when the first books
        // arrive.
        if (periodicAdapter != null && !periodicAdapter!!.isEmpty) {
            binding.gridView.adapter = periodicAdapter
        }

        // Page 0 starts the first load. Otherwise items already exist, and the adapter refreshes
        // its display mode with this fragment's Hilt context wrapper.
        if (page == 0) {
            loadNextPage()
        } else {
            periodicAdapter?.updateDisplayMode(context as ViewComponentManager.FragmentContextWrapper)
        }
        return binding.root
    }

    /**
     * Clearing the binding makes later impression and append calls return early, while the adapter
     * and loaded data are kept.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        gridBinding = null
    }

    /**
     * Flushes impressions for what is visible before the screen leaves.
     */
    final override fun onPause() {
        super.onPause()
        sendPendingImpressions()
    }
}
