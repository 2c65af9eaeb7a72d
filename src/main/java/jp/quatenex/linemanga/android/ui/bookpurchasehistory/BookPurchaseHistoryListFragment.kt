/*
 * Shows one page-loaded list of purchase history (by date, alphabetical, search results or
 * periodic) inside a parent history screen, with the list kind read from the fragment arguments.
 * The fragment gets its view model from the enclosing BookPurchaseHistoryFragment, so sibling
 * lists share one set of loaders, and it binds to whichever loader's list and loading-state
 * LiveData match its type. A scroll listener calls loadMore as the user nears the end of the list,
 * and bookshelf status callbacks and NoBookFileFoundEvent ask the view model to refresh shelf
 * data. Tapping a row opens a detail screen, while the download button either fetches book details
 * and starts adding the book to the shelf or opens the already-downloaded book.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType
import jp.quatenex.linemanga.android.databinding.BookPurchaseHistoryListMainBinding
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.download.BookStatusListener
import jp.quatenex.linemanga.android.download.BookStatusObserver
import jp.quatenex.linemanga.android.eventbus.NoBookFileFoundEvent
import jp.quatenex.linemanga.android.fragment.BaseSearchListTouchDetectFragment
import jp.quatenex.linemanga.android.fragment.BookDetailFragment
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui_core.extensions.click
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.utils.ViewerUtil
import timber.log.Timber

class BookPurchaseHistoryListFragment : BaseSearchListTouchDetectFragment(),
    BookPurchaseHistoryListItemClickListener {

    /**
     * Scoped to hostParentFragment rather than to this fragment, so every list under the same
     * parent gets the same view model instance and loader state.
     */
    private val viewModel: BookPurchaseHistoryViewModel by viewModels({ hostParentFragment })
    /**
     * Lazy, so historyType is first read on first access, after the arguments set by newInstance
     * exist; the choice is fixed for the fragment's lifetime.
     */
    private val loadingState: LiveData<AutoPagingLoadingStateNotifiable.LoadingState> by lazy {
        when (historyType) {
            BookPurchaseHistoryType.DATE -> viewModel.dateLoader.loadingState
            BookPurchaseHistoryType.ALPHABETICAL -> viewModel.alphabeticalLoader.loadingState
            BookPurchaseHistoryType.SEARCH -> viewModel.searchLoader.loadingState
            BookPurchaseHistoryType.PERIODIC -> viewModel.periodicLoader.loadingState
        }
    }
    private val histories: LiveData<List<BuyHistoryUIModel>> by lazy {
        when (historyType) {
            BookPurchaseHistoryType.DATE -> viewModel.dateLoader.historyList
            BookPurchaseHistoryType.ALPHABETICAL -> viewModel.alphabeticalLoader.historyList
            BookPurchaseHistoryType.SEARCH -> viewModel.searchLoader.historyList
            BookPurchaseHistoryType.PERIODIC -> viewModel.periodicLoader.historyList
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while a view
     * exists.
     */
    private var adapter: BookPurchaseHistoryRecyclerAdapter? = null
    internal var binding: BookPurchaseHistoryListMainBinding? = null
    private val bookApi = LineManga.createApi(BookApi::class.java)

    private var bookStatusObserver: BookStatusObserver? = null

    /**
     * Created in onCreate; the click handlers ignore taps while isWithinInterval() is true. The
     * scroll listener keeps its own separate instance.
     */
    private var checkInterval: CheckIntervalBoolean? = null
    /**
     * Registered for the fragment's whole lifetime, not just its view's, so these callbacks only
     * touch the view model and never the binding.
     */
    private val bookStatusListener: BookStatusListener = object : BookStatusListener {
        override fun onAddedToBookshelf(book: Book?) {
            viewModel.updateForBookShelfData()
        }

        override fun onDownloadStart(book: Book?) {
            // pass
        }

        override fun onDownloadFinished(book: Book?) {
            viewModel.updateForBookShelfData()
        }

        // Because the view model is shared, the expired book is removed from all four loaders, not
        // just the one this list shows.
        override fun onTermExpired(book: Book?) {
            // A null book is ignored.
            book ?: return
            viewModel.dateLoader.removeItem(book.id)
            viewModel.periodicLoader.removeItem(book.id)
            viewModel.alphabeticalLoader.removeItem(book.id)
            viewModel.searchLoader.removeItem(book.id)
            // The per-book expiry alert is only shown while this fragment is resumed.
            if (!paused) {
                ViewerUtil.showAlertDialog(getString(R.string.bookshelf_expiration_notice_per_book, book.name), fragmentManager)
            }
        }
    }

    /**
     * Read afresh from the arguments on every access; requireArguments throws if no arguments were
     * set.
     */
    private val historyType: BookPurchaseHistoryType
        get() = requireArguments().getSerializable("key_book_purchase_history_type") as BookPurchaseHistoryType
    private val isPeriodic: Boolean
        get() = historyType == BookPurchaseHistoryType.PERIODIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy.
        bookStatusObserver = BookStatusObserver(bookStatusListener).apply {
            register(requireActivity())
        }
        checkInterval = CheckIntervalBoolean()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with unregister in onDestroyView, so events are only received while a view
        // exists.
        EventBus.getDefault().register(this@BookPurchaseHistoryListFragment)
        binding = BookPurchaseHistoryListMainBinding.inflate(inflater, container, false)
        val view = binding!!.root
        // Sets up the empty-state panel: search lists show a not-found message with no button,
        // while the other lists get one button that switches tab, to HOME for periodic and to
        // STORE otherwise.
        binding!!.secondButton.visibility = View.GONE
        when (historyType) {
            BookPurchaseHistoryType.SEARCH -> {
                binding!!.titleText.setText(R.string.book_not_found)
                binding!!.firstButton.visibility = View.GONE
                binding!!.iconImage.setImageResource(R.drawable.message_icon)
            }
            else -> {
                binding!!.titleText.setText(if (isPeriodic) R.string.no_purchased_serial_comic else R.string.purchase_history_label_empty)
                binding!!.firstButton.setText(if (isPeriodic) R.string.go_to_recommendation_tab else R.string.visit_store)
                binding!!.firstButton.click {
                    if (isPeriodic) {
                        this.switchTab(LineMangaBaseTabActivity.TabType.HOME)
                    } else {
                        this.switchTab(LineMangaBaseTabActivity.TabType.STORE)
                    }
                }
                binding!!.firstButton.visibility = View.VISIBLE
                binding!!.iconImage.setImageResource(R.drawable.message_icon)
            }
        }
        // The content and frame containers start hidden.
        binding!!.contentLayout.visibility = View.GONE
        binding!!.bookList.layoutManager = LinearLayoutManager(requireActivity())
        binding!!.frameContainer.visibility = View.GONE

        // The adapter gets the view lifecycle owner and the shared loading state, so it lives no
        // longer than this view.
        adapter = BookPurchaseHistoryRecyclerAdapter(viewModel, loadingState, viewLifecycleOwner, historyType, this)
        binding!!.bookList.adapter = adapter!!
        // A new listener is made for each view, so its errorShown flag starts false each time the
        // view is recreated.
        binding!!.bookList.addOnScrollListener(AutoPagingRecyclerViewScrollListener())

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        bookStatusObserver?.unregister()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this@BookPurchaseHistoryListFragment)

        super.onDestroyView()
        // Cleared after super so the destroyed view hierarchy is not held by the fragment, which
        // can outlive its view on the back stack.
        binding = null
        adapter = null
    }

    private var paused = false

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two observers of the same class, told apart by the second argument: 0 for the loading
        // state and 1 for the history list.
        loadingState.observe(viewLifecycleOwner, BookPurchaseHistoryObserver(this, 0))
        histories.observe(viewLifecycleOwner, BookPurchaseHistoryObserver(this, 1))
        // The first page is requested only when the adapter reports no data items.
        if (adapter!!.getDataItemCount() == 0) {
            loadMore()
        }
    }


    /**
     * Sends the paging request to the view model method that matches this list's type; the
     * matching loader's LiveData then publishes the result.
     */
    fun loadMore() {
        when (historyType) {
            BookPurchaseHistoryType.DATE -> viewModel.loadMoreForDate()
            BookPurchaseHistoryType.ALPHABETICAL -> viewModel.loadMoreForAlphabetical()
            BookPurchaseHistoryType.SEARCH -> viewModel.loadMoreForSearch()
            BookPurchaseHistoryType.PERIODIC -> viewModel.loadMoreForPeriodic()
        }
    }

    override fun getScreenName(): String? {
        return null
    }

    /**
     * Greenrobot EventBus finds this handler by the name onEvent and its parameter type, so it
     * must stay public and keep that name.
     */
    fun onEvent(event: NoBookFileFoundEvent?) {
        viewModel.updateForBookShelfData()
    }

    /**
     * Requests the next page when scrolling brings the last visible row close enough to the end,
     * at most once per scroll callback.
     */
    inner class AutoPagingRecyclerViewScrollListener : RecyclerView.OnScrollListener() {

        private val threshold = 2
        private var errorShown = false
        private val checkInterval = CheckIntervalBoolean()

        // True when the last visible row has reached the paging threshold near the end of the list.
        private fun isNearBottom(layoutManager: LinearLayoutManager): Boolean {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val lastAdapterItemPosition = layoutManager.itemCount
            val visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1
            // The trigger position sits threshold + 5 rows before the end. Example: 30 items gives
            // 23, so last visible position 21 (21+1 < 23) does not trigger and 22 (22+1 = 23)
            // does. With fewer than 8 items the value is negative, so any scroll counts as near
            // the bottom.
            val lastItemPositionThreshold = (lastAdapterItemPosition - threshold) - 5
            return !(visibleItemCount == 0 || lastVisibleItemPosition + 1 < lastItemPositionThreshold)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            recyclerView.layoutManager?.let {
                with(this) {
                    if (!isNearBottom(it as LinearLayoutManager)) {
                        return
                    }
                }
                // A null loading state counts as not idle here, since null == false is false, so
                // no page is requested until a state has been published.
                if (this@BookPurchaseHistoryListFragment.loadingState.value?.isLoading == false) {
                    val hasNext = when (historyType) {
                        BookPurchaseHistoryType.DATE -> this@BookPurchaseHistoryListFragment.viewModel.dateLoader.hasNext
                        BookPurchaseHistoryType.ALPHABETICAL -> this@BookPurchaseHistoryListFragment.viewModel.alphabeticalLoader.hasNext
                        BookPurchaseHistoryType.SEARCH -> this@BookPurchaseHistoryListFragment.viewModel.searchLoader.hasNext
                        BookPurchaseHistoryType.PERIODIC -> this@BookPurchaseHistoryListFragment.viewModel.periodicLoader.hasNext
                    }
                    if (hasNext) {
                        // When offline, the network error is shown once; the flag is reset only
                        // after a later call to loadMore, so repeated scrolling while offline does
                        // not repeat the message.
                        if (LineManga.getInstance().isNetworkConnected()) {
                            this@BookPurchaseHistoryListFragment.loadMore()
                            errorShown = false
                        } else {
                            if (!errorShown) {
                                this@BookPurchaseHistoryListFragment.showMessage(
                                    this@BookPurchaseHistoryListFragment.getString(R.string.network_error),
                                    null,
                                    null,
                                    null
                                )
                                errorShown = true
                            }
                        }
                    }
                }
            }
        }

        /**
         * Updates the listener's own interval checker when scrolling stops; this is a different
         * instance from the fragment's checkInterval used by the click handlers.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkInterval.updateAccessTime()
            }
        }
    }

    /**
     * Periodic rows open product detail only for BOOK items with a non-empty productId and do
     * nothing otherwise; every other list opens BookDetailFragment by bookId.
     */
    override fun onItemClick(history: BuyHistoryUIModel) {
        if (checkInterval?.isWithinInterval() == true) {
            return
        }

        if (isPeriodic) {
            if (history.type == ItemType.BOOK && !TextUtils.isEmpty(history.productId)) {
                openProductDetailById(history.productId)
            }
        } else {
            openFragment(BookDetailFragment.newInstance(history.bookId, false))
        }
    }

    override fun onDownloadClick(history: BuyHistoryUIModel) {
        if (checkInterval?.isWithinInterval() == true) {
            return
        }

        // Only NOT_DOWNLOADED and DOWNLOADED act; any other state is ignored.
        when (history.downloadState) {
            BuyHistoryUIModel.DownloadState.NOT_DOWNLOADED -> {
                val progressDialogFragment = SimpleProgressDialogFragment.newInstance()
                // Shown as non-cancelable under a fixed tag so dismissProgressDialog can find it
                // later; a failure to show is only logged and the request is still sent.
                progressDialogFragment.isCancelable = false
                try {
                    progressDialogFragment.show(childFragmentManager, "progress_dialog_fragment")
                } catch (e: Exception) {
                    Timber.e(e)
                }
                bookApi.getBookDetail(history.bookId, 0, 0).enqueue(object : ApiCallback<BookDetailResult>() {
                    // Maps the response status to a message with errorStringIdByStatus, then
                    // dismisses the progress dialog.
                    override fun failure(response: ApiResponse) {
                        val string = getString(errorStringIdByStatus(response.status))
                        this@BookPurchaseHistoryListFragment.showMessage(string, null, null, null)
                        dismissProgressDialog(this@BookPurchaseHistoryListFragment)
                    }

                    // The dialog is dismissed before the isAdded check so it is dismissed even
                    // when the fragment has since been detached; the rest runs only while
                    // attached.
                    override fun success(response: BookDetailResult) {
                        super.success(response)
                        dismissProgressDialog(this@BookPurchaseHistoryListFragment)
                        if (this@BookPurchaseHistoryListFragment.isAdded) {
                            val book: Book = response.result.book
                            val integratedProduct = response.result.integratedProduct
                            // Fills the book from the integrated product when one is present and
                            // attaches the product list before the book is used.
                            integratedProduct?.copyToBook(book)
                            book.products = response.result.products
                            // A result without a book id is reported as a generic error and
                            // nothing is added.
                            if (TextUtils.isEmpty(book.id)) {
                                this@BookPurchaseHistoryListFragment.showMessage(
                                    this@BookPurchaseHistoryListFragment.getString(R.string.error_default_message),
                                    null,
                                    null,
                                    null
                                )
                            } else {
                                // An existing shelf entry is looked up by book_unique_id but
                                // removed by id; then recordBookRead is called and
                                // ACTION_ADD_TO_BOOKSHELF is sent as a local broadcast.
                                if (BookShelfManager.getInstance().containsBook(book.book_unique_id)) {
                                    BookShelfManager.getInstance().removeBook(book.id)
                                }
                                this@BookPurchaseHistoryListFragment.recordBookRead(book)
                                val activity = this@BookPurchaseHistoryListFragment.activity
                                if (null != activity) {
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                        Intent().setAction("jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF")
                                    )
                                }
                            }
                        }
                    }
                })
            }
            // A downloaded row opens the book from bookshelf data looked up by bookUniqueId; if no
            // such data exists, the shelf data is refreshed instead of opening anything.
            BuyHistoryUIModel.DownloadState.DOWNLOADED -> {
                val data = BookShelfManager.getInstance().getBookShelfData(history.bookUniqueId)
                if (data != null) {
                    (activity as LineMangaMainActivity).openBook(data)
                } else {
                    viewModel.updateForBookShelfData()
                }
            }
            else -> {
                // pass
            }
        }
    }

    // The view model is shared with the enclosing BookPurchaseHistoryFragment.
    private val Fragment.hostParentFragment: Fragment
        get() {
            // Uses the direct parent when it is a BookPurchaseHistoryFragment, otherwise the
            // grandparent without checking its type; requireParentFragment throws when there is no
            // parent.
            return when (val parent = this.requireParentFragment()) {
                is BookPurchaseHistoryFragment -> parent
                else -> parent.requireParentFragment()
            }
        }

    companion object {
        /**
         * The type key here must match the key read by historyType, which casts it back to
         * BookPurchaseHistoryType.
         */
        fun newInstance(type: BookPurchaseHistoryType, searchWord: String?) = BookPurchaseHistoryListFragment().apply {
            arguments = bundleOf(
                "key_book_purchase_history_type" to type,
                "key_book_purchase_history_search_word" to searchWord
            )
        }

        /**
         * Static so the API callback can pass the fragment in. It finds the dialog by the tag used
         * in onDownloadClick and dismisses it with state loss allowed, so it also works after
         * state is saved; any exception, such as reading childFragmentManager while detached, is
         * only logged.
         */
        private fun dismissProgressDialog(fragment: BookPurchaseHistoryListFragment) {
            try {
                val dialogFragment = fragment.childFragmentManager.findFragmentByTag("progress_dialog_fragment") as SimpleProgressDialogFragment?
                Timber.d("dialog:%s", dialogFragment)
                dialogFragment?.dismissAllowingStateLoss()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
