/*
 * Shows the purchased books of one periodic title, chosen by the integrated id in the arguments,
 * as a list on a bookshelf page. The view model held in the binding loads the records, and the
 * adapter draws them. The adapter's listener turns row and button taps into pushed fragments,
 * viewer launches and log calls. The fragment keeps some state across its views: the adapter's
 * edit mode, the set of book ids already logged, and a pending "open viewer" flag kept in both
 * saved state and arguments. A main-thread handler runs delayed fade-outs, and onDestroyView
 * clears it before the binding is dropped.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.databinding.FragmentPurchaseDetailPeriodicBinding
import jp.quatenex.linemanga.android.fragment.AddToBookshelfRootFragment
import jp.quatenex.linemanga.android.fragment.BaseBookShelfFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListFragment
import jp.quatenex.linemanga.android.ui.bookshelf.data.NewEpisodeAndCampaignMessage
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookItemListener
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailFragment
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailLogSender
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailViewModel
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseIntegratedProductDetailViewModel
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.series.SeriesProductListFragment
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.livedata.DistinctObserver
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.util.FadeAnimator
import jp.quatenex.linemanga.android.utils.ParallelImageDownloader
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity

@AndroidEntryPoint
class PurchaseDetailPeriodicFragment : Hilt_PurchaseDetailPeriodicFragment(R.layout.fragment_purchase_detail_periodic) {

    /**
     * Set in onViewCreated and nulled in onDestroyView; every use goes through a safe call, so
     * callbacks that arrive while no view exists do nothing.
     */
    private var binding: FragmentPurchaseDetailPeriodicBinding? = null
    /**
     * Created once per fragment and kept across view recreations; the listener below is the only
     * route from row taps to navigation and logging.
     */
    private val adapter: PurchaseDetailPeriodicRecyclerViewAdapter by lazy {
        PurchaseDetailPeriodicRecyclerViewAdapter(
            object : PurchaseDetailBookItemListener {
                override fun onShareClick(productId: String) {
                    // 詳細を開く
                    pushFragment(IntegratedProductDetailFragment.createFromPeriodic(productId, null))
                    // The product id is sent to the log as is, with no lookup.
                    logSender.logDescriptionClick(productId)
                }

                override fun onListButtonClick() {
                    // 一覧を開く
                    binding?.viewModel?.getSeriesTitle(getIntegratedId())?.also { seriesTitle ->
                        integratedViewModel.fetchIntegratedProductDetail(
                            seriesTitle,
                            arguments?.getString("args_book_id") ?: ""
                        ) {
                            // Each return@fetchIntegratedProductDetail leaves only this callback,
                            // so no list screen opens when the result lacks an integrated product
                            // id or a distribution status.
                            IntegratedBookListFragment.newInstance(
                                seriesTitle,
                                integratedViewModel.result?.periodicProduct,
                                integratedViewModel.result?.integratedProductId ?: return@fetchIntegratedProductDetail,
                                integratedViewModel.distributionStatus ?: return@fetchIntegratedProductDetail
                            ).also {
                                pushFragment(it)
                            }
                        }
                        // Logged as soon as the fetch is requested, before its callback runs, so
                        // the click is recorded even when no screen is pushed.
                        logSender.logBookListClick("periodic")
                    }
                }

                override fun onSeriesButtonClick() {
                    // シリーズ表示を開く
                    binding?.viewModel?.also { viewModel ->
                        val integratedId = getIntegratedId()
                        // Navigation and logging both need a stored series id; without a bookshelf
                        // record or series id the tap has no effect.
                        viewModel.repository.findBookShelfData(integratedId)?.seriesId?.also { seriesId ->
                            SeriesProductListFragment.newInstance(seriesId).also { pushFragment(it) }
                            logSender.logSeriesClick(seriesId, "periodic")
                        }
                    }
                }

                override fun onHomeButtonClick() {
                    // 詳細を開く
                    binding?.viewModel?.getSeriesTitle(getIntegratedId())?.also { seriesTitle ->
                        IntegratedProductDetailFragment.createFromPeriodic(seriesTitle, null).also { pushFragment(it) }
                        // Logs the fixed string "periodic" in place of a product id.
                        logSender.logDescriptionClick("periodic")
                    }
                }

                // Unlike the list button, the product id itself is passed as the list title, and
                // the click is always logged.
                override fun onPurchaseClick(productId: String, bookId: String) {
                    // 一覧を開く
                    integratedViewModel.fetchIntegratedProductDetail(productId, bookId) {
                        IntegratedBookListFragment.newInstance(
                            productId,
                            integratedViewModel.result?.periodicProduct,
                            integratedViewModel.result?.integratedProductId ?: return@fetchIntegratedProductDetail,
                            integratedViewModel.distributionStatus ?: return@fetchIntegratedProductDetail
                        ).also {
                            pushFragment(it)
                        }
                    }
                    logSender.logBookListClick(productId)
                }

                override fun onPurchaseItemClick(item: BookShelfData) {
                    // 確認ダイアログを表示
                    showDeleteConfirm(item)
                    // Logged when the confirmation is requested, whatever the user then chooses.
                    logSender.logDeleteBook(item.id)
                }

                override fun onAddButtonClick() {
                    // 本棚追加画面を開く
                    binding?.viewModel?.getSeriesTitle(getIntegratedId())?.also { seriesTitle ->
                        AddToBookshelfRootFragment.newInstanceByProductId(seriesTitle).also { pushFragment(it) }
                        logSender.logAddBook()
                    }
                }

                override fun onItemClick(item: BookShelfData, position: Int) {
                    // ビューワーを開く
                    item as BookShelfData
                    // While editing, taps on rows neither open the viewer nor log.
                    if (adapter.editMode) {
                        return
                    }
                    openBook(item.id)
                    logSender.logListClick(item.id, "periodic", item.productId, "periodic")
                }

                override fun onEditButtonClick(isEditMode: Boolean) {
                    // 編集モードを切り替える
                    adapter.editMode = !isEditMode
                    // 注意書きの表示を更新する
                    updateNoticeViews(adapter.editMode, false)

                    // logEditBook receives the old mode and logEditView the new one.
                    logSender.logEditBook(isEditMode, "periodic")
                    logSender.logEditView(adapter.editMode)
                }

                override fun onEpisodeClick(productId: String) {
                    // 本棚追加画面を開く
                    AddToBookshelfRootFragment.newInstanceByProductId(productId).also { pushFragment(it) }
                    logSender.logAddBook()
                }
            },
            imageDownloader
        )
    }
    /**
     * Lazy because it needs requireContext() and the arguments, so its first use must happen while
     * the fragment is attached; both lambdas defer their lookups to integratedViewModel.
     */
    private val logSender by lazy {
        PurchaseDetailLogSender(
            requireContext(),
            getIntegratedId(),
            { bookShelfId -> integratedViewModel.findBookShelfIdByProductId(bookShelfId) },
            { productId -> integratedViewModel.buildIntegratedProductId(productId) }
        )
    }
    /**
     * True when a viewer should open on view creation; it is cleared after one launch and written
     * back to arguments and saved state so a recreated view does not reopen it.
     */
    private var openViewerPending = false
    private var noticeAnimator: FadeAnimator? = null
    private var newEpisodeAnimator: FadeAnimator? = null
    /**
     * Runs the 1500 ms fade-outs on the main thread; onDestroyView removes every pending callback.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Throttles the scroll-driven list-view logging.
     */
    private val intervalCheck = CheckIntervalBoolean()
    /**
     * Ids already sent in a list-view log; entries are only added, so each book id is logged at
     * most once per fragment instance.
     */
    private val loggedBookIds = ArrayList<String>()
    /**
     * Bound to the fragment's own lifecycle, which outlives each view. It is first reached through
     * the adapter in onViewCreated.
     */
    private val imageDownloader by lazy {
        ParallelImageDownloader(
            lifecycle.coroutineScope,
            object : ParallelImageDownloader.Listener {
                override fun onDownloadComplete() {
                    // Each finished download reloads the records, so rows can pick up newly
                    // fetched images.
                    reloadBooks()
                }
            }
        )
    }

    /**
     * Scoped to the fragment, so a fetched result survives view recreation and is reused by
     * openBook and the list buttons.
     */
    private val integratedViewModel: PurchaseIntegratedProductDetailViewModel by viewModels()

    private val purchaseDetailViewModel: PurchaseDetailViewModel by viewModels()
    /**
     * A single instance, so onResume can remove the same observer before it registers it again.
     */
    private val newEpisodeObserver by lazy {
        DistinctObserver<NewEpisodeAndCampaignMessage> {
            // A null or blank periodic message hides the header; otherwise the text is shown and
            // fades out 1500 ms later.
            if (it.periodicMessage.isNullOrBlank()) {
                binding?.headerText?.visibility = View.GONE
            } else {
                binding?.headerText?.visibility = View.VISIBLE
                binding?.headerText?.text = it.periodicMessage
                newEpisodeAnimator?.also {
                    handler.postDelayed({ it.fadeOut() }, 1500)
                }
            }
        }
    }

    override val fragmentMode: BaseBookShelfFragment.FragmentMode
        get() = BaseBookShelfFragment.FragmentMode.BookShelf

    override fun getTabTitle(): String? {
        return null
    }

    /**
     * The first back press only leaves edit mode and consumes the event; only a press outside edit
     * mode reaches the parent handling.
     */
    override fun onBackPressed(): Boolean {
        if (adapter.editMode) {
            adapter.editMode = false
            // 注意書きの表示を更新する
            updateNoticeViews(adapter.editMode, false)
            return true
        }
        return super.onBackPressed()
    }

    override fun reloadItems() {
        reloadBooks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Even though the delegate is declared locally, viewModels() uses the fragment's store, so
        // each view recreation gets the same instance.
        val purchaseDetailPeriodicViewModel: PurchaseDetailPeriodicViewModel by viewModels()
        binding = FragmentPurchaseDetailPeriodicBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = purchaseDetailPeriodicViewModel
        }
        // Saved state wins over arguments, and both fall back to false.
        openViewerPending = savedInstanceState?.getBoolean(ARGS_OPEN_VIEWER) ?: arguments?.getBoolean(ARGS_OPEN_VIEWER) ?: false
        noticeAnimator = binding?.summaryText?.let {
            FadeAnimator(it)
        }
        newEpisodeAnimator = binding?.headerText?.let { FadeAnimator(it) }
        binding?.periodicList?.adapter = adapter
        binding?.periodicList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding?.headerText?.apply {
                    // Moves the header with the content; a scroll with dy = 30 lifts it by 30
                    // pixels.
                    y -= dy.toFloat()
                }
                val selfFragment = (parentFragment as? PurchaseDetailFragment)?.getCurrentFragment()
                // Logs only while this fragment is the page the parent currently shows, outside
                // the throttle interval, and with a non-empty list.
                if (selfFragment !is PurchaseDetailPeriodicFragment ||
                    intervalCheck.isWithinInterval ||
                    adapter.currentList.isEmpty()
                ) {
                    return
                }
                logSender.logListView(createVisibleItemListBuilder().toString(), adapter.editMode, "periodic")
            }
        })
        binding?.viewModel?.also { viewModel ->
            val id = getIntegratedId()
            // Logged-out users get false posted directly; the distributedEvents observer below
            // turns that into selectAll = false.
            if (LineManga.getInstance().isLoggedIn()) {
                viewModel.fetchHeaderButtonEnabled(id)
            } else {
                viewModel.distributedEvents.postEvent(false)
            }
        }
        // Must run after the binding and its view model are set, since reloadBooks reaches the
        // view model through the binding.
        reloadBooks()
        binding?.viewModel?.isEmpty?.observe(
            viewLifecycleOwner,
            // An empty list has no header message over it; the parent then refreshes its buttons.
            Observer { isEmpty ->
                if (isEmpty == true) binding?.headerText?.visibility = View.GONE
                (parentFragment as? PurchaseDetailFragment)?.showHeaderButtons()
            }
        )
        binding?.viewModel?.distributedEvents?.observe(viewLifecycleOwner, EventObserver {
            adapter.selectAll = it
            // selectAll is not part of the list data, so every row is rebound to apply it.
            adapter.notifyDataSetChanged()
        })

        // The flag is cleared right after launch, and onDestroyView copies the cleared value into
        // the arguments.
        if (openViewerPending) {
            // ビューワーを開く
            openBook(arguments?.getString("args_book_id") ?: "")
            openViewerPending = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Only observed outside series-summary mode; removing the observer first makes each resume
        // register it afresh, so it receives the current value again.
        if (!PrefUtils.getInstance(requireContext()).isShowSeriesSummaryMode()) {
            purchaseDetailViewModel.newEpisodeMessage.removeObserver(newEpisodeObserver)
            purchaseDetailViewModel.newEpisodeMessage.observe(
                viewLifecycleOwner,
                newEpisodeObserver
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Skipped when there is no view, since the visible rows come from the binding's list.
        binding?.also {
            logSender.logListView(createVisibleItemListBuilder().toString(), adapter.editMode, "periodic")
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        // Copies the pending flag into the arguments so the next view, created without saved
        // state, reads the current value.
        arguments?.putBoolean(ARGS_OPEN_VIEWER, openViewerPending)
        noticeAnimator?.cancel()
        newEpisodeAnimator?.cancel()
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ARGS_OPEN_VIEWER, openViewerPending)
        super.onSaveInstanceState(outState)
    }

    /**
     * Walks the visible range and adds each book row whose id has not been logged, skipping header
     * and product rows. For example, if positions 2–5 are visible, 2 is a header and 3 and 4 hold
     * books a and b with a already logged, only b at position 4 is added. A side effect is that
     * the added ids are marked as logged.
     */
    private fun createVisibleItemListBuilder(): LineAnalyticsUtil.ItemListBuilder {
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
        (binding?.periodicList?.layoutManager as? LinearLayoutManager)?.also {
            val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = it.findLastVisibleItemPosition()
            // 表示中の項目がない場合は何もしない
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return@also
            }
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                val periodicRecord = adapter.currentList[position]
                if (periodicRecord is Record.HeaderRecord ||
                    periodicRecord is Record.ProductRecord
                ) {
                    continue
                }
                if (periodicRecord is Record.BookRecord) {
                    val id = periodicRecord.bookShelfData.id.takeUnless {
                        loggedBookIds.contains(it)
                    }
                    if (id != null) {
                        itemListBuilder.addItem(
                            position,
                            "book_id",
                            id
                        )
                        loggedBookIds.add(id)
                    }
                }
            }
        }
        return itemListBuilder
    }

    fun getIntegratedId(): Int {
        // Returns 0 when the fragment has no arguments.
        return arguments?.getInt("args_integrated_id") ?: 0
    }

    private fun reloadBooks() {
        // Series-summary mode loads the series books and returns; otherwise the plain periodic
        // books are loaded. Without a binding, neither call runs.
        if (PrefUtils.getInstance(requireContext()).isShowSeriesSummaryMode()) {
            binding?.viewModel?.also { viewModel ->
                val integratedId = getIntegratedId()
                viewModel.fetchPeriodicSeriesBooks(integratedId)
            }
            return
        }
        binding?.viewModel?.also { viewModel ->
            val integratedId = getIntegratedId()
            viewModel.fetchPeriodicBooks(integratedId)
        }
    }

    /**
     * The notice visibility follows adapter.editMode; the editMode argument only goes to the
     * parent's reloadContent, which runs in every case.
     */
    fun updateNoticeViews(editMode: Boolean, reload: Boolean) {
        binding?.summaryText?.also {
            // Hidden in series-summary mode, or when it is visible outside edit mode.
            if (PrefUtils.getInstance(it.context).isShowSeriesSummaryMode() ||
                (!adapter.editMode && it.visibility == View.VISIBLE)
            ) {
                it.clearAnimation()
                it.visibility = View.GONE
                return@also
            }
            // Shown only the first time edit mode is entered with the preference unset; the
            // preference is then set and the notice fades out after 1.5 s.
            if (adapter.editMode &&
                !PrefUtils.getInstance(requireContext()).isAddBookshelfNoticeShowed
            ) {
                it.visibility = View.VISIBLE
                PrefUtils.getInstance(requireContext()).setAddBookshelfNoticeShowed(true)
                noticeAnimator?.apply {
                    handler.postDelayed({ fadeOut() }, 1500L)
                }
            }
        }
        (parentFragment as? PurchaseDetailFragment)?.reloadContent(editMode, reload)
    }

    private fun openBook(bookId: String) {
        // A null value means no periodic product is loaded yet, so the detail is fetched with the
        // product id from the arguments before a viewer is chosen. A missing flag after the fetch
        // counts as false.
        getPeriodicPrivateBrand().also { isPrivateBrand ->
            if (isPrivateBrand == null) {
                integratedViewModel.fetchIntegratedProductDetail(
                    arguments?.getString("args_product_id") ?: "",
                    bookId
                ) {
                    val isPrivateBrand2 = getPeriodicPrivateBrand() ?: false
                    // A present store product counts as "qp" and is passed to the progressive
                    // viewer as noRelatedBooks.
                    val isQp = integratedViewModel.result?.storeProduct != null
                    if (isPrivateBrand2) {
                        openPeriodicViewer(bookId)
                    } else {
                        openProgressiveViewer(bookId, isQp)
                    }
                }
            } else {
                val isQp = integratedViewModel.result?.storeProduct != null
                // Uses the cached result: true opens the periodic viewer, false opens the
                // progressive one.
                if (isPrivateBrand) {
                    openPeriodicViewer(bookId)
                } else {
                    openProgressiveViewer(bookId, isQp)
                }
            }
        }
    }

    private fun openPeriodicViewer(bookId: String) {
        // Returns without launching when the fragment is detached.
        val activity = activity ?: return
        val intent = Intent(activity, OriginalPeriodicViewActivity::class.java)
            .putExtra("key_book_id", bookId)
            .putExtra("key_is_ignore_last_read_index", false)
        activity.startActivity(intent)
    }

    private fun openProgressiveViewer(bookId: String, noRelatedBooks: Boolean) {
        // Also does nothing when the fragment is detached.
        val activity = activity ?: return
        activity.startActivity(LineMangaProgressiveBookViewerActivity.createIntent(activity, bookId, false, noRelatedBooks, null, null))
    }

    fun getPeriodicPrivateBrand(): Boolean? {
        // Null until integratedViewModel holds a result that has a periodic product.
        return integratedViewModel.result?.periodicProduct?.isPrivateBrand
    }

    internal companion object {
        /**
         * Used as the same key in arguments and in saved state.
         */
        internal const val ARGS_OPEN_VIEWER = "args_open_viewer"
    }

    init {
        // Puts the shared bookshelf base into its books mode for every instance.
        bookShelfMode = BaseBookShelfFragment.BookShelfMode.Books
    }
}
