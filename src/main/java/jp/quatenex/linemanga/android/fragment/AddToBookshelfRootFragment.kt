/*
 * Fetches the user's purchase history page by page, stores it in the local bookshelf, and hosts an
 * AddToBookshelfFragment child that lists books with search-result children stacked over it.
 * onCreate starts the chain: book history is paged from BookshelfApi and saved through
 * BookShelfManager, and only then is periodic history paged from PeriodicApi. loadState records
 * where that chain stands, and onLoadStateChanged forwards each outcome to the visible child.
 * Search submit, cancel, text clearing and back all act on the child back stack, and search only
 * works once loading has finished (state 3).
 */
package jp.quatenex.linemanga.android.fragment

import android.os.Bundle
import app.bookshelf.realm.BookShelfRealmTask
import java.util.concurrent.atomic.AtomicReference
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.greenrobot.event.EventBus
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.BookshelfApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse
import jp.quatenex.linemanga.android.api.util.ParameterUtil
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.databinding.FragmentAddToBookshelfRootBinding
import jp.quatenex.linemanga.android.eventbus.PurchaseBookShelfEditModeEvent
import jp.quatenex.linemanga.android.extensions.toBook
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.BookShelfSection
import jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfMode
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.utils.dpToPx

class AddToBookshelfRootFragment: BaseSearchBarAnimationFragment(), BaseSearchListTouchDetectFragment.OnListTouchListener {

    companion object {
        /**
         * Serves as the "no stored buy epoch" marker when building history requests, and as the
         * count the shelf's items must exceed before the search bar replaces the title bar.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun newInstanceByProductId(productId: String?) = AddToBookshelfRootFragment().apply {
            arguments = Bundle().apply {
                putString("product_id", productId)
            }
        }

        @JvmStatic
        fun newInstanceByFilter(filterType: FilterType) = AddToBookshelfRootFragment().apply {
            arguments = Bundle().apply {
                putString("filter", filterType.name)
            }
        }
    }

    private var binding: FragmentAddToBookshelfRootBinding? = null
    private val bookApi: BookshelfApi = LineManga.createApi(BookshelfApi::class.java)
    private val periodicApi: PeriodicApi = LineManga.createApi(PeriodicApi::class.java)
    /**
     * Collects every page of book history across chained requests; it is cleared only when a full
     * refresh starts, so an incremental load keeps appending.
     */
    private var bookList: ArrayList<Book> = arrayListOf()
    private var periodicBookList: ArrayList<Book> = arrayListOf()
    // 0: idle, 1: loading, 2: failed to load, 3: finished loading
    private var loadState: Int = 0
    /**
     * When true, book history is fetched from epoch 0 and the result replaces the stored BOOK
     * section instead of being added to it; it is read from PrefUtils in onCreate and set again
     * when the server asks for a refresh or the purchased count disagrees.
     */
    private var refreshBookList: Boolean = false
    /**
     * Periodic counterpart of refreshBookList; it starts false and is set only by responses in
     * enqueuePeriodicHistory.
     */
    private var refreshPeriodicList: Boolean = false
    /**
     * Null until onCreateView runs; onLoadStateChanged treats null as search allowed.
     */
    private var mode: AddToBookshelfMode? = null
    private lateinit var filterType: FilterType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields across activity recreation, so loadState and both
        // lists survive and onCreateView can replay a finished load.
        retainInstance = true
        // Only notifies; loadState itself stays 0, so the guard in loadBookPurchaseHistory lets
        // the first load through. No binding exists yet, so no child receives this.
        onLoadStateChanged(1)
        val bookShelfManager = BookShelfManager.getInstance()
        activity?.let {
            BookShelfRealmExecutor.execute(BookShelfRealmTask(bookShelfManager, AtomicReference<Any>(), 1))
        }
        // Read before loading, so a refresh flagged earlier (after a count mismatch or a failed
        // save) is carried out now.
        refreshBookList = PrefUtils.getInstance(requireContext()).refreshPurchaseList()
        loadBookPurchaseHistory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentAddToBookshelfRootBinding.inflate(inflater, container, false)
        binding = view
        view.headerLayout.headerBaseInside.setBackgroundColor(resources.getColor(R.color.manga_bg_01_2));
        view.headerLayout.headerLeftText.setText(R.string.go_to_add_book);
        view.headerLayout.headerLeftText.visibility = View.VISIBLE;

        view.headerLayout.headerBackIcon.visibility = View.VISIBLE;
        view.headerLayout.headerBackIcon.setImageResource(R.drawable.btn_top_back);
        ViewUtils.setClickListener(view.headerLayout.headerBackButton, BackButtonClickListener(this))
        view.headerLayout.headerBackButton.setPadding(18.dpToPx(), 0, 0, 0)

        val margin = view.headerSearchLayout.searchIcon.layoutParams as ViewGroup.MarginLayoutParams
        margin.leftMargin = 18.dpToPx()
        margin.rightMargin = 10.dpToPx()

        view.headerSearchLayout.searchIcon.layoutParams = margin

        // requireArguments throws if no bundle was set, and valueOf throws for an unknown name; a
        // missing key yields ALL.
        filterType = FilterType.valueOf(requireArguments().getString("filter", FilterType.ALL.name))
        // With no bundle, both IDs become an empty string, which selects PRODUCT_LIST_MODE below.
        val productId: String? = if (arguments != null) arguments?.getString("product_id") else ""
        val seriesId: String? = if (arguments != null) arguments?.getString("series_id") else ""
        mode = if (productId.isNullOrBlank()) {
            AddToBookshelfMode.PRODUCT_LIST_MODE
        } else {
            AddToBookshelfMode.BOOK_LIST_MODE
        }
        mode?.let { mode ->
            if (childFragmentManager.findFragmentByTag(mode.name) == null) {
                val fragment = AddToBookshelfFragment()
                fragment.arguments = Bundle().apply {
                    putString("args_type", mode.name)
                    putString("args_product_id", productId)
                    putString("args_series_id", seriesId)
                    putString("args_filter", filterType.name)
                }
                childFragmentManager.beginTransaction()
                    .replace(view.fragmentContainer.id,
                        fragment,
                        mode.name)
                    .commitAllowingStateLoss()
            }
        }
        setSearchInput(view.headerSearchLayout.edittext)
        titleBar = view.headerLayout.root
        searchBar = view.headerSearchLayout.root
        setCancelButton(view.searchLayout)
        setClearButton(view.headerSearchLayout.searchClearButton)
        setSearchButton(view.headerSearchLayout.searchButton)
        // The title bar shows first; onLoadStateChanged clears this once loading finishes on a
        // non-empty shelf.
        showTitleBar = true
        // The load may have ended while no view existed, since the instance is retained, so a
        // failed or finished state is sent again to reach the child in the new container.
        if (loadState == 2 || loadState == 3) {
            onLoadStateChanged(loadState)
        }
        return view.root
    }

    private class BackButtonClickListener(owner: Fragment): WeakReferenceClickListener<Fragment>(owner) {
        /**
         * Resolves the owner through get() at click time and does nothing when that yields null or
         * another fragment type.
         */
        override fun onClick(v: View?) {
            get()?.let {
                (it as? AddToBookshelfRootFragment)?.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onBackPressed2(): Boolean {
        // Closes search results first: if the child back stack pops an entry, the press is
        // consumed. Otherwise an edit-mode event is posted on the default EventBus and the base
        // class decides.
        if ( childFragmentManager.backStackEntryCount > 0) {
            if (childFragmentManager.popBackStackImmediate()) {
                return true
            }
        }
        EventBus.getDefault().post(PurchaseBookShelfEditModeEvent())
        return super.onBackPressed2()
    }

    override fun onSearchSubmitted(query: String) {
        dismissKeyboard()

        // Searches are ignored until both histories are stored (state 3), though the keyboard is
        // dismissed either way.
        if (loadState != 3) return

        val searchTag = AddToBookshelfMode.PRODUCT_SEARCH_MODE.name
        if (TextUtils.isEmpty(query)) return
        val containerId = binding!!.fragmentContainer.id
        val currentFragment = getCurrentChildFragment()
        // Keeps at most one search child on the back stack: a new query over a search result
        // replaces it, while the first search is added over the list child with a back stack
        // entry. For example, list → search "a" → search "b" leaves one entry, and one pop shows
        // the list again.
        childFragmentManager.beginTransaction().also {
            if (currentFragment != null) {
                if (currentFragment.tag == searchTag) {
                    it.replace(containerId, AddToBookshelfFragment.newInstance(query, filterType), searchTag)
                } else {
                    it.add(containerId, AddToBookshelfFragment.newInstance(query, filterType), searchTag).addToBackStack(searchTag)
                }
            } else {
                it.add(containerId, AddToBookshelfFragment.newInstance(query, filterType), searchTag).addToBackStack(searchTag)
            }
        }.commitAllowingStateLoss()
    }

    override fun onSearchTextChanged(text: String) {
        val childFragmentManager = childFragmentManager
        // Clearing the text pops the search result and returns to the list child.
        if (TextUtils.isEmpty(text) && childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
    }

    override fun prepareSearch() {
    }

    override fun onSearchStart() {
    }

    override fun onSearchCancelled() {
        val childFragmentManager = childFragmentManager
        // Cancel drops any search result, then resets the input and hides the keyboard.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
        clearSearchText()
        dismissKeyboard()
    }

    override fun onSearchClosed() {
        // The search bar comes back only after loading has finished.
        if (loadState != 3) return
        showSearchBar()
    }

    private fun onLoadStateChanged(state: Int) {
        // The title bar gives way to the search bar only when the mode allows search, loading has
        // finished and the shelf holds at least one item; state 3 with an empty shelf keeps the
        // title bar.
        if ((mode == null || mode!!.searchEnable) && state == 3 && BookShelfManager.getInstance().allItems.size > DEFAULT_VALUE) {
            showTitleBar = false
            updateSearchBarState()
        }
        // Every state, failure included, goes to the child in the container so that it can show
        // loading, error or content.
        val currentFragment: Fragment? = getCurrentChildFragment()
        if (currentFragment is AddToBookshelfFragment) {
            currentFragment.handleStateChange(state)
        }
    }

    override fun onListTouch() {
        if (isSearchBarVisible) {
            dismissKeyboard()
        }
    }

    override fun getScreenName(): String? {
        val currentFragment: Fragment? = getCurrentChildFragment()
        // Reports the visible child's screen name, so the value changes while search results are
        // shown.
        if (currentFragment is BaseInTabFragment) {
            return (currentFragment as BaseInTabFragment?)!!.screenName
        }
        return null
    }

    private fun getCurrentChildFragment(): Fragment? {
        // Null until onCreateView sets binding; callers then skip their child-specific work.
        return binding?.fragmentContainer?.let { childFragmentManager.findFragmentById(it.id) }
    }

    /**
     * Requests one page of book history since buyEpoch and chains the next page from its callback,
     * so pages arrive one at a time and in order; every page of one run gets the same buyEpoch.
     */
    private fun enqueueBookHistory(page: Int, buyEpoch: Int) {
        bookApi.getPurchaseHistory(ParameterUtil.createBookShelfPurchaseHistoryQueryMap(page, buyEpoch))
            .enqueue(object : ApiCallback<PurchaseHistoryWithBuyEpochResponse>() {

                override fun failure(apiResponse: ApiResponse) {
                    // Failures after the fragment has left its activity are dropped; otherwise an
                    // error dialog appears and the load is marked failed.
                    if (activity != null && isAdded) {
                        showErrorDialog(getString(errorStringIdByStatus(apiResponse.status)))
                        loadState = 2
                        onLoadStateChanged(loadState)
                    }
                }

                override fun success(apiResponse: PurchaseHistoryWithBuyEpochResponse) {
                    val response = apiResponse
                    super.success(response)
                    if (!isAdded || activity == null) return

                    // A server refresh request restarts once, from page 1 at epoch 0 with a
                    // cleared list; resetting loadState to 0 lets loadBookPurchaseHistory pass its
                    // guard. If a refresh is already running, the request is ignored and the page
                    // is processed normally. The flag is also saved, so an interrupted refresh
                    // resumes next time.
                    if (response.result.isRefreshRequest) {
                        if (!refreshBookList) {
                            PrefUtils.getInstance(requireContext()).putRefreshBookPurchaseList(true)
                            refreshBookList = true
                            loadState = 0
                            loadBookPurchaseHistory()
                            return
                        }
                    }
                    if (response.result.hasHistory()) {
                        val history = response.result.history
                        // Each page's entries are appended in reverse of their response order.
                        for (i in history.indices.reversed()) {
                            bookList.add(history[i].toBook())
                        }

                    } else if (response.result.purchasedCount != null && BookShelfManager.getInstance().getPurchasedCount(false) != response.result.purchasedCount) {
                        // A page without history whose purchasedCount differs from the stored
                        // non-periodic count means the shelf is out of step: a full refresh is
                        // flagged in memory and in preferences, and this load fails instead of
                        // continuing.
                        refreshBookList = true
                        PrefUtils.getInstance(requireContext()).putRefreshBookPurchaseList(true)
                        setLoadState(2)
                        return
                    }
                    // Periodic history starts only after the last book page.
                    if (response.result.isHasNext) {
                        enqueueBookHistory(response.result.page + 1, buyEpoch)
                    } else {
                        if (refreshBookList) {
                            val bookShelfManager = BookShelfManager.getInstance()
                            // On a refresh, the collected list is saved against the shelf's
                            // current BOOK items; only on success is the stored flag cleared and
                            // the periodic stage started, otherwise the flag stays set for the
                            // next attempt.
                            if (bookShelfManager.saveBooks(context, bookList, bookShelfManager.getRealmItems(BookShelfSection.BOOK), null)) {
                                PrefUtils.getInstance(requireContext()).putRefreshBookPurchaseList(false)
                                loadPeriodicPurchaseHistory()
                            } else {
                                setLoadState(2)
                            }
                        } else if (!CollectionUtils.isEmpty(bookList) && !BookShelfManager.getInstance().addBooksToShelf(bookList, true, null)) {
                            // Incremental path: failing to add the new books fails the load, while
                            // an empty list skips the add and moves on to periodic history.
                            setLoadState(2)
                        } else {
                            loadPeriodicPurchaseHistory()
                        }
                    }
                }
            })
    }

    /**
     * Has no loading guard, unlike loadBookPurchaseHistory, and is only reached from the book and
     * periodic callbacks.
     */
    private fun loadPeriodicPurchaseHistory() {
        val buyEpoch: Int
        if (refreshPeriodicList) {
            periodicBookList.clear()
            buyEpoch = DEFAULT_VALUE
        } else {
            buyEpoch = BookShelfManager.getInstance().getBuyEpoch(true)
        }
        // Resumes just past the stored periodic epoch: a stored 1500 requests 1501, while 0
        // (nothing stored, or a refresh) requests from 0.
        enqueuePeriodicHistory(1, if (buyEpoch != DEFAULT_VALUE) buyEpoch + 1 else 0)
    }

    /**
     * Same paging, refresh and count-check flow as enqueueBookHistory, but for periodic purchases,
     * the periodic list and the PERIODIC section; its last page ends the whole chain with state 3
     * instead of starting another stage.
     */
    private fun enqueuePeriodicHistory(page: Int, buyEpoch: Int) {
        periodicApi.getPeriodicPurchaseHistoryListWithBuyEpoch(ParameterUtil.createBookShelfPurchaseHistoryQueryMap(page, buyEpoch))
            .enqueue(object : ApiCallback<PurchaseHistoryWithBuyEpochResponse>() {

                override fun failure(apiResponse: ApiResponse) {
                    if (activity != null && isAdded) {
                        showErrorDialog(getString(errorStringIdByStatus(apiResponse.status)))
                        setLoadState(2)
                    }
                }

                override fun success(apiResponse: PurchaseHistoryWithBuyEpochResponse) {
                    val response = apiResponse
                    super.success(response)
                    if (!isAdded || activity == null) return

                    // A refresh request here restarts only the periodic stage and leaves the
                    // stored book history in place.
                    if (response.result.isRefreshRequest) {
                        if (!refreshPeriodicList) {
                            PrefUtils.getInstance(requireContext()).putRefreshPeriodicPurchaseList(true)
                            refreshPeriodicList = true
                            loadState = 0

                            loadPeriodicPurchaseHistory()
                            return
                        }
                    }
                    if (response.result.hasHistory()) {
                        val history = response.result.history
                        for (i in history.indices.reversed()) {
                            val book = history[i].toBook()
                            periodicBookList.add(book)
                        }
                    } else if (response.result.purchasedCount != null && BookShelfManager.getInstance().getPurchasedCount(true) != response.result.purchasedCount) {
                        // The mismatch check uses the periodic purchased count,
                        // getPurchasedCount(true).
                        refreshPeriodicList = true
                        PrefUtils.getInstance(requireContext()).putRefreshPeriodicPurchaseList(true)
                        setLoadState(2)
                        return
                    }
                    if (response.result.isHasNext) {
                        enqueuePeriodicHistory(response.result.page + 1, buyEpoch)
                    } else {
                        if (refreshPeriodicList) {
                            val bookShelfManager = BookShelfManager.getInstance()
                            // A successful save clears the stored periodic refresh flag and marks
                            // the load finished.
                            if (bookShelfManager.saveBooks(context, periodicBookList, bookShelfManager.getRealmItems(BookShelfSection.PERIODIC), null)) {
                                PrefUtils.getInstance(requireContext()).putRefreshPeriodicPurchaseList(false)
                                setLoadState(3)
                            }
                        } else if (!CollectionUtils.isEmpty(periodicBookList) && !BookShelfManager.getInstance().addBooksToShelf(periodicBookList, true, null)) {
                            setLoadState(2)
                        } else {
                            setLoadState(3)
                        }
                    }
                }
            })
    }

    /**
     * Keeps the stored state, which guards searching and view replay, in step with what the child
     * was told.
     */
    private fun setLoadState(state: Int) {
        loadState = state
        onLoadStateChanged(state)
    }

    private fun loadBookPurchaseHistory() {
        // Ignores a second start while one is running, and any start without an activity.
        if (loadState == 1 || activity == null) return
        loadState = 1
        // A full refresh discards collected books and starts from epoch 0; otherwise the stored
        // non-periodic buy epoch is the resume point, and the request starts one past it (1500 →
        // 1501).
        val buyEpoch: Int = if (refreshBookList) {
            bookList.clear()
            0
        } else {
            BookShelfManager.getInstance().getBuyEpoch(false)
        }
        enqueueBookHistory(1, if (buyEpoch != DEFAULT_VALUE) buyEpoch + 1 else 0)
    }
}
