/*
 * Shows the purchased books of one integrated id as a grid in which header rows span the full
 * width. Data comes from a PurchaseDetailBookViewModel bound in onViewCreated, which loads either
 * series books or plain books depending on a preference read at each call. Adapter callbacks push
 * detail, list and add-to-bookshelf fragments and log each action, while edit mode toggles a
 * one-time header notice and tells the parent PurchaseDetailFragment. The open-viewer flag
 * outlives view recreation through both arguments and saved state. Auto-download events, received
 * only between onStart and onStop, refetch data when a tapped row is still waiting.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.book

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.databinding.FragmentPurchaseDetailBookBinding
import jp.quatenex.linemanga.android.eventbus.AutoDownloadCompleteEvent
import jp.quatenex.linemanga.android.fragment.AddToBookshelfRootFragment
import jp.quatenex.linemanga.android.fragment.BaseBookShelfFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListFragment
import jp.quatenex.linemanga.android.ui.bookshelf.data.NewEpisodeAndCampaignMessage
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookItemListener
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailFragment
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailLogSender
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailViewModel
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseIntegratedProductDetailViewModel
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.Record
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductListFragment
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemRange
import jp.quatenex.linemanga.android.ui_core.livedata.DistinctObserver
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.util.FadeAnimator
import jp.quatenex.linemanga.android.utils.ParallelImageDownloader
import jp.quatenex.linemanga.android.utils.ViewerUtil
import timber.log.Timber

@AndroidEntryPoint
class PurchaseDetailBookFragment : Hilt_PurchaseDetailBookFragment(R.layout.fragment_purchase_detail_book) {

    /**
     * Non-null only from onViewCreated until the end of onDestroyView; every use goes through ?.
     * so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentPurchaseDetailBookBinding? = null

    private val purchaseDetailViewModel: PurchaseDetailViewModel by viewModels()

    private val integratedViewModel: PurchaseIntegratedProductDetailViewModel by viewModels()

    /**
     * Whether to open the viewer for the first book-shelf data event; it is cleared after that
     * first event and written back to arguments and saved state, so a rebuilt view does not open
     * the viewer again.
     */
    private var openViewer = false

    /**
     * Built lazily and kept for the fragment's lifetime rather than the view's, so editMode
     * survives view recreation. The listener can refer to bookAdapter because it is only called
     * after the lazy value exists.
     */
    private val bookAdapter: PurchaseDetailBookRecyclerViewAdapter by lazy {
        PurchaseDetailBookRecyclerViewAdapter(
            object : PurchaseDetailBookItemListener {
                override fun onItemClick(item: BookShelfData, position: Int) {
                    // Taps while editing neither open the viewer nor log a list click.
                    if (!bookAdapter.editMode) {
                        openBookViewer(item, position)
                        logSender.logListClick(item.id, "store", item.productId, "store")
                    }
                }

                // This row action asks for delete confirmation and logs a delete for the item's
                // id.
                override fun onPurchaseItemClick(item: BookShelfData) {
                    showDeleteConfirm(item)
                    logSender.logDeleteBook(item.id)
                }

                override fun onPurchaseClick(productId: String, bookId: String) {}

                override fun onListButtonClick() {
                    // Does nothing if no product id resolves for the integrated id. The push waits
                    // for the fetch callback and needs both an integratedProductId and a
                    // distributionStatus; bookId here is the fragment's argument.
                    binding?.viewModel?.getProductId(getIntegratedId())?.let { productId ->
                        integratedViewModel.fetchIntegratedProductDetail(
                            productId,
                            bookId
                        ) {
                            hideProgress()
                            val periodicProduct = integratedViewModel.result?.periodicProduct
                            integratedViewModel.result?.integratedProductId?.let { integratedProductId ->
                                integratedViewModel.distributionStatus?.let { distributionStatus ->
                                    pushFragment(
                                        IntegratedBookListFragment.newInstance(
                                            productId,
                                            periodicProduct,
                                            integratedProductId,
                                            distributionStatus
                                        )
                                    )
                                }
                            }
                        }
                        // Logged as soon as the request starts, before the detail fetch completes.
                        logSender.logBookListClick("store")
                    }
                }

                override fun onSeriesButtonClick() {
                    binding?.viewModel?.getBookTitle(getIntegratedId())?.let { bookTitle ->
                        pushFragment(SeriesProductListFragment.newInstance(bookTitle))
                        logSender.logSeriesClick(bookTitle, "store")
                    }
                }

                override fun onShareClick(productId: String) {}

                override fun onHomeButtonClick() {
                    binding?.viewModel?.getProductId(getIntegratedId())?.let { productId ->
                        pushFragment(IntegratedProductDetailFragment.createForProduct(productId))
                        logSender.logDescriptionClick("store")
                    }
                }

                override fun onAddButtonClick() {
                    binding?.viewModel?.getProductId(getIntegratedId())?.let { productId ->
                        val bookTitle = binding?.viewModel?.getBookTitle(getIntegratedId())
                        // With series summary mode on and a known title, the title is passed as
                        // "series_id" alongside the product id; otherwise only the product id is
                        // passed.
                        if (PrefUtils.getInstance(requireContext()).isShowSeriesSummaryMode() && bookTitle != null) {
                            pushFragment(AddToBookshelfRootFragment().apply {
                                arguments = Bundle().apply {
                                    putString("product_id", productId)
                                    putString("series_id", bookTitle)
                                }
                            })
                        } else {
                            pushFragment(AddToBookshelfRootFragment.newInstanceByProductId(productId))
                        }
                        logSender.logAddBook()
                    }
                }

                // currentlyInEditMode is the state before the tap, so logEditBook gets the old
                // state and logEditView gets the new one.
                override fun onEditButtonClick(currentlyInEditMode: Boolean) {
                    bookAdapter.editMode = !currentlyInEditMode
                    updateViewState(bookAdapter.editMode)
                    logSender.logEditBook(currentlyInEditMode, "store")
                    logSender.logEditView(bookAdapter.editMode)
                }

                override fun onEpisodeClick(eId: String) {}
            },
            imageDownloader
        )
    }

    private var addNoticeAnimator: FadeAnimator? = null

    private var newEpisodeAnimator: FadeAnimator? = null

    /**
     * Lazy so that onResume removes and re-adds the same observer instance.
     */
    private val newEpisodeObserver = lazy {
        DistinctObserver<NewEpisodeAndCampaignMessage> { message ->
            val gone = when {
                // Only a non-blank bookMessage shows the text; a null, empty or blank one hides
                // it.
                !message.bookMessage.isNullOrBlank() -> false
                else -> true
            }
            if (gone) {
                binding?.emptyText?.visibility = View.GONE
            } else {
                binding?.emptyText?.visibility = View.VISIBLE
                binding?.emptyText?.text = message.bookMessage
                // The message fades out 1.5 s after it appears; the delayed call goes to the
                // fragment's handler, which onDestroyView clears.
                newEpisodeAnimator?.let { animator ->
                    handler.postDelayed({ animator.fadeOut() }, 1500)
                }
            }
        }
    }

    /**
     * Throttles the list-view logging done on scroll.
     */
    private val intervalCheck = CheckIntervalBoolean()

    /**
     * Book ids already added to a list-view log; kept for the fragment's lifetime, so each id is
     * reported at most once across pauses, scrolls and view rebuilds.
     */
    private val sentBookIds = ArrayList<String>()

    /**
     * Lazy because requireContext and the integrated id need the fragment to be attached with its
     * arguments.
     */
    private val logSender by lazy {
        PurchaseDetailLogSender(
            context = requireContext(),
            defaultIntegratedId = getIntegratedId(),
            integratedIdResolver = { integratedViewModel.findBookShelfIdByProductId(it) },
            productResolver = { integratedViewModel.buildIntegratedProductId(it) }
        )
    }

    /**
     * Uses the fragment's lifecycle scope, so the same downloader keeps working when the view is
     * rebuilt from the back stack.
     */
    private val imageDownloader by lazy {
        // Each completed download batch refetches with a null next-page url, unlike reloadItems,
        // which passes bookId.
        ParallelImageDownloader(
            scope = lifecycle.coroutineScope,
            listener = object : ParallelImageDownloader.Listener {
                override fun onDownloadComplete() {
                    fetchBooks(null)
                }
            }
        )
    }

    /**
     * Bound to the main looper; onDestroyView drops everything posted here, but not work posted
     * through view handlers.
     */
    private val handler = Handler(Looper.getMainLooper())

    override val fragmentMode: BaseBookShelfFragment.FragmentMode
        get() = BaseBookShelfFragment.FragmentMode.BookShelf

    init {
        bookShelfMode = BaseBookShelfFragment.BookShelfMode.Books
    }

    override fun getTabTitle(): String? = null

    /**
     * Passes the bookId argument as the nextPageUrl of fetchBooks, the same as the first load in
     * onViewCreated.
     */
    override fun reloadItems() = fetchBooks(bookId)

    override fun onItemUpdated(bookShelfData: BookShelfData) {
        // Swaps in the new data for the BookRecord with the same id and leaves every other record
        // as it was; a null list becomes empty. Assigning a new list makes records' observers
        // fire.
        binding?.viewModel?.let { viewModel ->
            viewModel.records.value = viewModel.records.value
                ?.asSequence()
                ?.map { record ->
                    if (record is Record.BookRecord && record.bookShelfData.id == bookShelfData.id) {
                        record.copy(bookShelfData = bookShelfData)
                    } else {
                        record
                    }
                }
                ?.toList()
                .orEmpty()
        }
    }

    private fun fetchBooks(nextPageUrl: String?) {
        if (PrefUtils.getInstance(requireContext()).isShowSeriesSummaryMode()) {
            binding?.viewModel?.fetchSeriesBooks(getIntegratedId(), nextPageUrl)
        } else {
            binding?.viewModel?.fetchBooks(getIntegratedId(), nextPageUrl)
        }
    }

    /**
     * Collects the visible book rows not yet reported, keyed by adapter position; header and
     * product rows are skipped.
     */
    private fun buildItemListBuilder(): LineAnalyticsUtil.ItemListBuilder {
        return LineAnalyticsUtil.ItemListBuilder().apply {
            binding?.bookList?.let { bookList ->
                val positions = bookList.getVisibleItemRange()
                // A null visible range adds nothing and only sends an error log.
                if (positions == null) {
                    Timber.e("ERROR Prevented ArrayIndexOutOfBoundsException position is negative.")
                    NeloUtil.sendLog(
                        NeloUtil.NeloDebugLevel.ERROR,
                        "PurchaseDetailBookFragment",
                        "Prevented ArrayIndexOutOfBoundsException position is negative."
                    )
                } else {
                    for (position in positions) {
                        // The cast assumes every adapter item is a Record.
                        val record = bookAdapter.currentList[position] as Record
                        when {
                            record is Record.HeaderRecord -> continue
                            record is Record.ProductRecord -> continue
                            record is Record.BookRecord -> {
                                val bookId = record.bookShelfData.id
                                    .takeIf { id -> id !in sentBookIds }

                                if (bookId != null) {
                                    addItem(position, "book_id", bookId)

                                    // The id counts as sent once it is in the builder, before the
                                    // log itself goes out.
                                    sentBookIds += bookId
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The header logic reads bookAdapter.editMode; the editMode argument is only passed on to the
     * parent's reloadContent along with byBookshelfButton.
     */
    private fun updateViewState(editMode: Boolean, byBookshelfButton: Boolean = false) {
        binding?.headerText?.let { headerText ->
            if (!bookAdapter.editMode) {
                // Leaving edit mode stops any running header animation and hides the notice.
                if (headerText.visibility == View.VISIBLE) {
                    headerText.clearAnimation()
                    headerText.visibility = View.GONE
                }
            }
            // The notice appears only the first time edit mode is entered while the preference is
            // unset; the flag is set at once, so later entries skip it.
            if (bookAdapter.editMode && !PrefUtils.getInstance(headerText.context).isAddBookshelfNoticeShowed) {
                headerText.visibility = View.VISIBLE
                PrefUtils.getInstance(headerText.context).setAddBookshelfNoticeShowed(true)
                addNoticeAnimator?.let { animator ->
                    headerText.handler.postDelayed({ animator.fadeOut() }, 1500)
                }
            }
        }
        (parentFragment as? PurchaseDetailFragment)?.reloadContent(editMode, byBookshelfButton)
    }

    private val bookId: String
        get() = arguments?.getString("args_book_id", "") ?: ""

    /**
     * Gives 0 when there are no arguments or the key is absent.
     */
    private fun getIntegratedId(): Int {
        return arguments?.getInt("args_integrated_id") ?: 0
    }

    /**
     * Opens the book through the purchase-status check, which then opens the viewer. The delete
     * listener reloads the list once the book is opened. position is kept as the row waiting for
     * refreshed data while the book is not downloaded yet.
     */
    private fun openBookViewerIfLoaded(
        item: BookShelfData,
        fragment: BaseBookShelfFragment,
        position: Int,
        deleteListener: ViewerUtil.DeleteBookListener
    ) {
        // Returns without opening anything unless the host activity is a LineMangaMainActivity.
        val mainActivity = fragment.activity as? LineMangaMainActivity ?: return
        // pendingPosition is recorded only for books not yet downloaded; onEvent later refetches
        // only while it is not -1.
        if (!item.isDownloaded) {
            binding?.viewModel?.pendingPosition = position
        }
        ViewerUtil.checkBookPurchaseStatus(
            mainActivity,
            item.bookId,
            fragment.childFragmentManager,
            deleteListener,
            false,
            mainActivity.bookViewerNavigationListener
        )
    }

    private fun openBookViewer(item: BookShelfData, position: Int) {
        // Two posts: hideProgress runs one second later, and the open itself runs on a later
        // main-thread pass. Nothing is posted when the root view has no handler.
        binding?.root?.handler?.postDelayed({
            hideProgress()
        }, 1000L)
        binding?.root?.handler?.post {
            openBookViewerIfLoaded(
                item,
                this,
                position,
                OpenBookViewerDeleteListener(this)
            )
        }
    }

    override fun onBackPressed(): Boolean {
        // In edit mode, back leaves edit mode and consumes the press instead of going to the
        // superclass.
        return if (bookAdapter.editMode) {
            bookAdapter.editMode = false
            updateViewState(bookAdapter.editMode)
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so auto-download events that arrive while stopped are
        // missed.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reached through EventBus, which delivers events to methods named onEvent by their parameter
     * type.
     */
    fun onEvent(e: AutoDownloadCompleteEvent) {
        // Ignores events when the fragment has no activity or view, or is detached.
        if (activity == null || view == null || isDetached) {
            return
        }
        binding?.viewModel?.let { viewModel ->
            if (viewModel.pendingPosition != -1) {
                viewModel.fetchUpdatedBookShelfData()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only logs while a view exists, because the item list is built from the visible rows.
        if (binding != null) {
            logSender.logListView(buildItemListBuilder().toString(), bookAdapter.editMode, "store")
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing first matters because LiveData rejects adding one observer instance with a
        // different lifecycle owner, and each rebuilt view has a new viewLifecycleOwner.
        purchaseDetailViewModel.newEpisodeMessage.removeObserver(newEpisodeObserver.value)
        purchaseDetailViewModel.newEpisodeMessage.observe(viewLifecycleOwner, newEpisodeObserver.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the fragment, so a rebuilt view binds the same view model instance.
        val fetchBookViewModel by viewModels<PurchaseDetailBookViewModel>()

        FragmentPurchaseDetailBookBinding.bind(view).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setViewModel(fetchBookViewModel)
            // The initial loading state comes from shouldShowSeriesSummary for this integrated id.
            binding.setLoading(fetchBookViewModel.shouldShowSeriesSummary(getIntegratedId()))
            this.binding = binding
        }
        // Saved state takes precedence over arguments, and the flag defaults to false when neither
        // has it.
        openViewer = savedInstanceState?.getBoolean("args_open_viewer") ?: arguments?.getBoolean(
            "args_open_viewer"
        ) ?: false

        addNoticeAnimator = binding?.headerText?.let { FadeAnimator(it) }
        newEpisodeAnimator = binding?.emptyText?.let { FadeAnimator(it) }

        binding?.bookList?.adapter = bookAdapter

        val bookshelfSpanCount = resources.getInteger(R.integer.bookshelf_item_span_count)
        val bookList = binding?.bookList
        bookList?.layoutManager = GridLayoutManager(
            context,
            bookshelfSpanCount
        ).apply {
            // Header rows take the whole row; every other row takes one column.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    when (bookAdapter.getItemViewType(position)) {
                        Record.ViewType.Header.ordinal -> bookshelfSpanCount
                        else -> 1
                    }
            }
        }

        binding?.bookList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Item offsets spread the horizontal gap evenly across columns. For example, with
                // count 10, one header and 3 spans: the books are children 1..9, column =
                // (child-1)%3, reminder = 9%3 = 0, which becomes 3, and lastRowLeft = 7. Children
                // 7..9 get the bottom size and children below 4 get no top. Left/right are
                // 0/(2h/3), h/3/h/3 and 2h/3/0 for columns 0 to 2.
                val count = parent.adapter?.itemCount ?: 0
                val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 0
                // An empty adapter, or a layout manager that is not a grid, gets no offsets.
                if (count == 0 || spanCount == 0) return
                val adapter = parent.adapter as PurchaseDetailBookRecyclerViewAdapter
                val headerCount = Record.countHeaderRecords(adapter.currentList)
                val child = parent.getChildAdapterPosition(view)
                val column = (child - headerCount) % spanCount
                val reminder =
                    ((count - headerCount) % spanCount)
                        .let { r -> if (r == 0) spanCount else r }
                val lastRowLeft = count - reminder

                resources.run {
                    val vSize = getDimensionPixelSize(R.dimen.purchase_detail_book_grid_vertical_size)
                    val vBottomSize = getDimensionPixelSize(R.dimen.purchase_detail_book_grid_vertical_bottom_size)
                    val hSize = getDimensionPixelSize(R.dimen.purchase_detail_book_grid_horizontal_size)
                    outRect.left = if (child < headerCount) 0 else column * hSize / spanCount
                    outRect.right = if (child < headerCount) 0 else (spanCount - 1 - column) * hSize / spanCount
                    outRect.top = if (child < headerCount + spanCount) 0 else vSize
                    outRect.bottom = if (child >= lastRowLeft) vBottomSize else 0
                }
            }
        })
        binding?.bookList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                binding?.emptyText?.let { emptyText ->
                    emptyText.y = emptyText.y - dy
                }
                val parent = parentFragment as? PurchaseDetailFragment
                // Logs only while this page is the parent's current one.
                if (parent?.getCurrentFragment() !is PurchaseDetailBookFragment) {
                    return
                }
                // Logs when intervalCheck reports that the interval is not still running and the
                // list is not empty.
                if (!intervalCheck.isWithinInterval() && !bookAdapter.currentList.isEmpty()) {
                    logSender.logListView(
                        buildItemListBuilder().toString(),
                        bookAdapter.editMode,
                        "store"
                    )
                }
            }
        })

        binding?.viewModel?.run {
            // isAllLoaded controls the parent's loading indicator: true hides it, false shows it.
            isAllLoaded.observe(viewLifecycleOwner, Observer {
                if (it) {
                    (parentFragment as? PurchaseDetailFragment)?.hideAllLoading()
                } else {
                    (parentFragment as? PurchaseDetailFragment)?.showAllLoading()
                }
            })

            headerButtonEnabled.observe(viewLifecycleOwner, Observer {
                (parentFragment as? PurchaseDetailFragment)?.showHeaderButtons()
            })

            // A new LiveData is assigned on every view creation and observed with the view's
            // lifecycle. A non-null pending update shows the parent's loading indicator and null
            // hides it.
            pendingUpdate = MutableLiveData<Pair<BookShelfData, Int>>().apply {
                observe(viewLifecycleOwner, Observer { value ->
                    if (value != null) {
                        (parentFragment as? PurchaseDetailFragment)?.showAllLoading()
                    } else {
                        (parentFragment as? PurchaseDetailFragment)?.hideAllLoading()
                    }
                })
            }
        }

        binding?.viewModel?.run {
            // When logged out, header buttons are disabled without fetching.
            if (!LineManga.getInstance().isLoggedIn()) {
                headerButtonEnabled.setEvent(false)
            } else {
                fetchHeaderButtonEnabled(getIntegratedId())
            }
        }

        // The first load passes bookId as the next-page url.
        fetchBooks(bookId)

        if (openViewer) {
            // The observer is attached only if the flag was set at view creation. The first event
            // opens that data's book and clears the flag, so later events do nothing.
            binding?.viewModel?.bookShelfDataEvent?.observe(viewLifecycleOwner, EventObserver {
                if (openViewer) {
                    // Position -1 means a non-downloaded book stores -1 as pendingPosition, so
                    // onEvent will not refetch for it.
                    openBookViewer(it, -1)
                }
                openViewer = false
            })
        }

    }

    override fun onDestroyView() {
        // Drops the pending message fade-out and other work posted to this handler.
        handler.removeCallbacksAndMessages(null)
        // Written to arguments because a view rebuilt from the back stack gets no saved state, and
        // onViewCreated falls back to arguments.
        arguments?.putBoolean("args_open_viewer", openViewer)

        addNoticeAnimator?.cancel()
        newEpisodeAnimator?.cancel()

        super.onDestroyView()
        // Cleared after super, so later callbacks find no binding and do nothing.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the flag across state restore, where it takes precedence over arguments.
        outState.putBoolean("args_open_viewer", openViewer)
        super.onSaveInstanceState(outState)
    }

    companion object

}
