/*
 * Shows one paged store list (a sales ranking, a new-book list or their free-book variants) for
 * the genre and genre type passed in the fragment arguments. Pages are fetched through TagApi, and
 * rankingCallback routes each response by its shape. A response that carries books triggers a
 * second request to garriFenApi for promotion info, and the books wait in pendingBooks until
 * promotionCallback adds them to the adapter. The scroll listener asks for the next page near the
 * end of the list and reports scrolling to the parent fragment, which must implement
 * RankingListListener. Click and impression events go to LineAnalyticsUtil, and each item id is
 * logged as an impression once per fragment instance.
 */
package jp.quatenex.linemanga.android.ui.store

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView

import androidx.compose.runtime.internal.StabilityInferred

import java.util.stream.Collectors

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter
import jp.quatenex.linemanga.android.api.GarriFenApi
import jp.quatenex.linemanga.android.api.TagApi
import jp.quatenex.linemanga.android.api.response.PromotionInfoListResponse
import jp.quatenex.linemanga.android.api.response.StoreRankingListResponse
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.fragment.BaseAutoLoadAndPagingListFragment
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.data.GenreType
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.widget.NavBarHookScrollListener

import retrofit2.Call

import timber.log.Timber

@StabilityInferred(parameters = 0)
class StoreRankingListFragment : BaseAutoLoadAndPagingListFragment() {
    private var adapter: ListTypeItemAdapter? = null
    var rankingListener: RankingListListener? = null
    private var progressView: View? = null
    /**
     * Time of the last reset in epoch milliseconds; starting at 0 makes the first
     * onActivityCreated always count as expired.
     */
    private var lastLoadTime: Long = 0
    /**
     * Copy of the adapter rows taken in onSaveInstanceState. It lives in a field, not in the
     * Bundle, so it only helps because the instance is retained.
     */
    private var savedBooks: ArrayList<BookDTO>? = null
    var listView: ListView? = null
    var headerSpacer: View? = null
    private var scrollListener: NavBarHookScrollListener? = null
    /**
     * Books from a ranking response held until their promotion info arrives; set to null again
     * once promotionCallback has added them.
     */
    private var pendingBooks: Collection<BookDTO>? = null
    private val tagApi: TagApi = LineManga.createApi(TagApi::class.java)
    private val garriFenApi: GarriFenApi = LineManga.createApi(GarriFenApi::class.java)
    private var showInnerTabSpace = true
    /**
     * Ids already sent as impressions. It only grows here, so an item scrolled back into view is
     * not logged twice.
     */
    private val loggedItemIds: MutableList<String> = ArrayList()

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Timber.d("genre:%s",getRankingGenre()!!.name)

        if (savedInstanceState != null) {
            if (savedBooks != null) {
                adapter?.addAll(savedBooks)
                adapter?.notifyDataSetChanged()
            }
            currentPage = currentPage
            hasMore = hasMore
        }
        val t = System.currentTimeMillis()
        Timber.d(
            "mLastTimeLoadItem = %d currentTime = %d, Cache expired = %d  Expired = %b adapter = %s",
            lastLoadTime,
            t,
            lastLoadTime + CACHE_TIME,
            lastLoadTime + CACHE_TIME < t,
            adapter
        )
        // With CACHE_TIME of 14,400,000 ms, a fragment last loaded at t=1,000 expires once the
        // clock passes 14,401,000. On expiry the list is emptied and currentPage is set to 0, so
        // the next loadInitialData asks for page 1.
        if (lastLoadTime + CACHE_TIME < t) {
            lastLoadTime = t
            adapter?.clear()
            currentPage = 0
            hasMore = false
            adapter?.notifyDataSetChanged()
        }

        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails unless the parent fragment implements RankingListListener, because the
        // scroll and load callbacks report to it.
        if (parentFragment == null || parentFragment !is RankingListListener) {
            throw ClassCastException("$context must implement RankingListListener")
        } else {
            rankingListener = parentFragment as RankingListListener
        }
        // The adapter's list type mirrors the genre type, and any other or missing type falls back
        // to RANKING.
        adapter = ListTypeItemAdapter(
            activity,
            when (getGenreType()) {
                GenreType.FREE_BOOK_NEW -> ListTypeItemAdapter.ListType.FREE_BOOK_NEW
                GenreType.FREE_BOOK_RANKING -> ListTypeItemAdapter.ListType.FREE_BOOK_RANKING
                GenreType.BOOK_RANKING -> ListTypeItemAdapter.ListType.BOOK_RANKING
                GenreType.BOOK_NEW -> ListTypeItemAdapter.ListType.BOOK_NEW
                else -> ListTypeItemAdapter.ListType.RANKING
            }
        ).also {
            it.transitionPrefix = if (getRankingGenre() == null) "" else getRankingGenre()!!.name
            it.imageSizeType = ThumbnailsUtil.ImageSizeType.MIDDLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps adapter, savedBooks, lastLoadTime and loggedItemIds across
        // activity recreation, which the restore and cache logic in onActivityCreated relies on.
        @Suppress("DEPRECATION")
        setRetainInstance(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.ranking_list_main, container, false)
        progressView = view.findViewById(R.id.progress)
        listView = view.findViewById(R.id.booklist)
        listView!!.onItemClickListener = ListTypeItemAdapterItemClickListener()

        val pagingFooter = inflater.inflate(R.layout.paging_footer, listView, false)
        val footerProgress = pagingFooter.findViewById<View>(R.id.footer_progress_bar_base)
        // Footers and headers are added as non-selectable. The paging footer's progress bar
        // becomes loadingView, and it starts hidden.
        listView!!.addFooterView(pagingFooter, null, false)
        loadingView = footerProgress
        hideLoadingView()

        // The spacer header is always row 0. The inner-tab spacer follows it when
        // showInnerTabSpace is set. sendImpEvent subtracts this header count to reach adapter
        // positions.
        val spacerHeader = inflater.inflate(R.layout.header_extra_space_for_ranking_spacer, listView, false)
        headerSpacer = spacerHeader.findViewById(R.id.header_spacer)
        listView!!.addHeaderView(spacerHeader, null, false)

        if (showInnerTabSpace) {
            listView!!
                .addHeaderView(
                    inflater.inflate(R.layout.list_extra_space_for_inner_tab, listView, false),
                    null,
                    false
                )
        }
        listView!!.addFooterView(
            inflater.inflate(R.layout.footer_extra_space, listView, false),
            null,
            false
        )

        // loadingView2 and progressView are the same R.id.progress view, so both the base class
        // helpers and hideProgress act on it.
        loadingView2 = view.findViewById(R.id.progress)

        listView!!.adapter = adapter

        scrollListener = object : NavBarHookScrollListener() {
            private var networkErrorShown = false

            override fun onScrolledDown() {
                rankingListener?.onNavBarHide(getRankingGenre())
            }

            override fun onScrolledToTop() {
                rankingListener?.onScrollToTop(getRankingGenre())
            }

            override fun onScrollIdle() {
                // needCorrection is true unless the parent is a StoreRankingFragment whose nav bar
                // delegator reports no hide animation running. Only in that case does the list
                // jump to row 1, just past the spacer header.
                val needCorrection = (parentFragment as? StoreRankingFragment)?.navBarDelegator?.isNavBarHideAnimation?:true
                if (!needCorrection) {
                    if (rankingListener != null) {
                        listView!!.setSelection(1)
                        rankingListener!!.onScrollToTop(getRankingGenre())
                    }
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Paging starts within five rows of the end. With 30 rows in total, 20 as the
                // first visible row and 6 visible rows, 26 >= 25 triggers a load.
                if (visibleItemCount != 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
                    if (!isLoading && hasMore) {
                        if (LineManga.getInstance().isNetworkConnected()) {
                            // loadInitialData requests currentPage + 1, so this also serves as the
                            // next-page load.
                            loadInitialData()
                            networkErrorShown = false
                        } else {
                            // The network snackbar is shown once per offline stretch. The flag is
                            // cleared the next time a load starts while connected.
                            if (!networkErrorShown) {
                                showSnackBarForFragment(
                                    getString(R.string.network_error),
                                    null,
                                    null,
                                    null
                                )
                                networkErrorShown = true
                            }
                        }
                    }
                }
                // Base and auto-paging handling are skipped only while a load is running and the
                // last row sits exactly at the bottom edge.
                if (!isLoading || visibleItemCount == 0 || firstVisibleItem + visibleItemCount != totalItemCount) {
                    super.onScroll(
                        view,
                        firstVisibleItem,
                        visibleItemCount,
                        totalItemCount
                    )
                    autoPagingScrollListener.onScroll(
                        view,
                        firstVisibleItem,
                        visibleItemCount,
                        totalItemCount
                    )
                }
            }

            private val autoPagingScrollListener = AutoPagingListScrollListener()
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                super.onScrollStateChanged(view, scrollState)
                autoPagingScrollListener.onScrollStateChanged(view, scrollState)
            }
        }
        listView!!.setOnScrollListener(scrollListener)

        return view
    }

    override fun onDestroy() {
        Timber.d("genre:%s :%s",getRankingGenre()!!.name,this)
        super.onDestroy()
    }

    /**
     * Copies every adapter row into savedBooks. Nothing goes into outState, and onActivityCreated
     * adds these rows back when savedInstanceState is non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Timber.d("genre:%s :%s",getRankingGenre()!!.name,this)
        super.onSaveInstanceState(outState)
        val result = ArrayList<BookDTO>()
        val adapter = adapter
        if (adapter != null) {
            for (i in 0 until adapter.count) {
                result.add(adapter.getItem(i))
            }
        }
        savedBooks = result
    }

    /**
     * Clears the scroll tracker's last position and count so that scroll direction is measured
     * afresh after the fragment returns.
     */
    override fun onStop() {
        super.onStop()
        if (scrollListener != null) {
            scrollListener!!.lastFirstVisibleItem = -1
            scrollListener!!.lastTopOffset = 0
            scrollListener!!.scrollCount = 0
        }
    }

    override fun onBookOptionSelected(item: BookDTO, position: Int, clickTarget: String?) {
        // getMenuName has no entry for FREE_BOOK_RANKING, so clicks in that list return here
        // without being logged.
        if (activity == null || getScreenName() == null || getMenuName() == null) {
            return
        }
        val rankingGenre = getRankingGenre() ?: return
        if (rankingGenre.type == null) {
            return
        }
        val param = LineAnalyticsUtil.ParamBuilder()
        param.put("screen", getScreenName())
        param.put("menu", getMenuName())
        param.put("click_target", clickTarget)
        param.setPosition(position)
        param.put("genre_id", rankingGenre.id)
        // Only book and product items carry an id parameter; other item types are logged without
        // one.
        when (item.type) {
            ItemType.BOOK -> {
                param.setBookId(item.book.id)
            }
            ItemType.PRODUCT -> {
                param.setProductId(item.product.id)
            }
            else -> {}
        }
        LineAnalyticsUtil.logClick(param.params)
    }

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun sendImpEvent() {
        // Impressions are throttled by intervalCheck, and any call inside the interval does
        // nothing.
        if (intervalCheck.isWithinInterval) {
            return
        }
        if (activity == null || getScreenName() == null || getMenuName() == null || adapter == null || listView == null) {
            return
        }
        val listView = listView!!
        var first = listView.firstVisiblePosition
        val last = listView.lastVisiblePosition
        val param = LineAnalyticsUtil.ParamBuilder()
        param.put("screen", getScreenName())
        param.setMenu(getMenuName())
        val itemList = LineAnalyticsUtil.ItemListBuilder()
        try {
            // Visible list positions include headers and footers. With 2 headers, first=0 and
            // last=6, positions 0 and 1 are skipped and 2..6 map to adapter rows 0..4. The count
            // check drops footer positions past the last row.
            val headerViewsCount = listView.headerViewsCount
            while (first <= last) {
                if (first >= headerViewsCount && first - headerViewsCount < adapter!!.count) {
                    val item =
                        adapter!!.getItem(first - listView.headerViewsCount)
                    if (item != null && !loggedItemIds.contains(item.id)) {
                        val obj = LineAnalyticsUtil.LAEventObject()
                        obj.position = first - headerViewsCount
                        when (item.type) {
                            ItemType.BOOK -> {
                                obj.name = "book_id"
                                obj.value = item.book.id
                            }
                            ItemType.PRODUCT -> {
                                obj.name = "product_id"
                                obj.value = item.product.id
                            }
                            else -> {}
                        }
                        itemList.addEvent(obj)
                        loggedItemIds.add(item.id)
                    }
                }
                first++
            }
            // An event is sent only when at least one new item was seen. genre_id is put into the
            // finished map rather than through the builder.
            if (!itemList.items.isEmpty()) {
                param.setItemList(itemList.toString())
                val allParams = param.params
                val rankingGenre = getRankingGenre()
                if (rankingGenre != null) {
                    allParams["genre_id"] = rankingGenre.id
                }
                LineAnalyticsUtil.logImpressionMap(allParams)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Calls are ignored while a load is running or when the genre or its type is missing, and
     * unknown genre types return before any request. After page 2 has loaded, currentPage is 2, so
     * page 3 is requested.
     */
    override fun loadInitialData() {
        if (isLoading) {
            return
        }
        val rankingGenre = getRankingGenre() ?: return
        if (rankingGenre.type == null) {
            return
        }
        val nextPage = currentPage + 1
        val apiCall: Call<StoreRankingListResponse>
        apiCall = when (getGenreType()) {
            GenreType.FREE_BOOK_NEW -> {
                tagApi.getFreeNewBookList(
                    rankingGenre.id, nextPage
                )
            }
            GenreType.FREE_BOOK_RANKING -> {
                tagApi.getFreeBookRankingList(
                    rankingGenre.id, nextPage
                )
            }
            GenreType.BOOK_RANKING -> {
                tagApi.getBookRanking(rankingGenre.id, nextPage)
            }
            GenreType.BOOK_NEW -> {
                tagApi.getNewBookList(
                    rankingGenre.id, nextPage
                )
            }
            else -> return
        }
        // The centre progress view and the footer loading view are both shown while the request is
        // queued.
        progressView?.visibility = View.VISIBLE
        apiCall.enqueue(rankingCallback)

        showLoadingView()
    }

    private val rankingCallback: ApiCallback<StoreRankingListResponse> = object : ApiCallback<StoreRankingListResponse>() {
        override fun failure(response: ApiResponse) {
            super.failure(response)

            if (isAdded) {
                rankingListener!!.onLoadFailed(getRankingGenre(), response)
            }
            hideLoadingView2()
            hideProgress(this@StoreRankingListFragment)
        }

        // The server's page and hasNext replace currentPage and hasMore. The result is checked for
        // products, then books, then items, and only the first shape found is used.
        override fun success(response: StoreRankingListResponse) {
            val res = response as StoreRankingListResponse
            super.success(res)
            if (isAdded) {
                val r = res.result
                hasMore = r.isHasNext
                currentPage = r.page
                if (r.hasData()) {
                    handleItems(r!!.products)
                } else if (r.hasBooks()) {
                    // Books are not shown yet. Their ids are sent for promotion info, and
                    // promotionCallback adds them once it has that data.
                    pendingBooks = r!!.books
                    val bookList = pendingBooks!!.stream()
                        .map { it.id }
                        .collect(Collectors.toList())
                    val body = RequestBodyPromotionInfoList(bookList)
                    garriFenApi.getPromotionInfoList(body)
                        .enqueue(promotionCallback)
                } else if (r.hasItems()) {
                    handleItems(r!!.items)
                }
            }
            hideLoadingView2()
        }

        // Page 1 replaces a non-empty list, as after a cache reset or a restore; later pages
        // append. For example, page 1 on an empty list adds its rows and page 2 appends after
        // them.
        private fun handleItems(items: Collection<BookDTO>) {
            if (currentPage == 1) {
                if (!adapter!!.isEmpty) {
                    adapter!!.replaceAll(items)
                } else {
                    adapter!!.addAll(items)
                }
            } else {
                adapter!!.addAll(items)
            }

            adapter!!.notifyDataSetChanged()
            hideLoadingView2()
            hideProgress(this@StoreRankingListFragment)
        }
    }

    private val promotionCallback = object : ApiCallback<PromotionInfoListResponse>() {
        override fun failure(response: ApiResponse) {
            super.failure(response)

            if (isAdded) {
                rankingListener?.onLoadFailed(
                    getRankingGenre(),
                    response
                )
            }
            hideLoadingView2()
            hideProgress(this@StoreRankingListFragment)
        }

        // When the first page arrives over existing rows, the availability map is cleared and the
        // rows are replaced. Otherwise the new availability is merged in and the books are
        // appended. If pendingBooks is null, only the progress views change.
        override fun success(response: PromotionInfoListResponse) {
            val r = response as PromotionInfoListResponse
            super.success(r)

            if (pendingBooks != null && adapter != null) {
                adapter!!.let { a ->
                    if (currentPage == 1 && !a.isEmpty) {
                        val availability = r.result
                        a.promotionAvailability.clear()
                        a.updatePromotionAvailability(availability)

                        a.replaceAll(pendingBooks)
                    } else {
                        a.updatePromotionAvailability(r.result)
                        a.addAll(pendingBooks!!)
                    }
                    a.notifyDataSetChanged()
                    pendingBooks = null
                }
            }

            hideLoadingView2()
            hideProgress(this@StoreRankingListFragment)
        }
    }

    /**
     * Reads the genre type stored under KEY_GENRE_TYPE, and returns null when the fragment has no
     * arguments.
     */
    fun getGenreType(): GenreType? {
        return if (arguments != null) arguments!!.getSerializable(KEY_GENRE_TYPE) as GenreType? else null
    }

    /**
     * Reads the RankingGenre stored under KEY_GENRE, and returns null when the fragment has no
     * arguments. Several log calls force-unwrap this value.
     */
    fun getRankingGenre(): RankingGenre? {
        return if (arguments != null) arguments!!.getSerializable(KEY_GENRE) as RankingGenre? else null
    }

    /**
     * Returns null for FREE_BOOK_RANKING and unknown types, which turns off click and impression
     * logging for those lists.
     */
    fun getMenuName(): String? {
        return when (getGenreType()) {
            GenreType.FREE_BOOK_NEW -> {
                "new_free_book_list"
            }
            GenreType.BOOK_RANKING -> {
                "selling_ranking_list"
            }
            GenreType.BOOK_NEW -> {
                "new_book_list"
            }
            else -> null
        }
    }

    override fun getScreenName(): String? {
        return when (getGenreType()) {
            GenreType.FREE_BOOK_NEW -> {
                "new_book_campaign"
            }
            GenreType.FREE_BOOK_RANKING -> {
                "ranking_campaign"
            }
            GenreType.BOOK_RANKING -> {
                "ranking_book"
            }
            GenreType.BOOK_NEW -> {
                "new_book"
            }
            else -> null
        }
    }

    /**
     * The parent fragment gets this genre with each event, so one parent can serve several of
     * these lists.
     */
    interface RankingListListener {
        fun onNavBarHide(genre: RankingGenre?)
        fun onScrollToTop(genre: RankingGenre?)
        fun onLoadFailed(
            genre: RankingGenre?,
            response: ApiResponse
        )
    }

    /**
     * The next page needs no separate path, because loadInitialData always requests currentPage +
     * 1.
     */
    override fun loadNextPage() {
        loadInitialData()
    }

    override fun getAdapter(): BaseAdapter? {
        return adapter
    }

    override fun reloadData() {
    }

    companion object {
        const val KEY_GENRE = "key_genre"
        const val KEY_GENRE_TYPE = "KEY_GENRE_TYPE"
        private const val CACHE_TIME =  4 * 60 * 60 * 1000L  // 4時間
        /**
         * Takes the fragment as a parameter so that the anonymous callbacks can hide its centre
         * progress view.
         */
        private fun hideProgress(fragment: StoreRankingListFragment) {
            fragment.progressView?.visibility = View.GONE
        }
    }
}
