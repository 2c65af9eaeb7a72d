/*
 * Shows the user's purchased items as a grid inside the bookshelf, with a keyword search header,
 * three filters (all, periodic, book) and an edit mode for drag sorting. BookShelfManager supplies
 * Realm results, which loadFilteredData or reloadPurchasedItems hand to PurchasedItemListAdapter2.
 * updateViewState then syncs headers, counts, visibility and edit-mode controls, and runs again on
 * adapter changes and view-model updates. After a reload, handleDataLoaded chains the one-time
 * dialogs (expiration notice, tutorial, restore offer, deletion notice) through DialogManager. Two
 * AsyncTask classes fetch backup lists and restore a chosen backup, and a scroll listener records
 * the visible 25-item pages for badge checks and impression logging.
 */
package jp.quatenex.linemanga.android.fragment

import android.content.DialogInterface
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.greenrobot.event.EventBus
import io.realm.RealmResults
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import jp.quatenex.android.commons.lang.StringUtils
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.PurchasedItemListAdapter2
import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.BookshelfApi
import jp.quatenex.linemanga.android.api.BookshelfBackupApi
import jp.quatenex.linemanga.android.api.response.BackupListResponse
import jp.quatenex.linemanga.android.api.util.ParameterUtil
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.api.BookshelfBackup
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.databinding.BookshelfSearchEmptyLayoutBinding
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFilterLayoutBinding
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFragmentBinding
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfSearchLayoutBinding
import jp.quatenex.linemanga.android.dialog.DialogManager
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.eventbus.NoBookFileFoundEvent
import jp.quatenex.linemanga.android.eventbus.PurchaseBookShelfEditModeEvent
import jp.quatenex.linemanga.android.extensions.toBook
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfMigrationCheckViewModel
import jp.quatenex.linemanga.android.ui.bookshelf.PurchasedBookShelfViewModel
import jp.quatenex.linemanga.android.ui.bookshelf.PurchasedBookShelfViewModelImpl
import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTab
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailFragment
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchasedBookshelfUpBadgeViewModel
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.runIfNotNull
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.widget.EditableGridView
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.utils.dpToPx
import kotlin.math.max
import timber.log.Timber

/**
 * Lifecycle order matters. onCreateView builds both view models, the headers and the empty view,
 * and onViewCreated then creates the adapter from the inherited bookShelfIndexData and
 * upBadgeViewModel. Methods that dereference upBadgeViewModel with !! therefore assume
 * onCreateView has already run.
 */
class PurchasedBookShelfFragment2 : BaseBookShelfFragment(), LineMangaMainActivity.OnShouldScrollToTop {
    /**
     * Results currently bound to the adapter: the filtered list or, while a keyword is active, the
     * search results. updateVisibleBadges passes this to the badge view model.
     */
    var resultsList: RealmResults<BookShelfData>? = null

    // null hides the empty view, false shows it
    var showEmptyView: Boolean? = null

    /**
     * Set in onCreateView. updateViewState dereferences it with !!, so that method must only run
     * while a view exists.
     */
    var binding: PurchasedBookshelfFragmentBinding? = null

    /**
     * Holds the restore started from the restore dialog so it stays referenced; each new restore
     * replaces it.
     */
    var restoreTask: BookshelfRestoreTask? = null

    /**
     * Search header, added to the grid as its first header view. clearSearchFocus and
     * updateViewState tolerate it being null.
     */
    var searchLayoutBinding: PurchasedBookshelfSearchLayoutBinding? = null

    /**
     * Filter header. While a search is active it is swapped out of the grid for spacerView, and
     * the clear button puts it back.
     */
    var filterLayoutBinding: PurchasedBookshelfFilterLayoutBinding? = null

    /**
     * The last expiration notice shown, so a new one can dismiss it before appearing.
     */
    var expirationDialog: CommonDialog? = null

    /**
     * A 15 dp blank header created in onCreateView. It stands in for the filter header while a
     * search is applied.
     */
    var spacerView: View? = null

    /**
     * Footer shown when a search finds nothing. It is inflated on the first empty search and
     * reused afterwards.
     */
    var searchEmptyLayoutBinding: BookshelfSearchEmptyLayoutBinding? = null

    /**
     * Owns the edit-mode LiveData; editMode mirrors it through the observer set in onCreateView.
     */
    var viewModel: PurchasedBookShelfViewModel? = null

    /**
     * Supplies isSeriesMode, which every count, query and analytics parameter here reads, and runs
     * the per-page up-badge checks.
     */
    internal var upBadgeViewModel: PurchasedBookshelfUpBadgeViewModel? = null

    var restoreDialog: CommonDialog? = null

    /**
     * Its hasPendingMigration drives showEmptyView, and its migrationChecked triggers a single
     * reload guarded by hasCheckedMigration.
     */
    var migrationCheckViewModel: BookshelfMigrationCheckViewModel? = null

    var hasCheckedMigration = false

    var adapter: PurchasedItemListAdapter2? = null

    var emptyView: View? = null

    var migrationProgressLayout: ViewGroup? = null

    /**
     * Local copy of the view model's edit state, written only by the editModeData observer.
     */
    var editMode = false

    var pendingRefresh = false

    /**
     * Page indexes kept by the scroll listener; updateVisibleBadges walks this inclusive range.
     * Both start at 0, so before any scroll only page 0 is checked.
     */
    var firstVisibleIndex = 0

    var lastVisibleIndex = 0

    /**
     * Holds the loader started from the restore dialog's Yes button; each click replaces it.
     */
    var backupListLoader: BookshelfBackupListLoader? = null

    /**
     * Non-null only while a search is applied. updateViewState re-applies it and drops it when the
     * whole shelf is empty.
     */
    var searchKeyword: String? = null

    /**
     * Starts from the saved preference, falling back to ALL's parameter when nothing is stored.
     * changeFilter writes it back, so the choice survives restarts.
     */
    var filterType: FilterType =
        FilterType.of(PrefUtils.getInstance(LineManga.getInstance()).getBookshelfPurchasedFilter() ?: FilterType.ALL.param)

    /**
     * The no-argument Handler binds to the creating thread's looper. It delays hiding the
     * bookshelf notice, and onDestroyView clears its callbacks.
     */
    val handler = Handler()

    val selectedIds = ArrayList<String>()

    val removedIds = ArrayList<String>()

    /**
     * Throttle for trackItemImpression: while isWithinInterval is true, list impressions driven by
     * scrolling are not logged.
     */
    val impressionInterval = CheckIntervalBoolean()

    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Handles grid taps in priority order. INFOCITY books open externally, a tap on the delete
     * button asks for confirmation, and otherwise, outside edit mode, the item opens its detail
     * screen. In edit mode, a tap elsewhere on a cell does nothing.
     */
    val itemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // Taps are dropped while the inherited refreshCheck reports it is within its interval.
            if (refreshCheck!!.isWithinInterval) {
                return
            }
            // Header and footer positions do not hold BookShelfData, so the as? cast returns early
            // for them.
            val bookShelfData = parent.getItemAtPosition(position) as? BookShelfData ?: return
            if (bookShelfData.drmType == ViewerDrmType.INFOCITY.value) {
                BookShelfManager.getInstance().openInfocityBook(activity, bookShelfData.bookId)
                onExternalBookOpened()
                return
            }
            if (view.id == R.id.delete_button) {
                val realm = realm
                if (realm != null) {
                    // copyFromRealm makes an unmanaged in-memory copy, so the confirmation dialog
                    // holds plain data rather than a live Realm row.
                    val bookShelfData2 = realm.copyFromRealm(bookShelfData)
                    if (bookShelfData2 != null) {
                        showDeleteConfirm(bookShelfData2)
                        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                        paramBuilder.put("click_target", "delete")
                        paramBuilder.put("is_series", getIsSeriesParam())
                        paramBuilder.put("product_id", bookShelfData2.productId)
                        trackBuyProductClick(paramBuilder)
                    }
                }
            } else if (!editMode) {
                val realm = realm
                if (realm != null) {
                    val bookShelfData3 = realm.copyFromRealm(bookShelfData)
                    if (bookShelfData3 != null) {
                        // A series title is used only when series mode is on and this row has a
                        // non-blank seriesId; otherwise the product name is the title.
                        val useSeriesName = upBadgeViewModel!!.isSeriesMode &&
                            StringUtils.isNotBlank(bookShelfData.seriesId)
                        // The detail screen is pushed only while resumed, so no fragment
                        // transaction is attempted after pausing. The click is logged below either
                        // way.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            val bundle = Bundle()
                            bundle.putInt("INTEGRATED_ID", bookShelfData3.integratedProductId)
                            bundle.putString("PRODUCT_ID", bookShelfData3.productId)
                            bundle.putString("BOOK_ID", bookShelfData3.bookId)
                            bundle.putString(
                                "TITLE",
                                if (!useSeriesName) bookShelfData3.productName else bookShelfData3.seriesName
                            )
                            val purchaseDetailFragment = PurchaseDetailFragment()
                            purchaseDetailFragment.arguments = bundle
                            pushFragment(purchaseDetailFragment)
                        }
                        val paramBuilder2 = LineAnalyticsUtil.ParamBuilder()
                        // click_target separates periodic items from store books.
                        paramBuilder2.put("click_target", if (bookShelfData3.isPeriodic) "periodic" else "store")
                        paramBuilder2.put("product_id", bookShelfData3.productId)
                        paramBuilder2.put("is_series", getIsSeriesParam())
                        paramBuilder2.put("tab", getFilterTabName())
                        trackBuyProductClick(paramBuilder2)
                    }
                }
            }
        }
    }

    val interactionInterval = CheckIntervalBoolean()

    /**
     * Counts items per series or per item, as isSeriesMode dictates, and caps the label. For
     * example, 1234 gives 999+, 999 gives 999 and 0 gives 0.
     */
    fun getFilterCountText(type: FilterType): String {
        val count = BookShelfManager.getInstance().countItems(type, upBadgeViewModel!!.isSeriesMode)
        return if (count > 999L) "999+" else count.toString()
    }

    /**
     * Refreshes the grid from its existing results, then runs the post-load chain with no expired
     * items and canShowTutorial false. With no adapter it does nothing, which is why
     * handleDataLoaded can call it without looping.
     */
    override fun reloadItems() {
        val purchasedItemListAdapter2 = adapter
        if (purchasedItemListAdapter2 != null) {
            purchasedItemListAdapter2.notifyDataSetChanged()
            handleDataLoaded(0, false)
        }
    }

    /**
     * Does nothing when the filter is already current, when there is no adapter yet, or when
     * PERIODIC or BOOK holds 0 items; ALL is always accepted. For example, from ALL with 0
     * periodic items, tapping the periodic filter changes nothing. On a change it saves the
     * choice, updates the selection, reloads the results and rechecks badges, in that order.
     */
    fun changeFilter(type: FilterType) {
        clearSearchFocus()
        val count = BookShelfManager.getInstance().countItems(type, upBadgeViewModel!!.isSeriesMode)
        if (filterType != type && adapter != null && (type == FilterType.ALL || count != 0L)) {
            filterType = type
            PrefUtils.getInstance(requireContext()).setBookshelfPurchasedFilter(type.param)
            updateFilterSelection(type)
            loadFilteredData()
            updateVisibleBadges()
        }
    }

    /**
     * Dropping focus triggers the focus listener set in onCreateView, which hides the soft
     * keyboard.
     */
    fun clearSearchFocus() {
        val purchasedBookshelfSearchLayoutBinding = searchLayoutBinding
        if (purchasedBookshelfSearchLayoutBinding != null && purchasedBookshelfSearchLayoutBinding.searchEditText.hasFocus()) {
            searchLayoutBinding!!.searchEditText.clearFocus()
        }
    }

    /**
     * Asks the badge view model to check each page index in the inclusive first..last range. With
     * indexes 1 and 3, it checks pages 1, 2 and 3 of resultsList.
     */
    fun updateVisibleBadges() {
        if (upBadgeViewModel == null) {
            return
        }
        for (index in firstVisibleIndex..lastVisibleIndex) {
            upBadgeViewModel!!.checkUpBadges(resultsList, index)
        }
    }

    /**
     * Analytics label for the current filter; BOOK is reported as store.
     */
    fun getFilterTabName(): String = when (filterType) {
        FilterType.ALL -> "all"
        FilterType.PERIODIC -> "periodic"
        FilterType.BOOK -> "store"
    }

    /**
     * Detaches the search-empty footer from the grid if it was ever inflated. applySearchText
     * calls it when a search has results, and the clear button calls it when a search ends.
     */
    fun showSearchEmptyLayout() {
        val bookshelfSearchEmptyLayoutBinding = searchEmptyLayoutBinding ?: return
        binding?.grid?.removeFooterView(bookshelfSearchEmptyLayoutBinding.root)
    }

    /**
     * Always counts with the ALL filter, so it stays false while any filter holds items.
     */
    fun isBookShelfEmpty(): Boolean {
        return BookShelfManager.getInstance().countItems(FilterType.ALL, upBadgeViewModel!!.isSeriesMode) == 0L
    }

    /**
     * Analytics flag: 1 in series mode, 0 otherwise.
     */
    fun getIsSeriesParam(): String {
        return if (upBadgeViewModel!!.isSeriesMode) "1" else "0"
    }

    /**
     * Opens the detail screen only when resumed, and book must be non-null at that point. With
     * openViewer true, the first tab follows is_periodic: periodic books open on PERIODIC and
     * others on BOOK. With openViewer false, no tab is passed.
     */
    fun openPurchaseDetail(book: Book?, openViewer: Boolean) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val detailBook = book!!
            val bundle = Bundle()
            bundle.putInt("INTEGRATED_ID", detailBook.integratedProductId)
            bundle.putString("PRODUCT_ID", detailBook.productId)
            bundle.putString("BOOK_ID", detailBook.id)
            bundle.putString("TITLE", detailBook.productName)
            bundle.putBoolean("IS_PERIOD", detailBook.is_periodic)
            bundle.putBoolean("OPEN_VIEWER", openViewer)
            if (openViewer) {
                if (detailBook.is_periodic) {
                    bundle.putInt("current_tab", PurchaseDetailTab.PERIODIC.ordinal)
                } else {
                    bundle.putInt("current_tab", PurchaseDetailTab.BOOK.ordinal)
                }
            }
            val purchaseDetailFragment = PurchaseDetailFragment()
            purchaseDetailFragment.arguments = bundle
            pushFragment(purchaseDetailFragment)
        }
    }

    /**
     * Post-load chain. An expiredCount above 0 shows or queues the expiration notice, and its
     * dismissal calls this method again with 0 and canShowTutorial true. Only that second pass can
     * reach the tutorial. Every pass then handles the one-time info-delete notice or advances the
     * DialogManager queue, and ends by refreshing badges, view state and the parent.
     */
    fun handleDataLoaded(expiredCount: Int, canShowTutorial: Boolean) {
        val purchasedItemListAdapter2 = adapter
        // Without an adapter, reloadItems is a no-op, so this returns with no effect.
        if (purchasedItemListAdapter2 == null) {
            reloadItems()
            return
        }
        if (activity == null) {
            return
        }
        // Leaves edit mode once the list is empty; the view model's observer then updates editMode
        // and the view state.
        if (purchasedItemListAdapter2.count == 0 && editMode) {
            viewModel!!.setEditMode(false)
        }
        if (expiredCount > 0) {
            // Show the expiration notice now, or queue it while another dialog is pending
            val pendingCount = DialogManager.queue?.size ?: 0
            // Showing the notice now needs no pending info-delete notice, an empty queue and no
            // dialog tracked by the main activity. Failing any of these queues it under the same
            // tag that showExpirationDialog uses.
            if (!PrefUtils.getInstance(requireContext()).needShowInfoDeleteNotification() &&
                pendingCount <= 0 &&
                (activity as? LineMangaMainActivity)?.lastDialog == null
            ) {
                showExpirationDialog(Runnable { handleDataLoaded(0, true) })
            } else {
                DialogManager.enqueue(
                    CommonDialog(),
                    "dialogBookExpirationNotice",
                    { showExpirationDialog(Runnable { handleDataLoaded(0, true) }) },
                    DialogInterface.OnDismissListener { }
                )
            }
        } else {
            // When the popup is to be skipped, it is recorded as shown, which keeps the tutorial
            // branch below from running.
            if (Utils.shouldSkipLineOfficialAccountPopup()) {
                PrefUtils.getInstance(requireContext()).putHasLineOfficialAccountPopupShown(true)
            }
            // The tutorial needs all of these: the official-account popup not yet recorded as
            // shown, canShowTutorial true, at least one item, no active downloads, no tutorial
            // fragment already attached, an empty dialog queue, and a main activity with no
            // tracked dialog.
            val noDownloads = DownloadWorkManager.getActiveDownloads(requireContext()).size == 0
            var showTutorial = false
            if (!PrefUtils.getInstance(requireContext()).hasLineOfficialAccountPopupShown() && canShowTutorial) {
                if (adapter!!.count > 0 && noDownloads) {
                    if (childFragmentManager.findFragmentByTag("ViewerTutorialDialogFragment") == null) {
                        val pendingCount = DialogManager.queue?.size ?: 0
                        val mainActivity = activity as? LineMangaMainActivity
                        if (pendingCount == 0 && mainActivity != null) {
                            showTutorial = mainActivity.lastDialog == null
                        }
                    }
                }
            }
            val parentFragment = parentFragment
            // The parent runs the official-account check and shows the add-to-bookshelf notice
            // through the callback. If the parent is not a BookShelfFragment, neither appears on
            // this pass.
            if (showTutorial && parentFragment is BookShelfFragment) {
                parentFragment.checkOfficialAccount(Runnable { showAddBookshelfNotice() })
            }
            // The restore offer needs an empty shelf and a recorded backup timestamp. It appears
            // at most once per LineManga instance, because the flag is set before the dialog is
            // built.
            if (isBookShelfEmpty() && PrefUtils.getInstance(requireContext()).bookshelfBackupTimestamp > 0L &&
                !LineManga.getInstance().isRestoreBookshelfDialogShown
            ) {
                LineManga.getInstance().isRestoreBookshelfDialogShown = true
                val dialogBuilder = CommonDialog.DialogBuilder()
                dialogBuilder.dialog.title = getString(R.string.popup_restore_bookshelf_title)
                dialogBuilder.dialog.boldTitle = true
                dialogBuilder.dialog.message = getString(R.string.popup_restore_bookshelf_description)
                dialogBuilder.dialog.positiveText = getString(R.string.lm_yes)
                dialogBuilder.dialog.positiveClickListener = View.OnClickListener {
                    // Yes starts a background fetch of the backup lists; AsyncTask delivers the
                    // callbacks below on the main thread.
                    val loader = BookshelfBackupListLoader(object : OnBackupLoadListener {
                        override fun onLoaded(
                            olderBackups: List<BookshelfBackup>,
                            latestBackups: List<BookshelfBackup>
                        ) {
                            // The first latest backup wins, with the first older backup as the
                            // fallback; with neither, no restore starts.
                            val backup = latestBackups.firstOrNull() ?: olderBackups.firstOrNull() ?: return
                            // The fragment may detach while the lists load; without a context, no
                            // restore starts.
                            val context = context ?: return
                            val task = BookshelfRestoreTask(context, object : OnBackupRestoreListener {
                                override fun onFailed() {
                                }

                                // A successful restore reloads the grid whatever restoredCount is,
                                // including 0.
                                override fun onSuccess(restoredCount: Int) {
                                    reloadItems()
                                }

                                override fun onCanceled() {
                                }

                                override fun onReady() {
                                }
                            })
                            restoreTask = task
                            task.execute(backup.backupKey)
                        }

                        override fun onCanceled() {
                        }

                        override fun onReady() {
                        }
                    })
                    backupListLoader = loader
                    loader.execute()
                }
                dialogBuilder.dialog.negativeText = getString(R.string.lm_no)
                dialogBuilder.dialog.showDialog(childFragmentManager)
            } else if (!showTutorial) {
                showAddBookshelfNotice()
            }
        }
        // The info-delete notice is shown once, because the preference is cleared right after
        // showDialog. Its dismissal resets the activity flag and advances the queue. When no
        // notice is due, the queue is advanced here instead.
        if (PrefUtils.getInstance(requireContext()).needShowInfoDeleteNotification()) {
            if (PrefUtils.getInstance(requireContext()).needShowInfoDeleteNotification()) {
                try {
                    val dialogBuilder = CommonDialog.DialogBuilder()
                    // Stream mode means anything other than the old bookshelf mode. It changes the
                    // message and button text and drops the cancel button.
                    val streamMode = !PrefUtils.getInstance(requireContext()).isOldBookShelfMode()
                    dialogBuilder.dialog.message = getString(
                        if (streamMode) R.string.info_delete_notice_stream_mode else R.string.info_delete_notice
                    )
                    dialogBuilder.dialog.positiveText = getString(if (streamMode) R.string.confirm else R.string.lm_yes)
                    dialogBuilder.dialog.positiveClickListener = View.OnClickListener { reloadItems() }
                    dialogBuilder.dialog.dismissListener = DialogInterface.OnDismissListener {
                        (activity as? LineMangaMainActivity)?.isInfoDeleteNoticeShown = false
                        DialogManager.showNext()
                    }
                    if (!streamMode) {
                        dialogBuilder.dialog.negativeText = getString(R.string.cancel)
                    }
                    dialogBuilder.dialog.showDialog(childFragmentManager)
                    (activity as? LineMangaMainActivity)?.isInfoDeleteNoticeShown = true
                    PrefUtils.getInstance(requireContext()).putShowInfoDeleteNotification(false)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } else {
            DialogManager.showNext()
        }
        // These run on every pass, including the one made before a queued expiration notice is
        // dismissed.
        updateVisibleBadges()
        updateViewState()
        onBookShelfUpdated()
    }

    /** An externally opened book is no longer new: the visible badges are refreshed. */
    fun onExternalBookOpened() {
        updateVisibleBadges()
    }

    /** After a load, the parent's header buttons follow this shelf's edit mode. */
    fun onBookShelfUpdated() {
        (parentFragment as? BookShelfFragment)?.updateTabBarVisibility(this)
    }

    /**
     * An empty field is ignored, so submitting it never clears a search; only the clear button
     * does. The spacer is detached from any earlier parent first, because a view can have only one
     * parent. The filter header is then swapped for the spacer, so the header area shows only the
     * search box.
     */
    fun applySearchText(searchTextView: TextView) {
        val string = searchTextView.text.toString()
        if (TextUtils.isEmpty(string)) {
            return
        }
        clearSearchFocus()
        if (spacerView?.parent != null) {
            (spacerView!!.parent as ViewGroup).removeView(spacerView)
        }
        binding?.grid?.removeHeaderView(filterLayoutBinding!!.root)
        binding?.grid?.addHeaderView(spacerView, true)
        searchKeyword = string
        loadFilteredData()
        updateVisibleBadges()
        // An empty or null result adds the search-empty footer, and the parent check stops
        // repeated searches from adding it twice. Any results remove it.
        val realmResults = resultsList
        if (realmResults != null && !realmResults.isEmpty()) {
            showSearchEmptyLayout()
        } else {
            if (searchEmptyLayoutBinding == null) {
                searchEmptyLayoutBinding = BookshelfSearchEmptyLayoutBinding.inflate(
                    LayoutInflater.from(context), binding!!.grid, false
                )
            }
            searchEmptyLayoutBinding.runIfNotNull { emptyLayout ->
                if (emptyLayout.root.parent == null) {
                    binding?.grid?.addFooterView(emptyLayout.root)
                }
            }
        }
    }

    /**
     * Adds the screen name and, depending on editMode, the list or edit menu name, then logs the
     * click.
     */
    fun trackBuyProductClick(builder: LineAnalyticsUtil.ParamBuilder) {
        builder.put("screen", "bookshelf_buy_product")
        builder.put("menu", if (editMode) "bookshelf_buy_product_edit" else "bookshelf_buy_product_list")
        LineAnalyticsUtil.logClick(builder.params)
    }

    /**
     * Logs the visible grid positions that hold BookShelfData and skips header and footer cells.
     * The positions are grid positions, so header cells shift them. Unlike trackItemImpression,
     * this has no throttle and logs even when no item is visible.
     */
    fun trackEditModeImpression() {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.put("screen", "bookshelf_buy_product")
        paramBuilder.put("menu", "bookshelf_buy_product_edit")
        paramBuilder.put("is_series", getIsSeriesParam())
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
        binding.runIfNotNull { fragmentBinding ->
            val grid = fragmentBinding.grid
            for (position in grid.firstVisiblePosition..grid.lastVisiblePosition) {
                val item = grid.getItemAtPosition(position) as? BookShelfData ?: continue
                itemListBuilder.add(position, "product_id", item.productId)
            }
        }
        val str: String? = if (itemListBuilder.isEmpty()) null else itemListBuilder.toString()
        if (str != null) {
            paramBuilder.putItemList(str)
        }
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
    }

    /**
     * Logs only when the throttle has lapsed, the views and adapter exist, edit mode is off and at
     * least one item is visible. It is called while scrolling and from onPause.
     */
    fun trackItemImpression() {
        if (!impressionInterval.isWithinInterval && binding != null && adapter != null && !editMode) {
            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
            paramBuilder.put("screen", "bookshelf_buy_product")
            paramBuilder.put("menu", "bookshelf_buy_product_list")
            paramBuilder.put("is_series", getIsSeriesParam())
            val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
            binding.runIfNotNull { fragmentBinding ->
                val grid = fragmentBinding.grid
                for (position in grid.firstVisiblePosition..grid.lastVisiblePosition) {
                    val item = grid.getItemAtPosition(position) as? BookShelfData ?: continue
                    itemListBuilder.add(position, "product_id", item.productId)
                }
            }
            val str: String? = if (itemListBuilder.isEmpty()) null else itemListBuilder.toString()
            if (str != null) {
                paramBuilder.putItemList(str)
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
            }
        }
    }

    /**
     * Exactly one filter tab ends up selected; with no filter header, nothing happens.
     */
    fun updateFilterSelection(type: FilterType) {
        when (type) {
            FilterType.ALL -> filterLayoutBinding.runIfNotNull { filterLayout ->
                filterLayout.filterAll.isSelected = true
                filterLayout.filterPeriodic.isSelected = false
                filterLayout.filterBook.isSelected = false
            }
            FilterType.PERIODIC -> filterLayoutBinding.runIfNotNull { filterLayout ->
                filterLayout.filterAll.isSelected = false
                filterLayout.filterPeriodic.isSelected = true
                filterLayout.filterBook.isSelected = false
            }
            FilterType.BOOK -> filterLayoutBinding.runIfNotNull { filterLayout ->
                filterLayout.filterAll.isSelected = false
                filterLayout.filterPeriodic.isSelected = false
                filterLayout.filterBook.isSelected = true
            }
        }
    }

    /**
     * One-time hint, shown only outside edit mode and until the preference records it. It fades
     * in, then is hidden 2000 ms after the fade ends. Any exception is swallowed so the load chain
     * continues.
     */
    fun showAddBookshelfNotice() {
        if (context != null && isAdded) {
            try {
                val addBookshelfFromHereNoticeShowed =
                    PrefUtils.getInstance(requireContext()).isAddBookshelfFromHereNoticeShowed
                if (!editMode && !addBookshelfFromHereNoticeShowed) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation) {
                            handler.postDelayed({
                                binding?.addBookshelfFromHereNotice?.visibility = View.GONE
                            }, 2000L)
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }

                        override fun onAnimationStart(animation: Animation) {
                        }
                    })
                    binding?.addBookshelfFromHereNotice?.visibility = View.VISIBLE
                    binding?.addBookshelfFromHereNotice?.startAnimation(animation)
                    PrefUtils.getInstance(requireContext()).setAddBookshelfFromHereNoticeShowed(true)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Replaces any notice still showing with a new one on the activity's fragment manager. Its
     * only button is the negative OK. Dismissal runs yesRunnable, then clears the activity's flag,
     * and the flag is also cleared when showing throws.
     */
    fun showExpirationDialog(yesRunnable: Runnable) {
        try {
            if (activity == null) {
                return
            }
            val supportFragmentManager = requireActivity().supportFragmentManager
            val commonDialog = expirationDialog
            if (commonDialog != null && commonDialog.isShowing()) {
                expirationDialog!!.dismiss()
            }
            val dialogBuilder = CommonDialog.DialogBuilder()
            dialogBuilder.dialog.message = getString(R.string.bookshelf_expiration_notice)
            dialogBuilder.dialog.centerMessage = true
            dialogBuilder.dialog.negativeText = getString(R.string.lm_ok)
            dialogBuilder.dialog.dismissListener = DialogInterface.OnDismissListener {
                yesRunnable.run()
                (activity as? LineMangaMainActivity)?.isExpirationNoticeShown = false
            }
            expirationDialog = dialogBuilder.show(supportFragmentManager, "dialogBookExpirationNotice")
            (activity as? LineMangaMainActivity)?.isExpirationNoticeShown = true
        } catch (e: Exception) {
            Timber.e(e)
            (activity as? LineMangaMainActivity)?.isExpirationNoticeShown = false
        }
    }

    /**
     * Reloads the current filter's results and ignores any search keyword. It needs the inherited
     * bookShelfIndexData and the adapter, and hands the results to the adapter only while the
     * Realm is open.
     */
    fun reloadPurchasedItems() {
        if (bookShelfIndexData != null && adapter != null) {
            resultsList = BookShelfManager.getInstance().findItems(filterType, upBadgeViewModel!!.isSeriesMode)
            val realm = realm
            if (realm != null && !realm.isClosed()) {
                adapter!!.updateData(resultsList)
            }
        }
    }

    /**
     * A non-blank keyword searches the shelf regardless of filterType and sets the adapter's
     * keyword; otherwise the current filter's results are loaded. Either way, the adapter receives
     * resultsList.
     */
    fun loadFilteredData() {
        val manager = BookShelfManager.getInstance()
        if (StringUtils.isNotBlank(searchKeyword)) {
            val keyword = searchKeyword
            val isSeriesMode = upBadgeViewModel!!.isSeriesMode
            val reference = AtomicReference<RealmResults<BookShelfData>>()
            // The query runs inside the block that BookShelfRealmExecutor passes a Realm to. The
            // AtomicReference carries the results out and is read as soon as execute returns.
            BookShelfRealmExecutor.execute { realm ->
                reference.set(manager.searchItems(realm, keyword, isSeriesMode))
            }
            resultsList = reference.get()
            adapter?.searchKeyword = searchKeyword ?: ""
        } else {
            resultsList = manager.findItems(filterType, upBadgeViewModel!!.isSeriesMode)
        }
        adapter?.updateData(resultsList)
    }

    /**
     * Central view sync, run on each edit-mode change, adapter data change, migration update and
     * load. It picks the grid or the empty view, falls back to ALL when the current filter is
     * empty, and re-applies a kept search. It binds the adapter on the first call, switches header
     * groups and margins for edit mode, and refreshes drag sorting, tab selection, counts and
     * bottom padding.
     */
    fun updateViewState() {
        var dragToSortEnabled = false
        // The grid shows only with an adapter and a non-empty shelf. Otherwise the empty view
        // appears only when showEmptyView is false; null (before the migration check reports) and
        // true both keep it hidden.
        if (adapter != null && !isBookShelfEmpty()) {
            emptyView!!.visibility = View.GONE
            binding!!.grid.visibility = View.VISIBLE
        } else {
            binding!!.grid.visibility = View.GONE
            val bool = showEmptyView
            emptyView!!.visibility = if (bool != null && !bool) View.VISIBLE else View.GONE
        }
        if (adapter != null) {
            // A filter that has become empty falls back to ALL, and changeFilter loads ALL's data.
            if (BookShelfManager.getInstance().countItems(filterType, upBadgeViewModel!!.isSeriesMode) == 0L) {
                changeFilter(FilterType.ALL)
            }
            if (isBookShelfEmpty()) {
                searchKeyword = null
            }
            // A kept keyword is written back into the field and re-applied, so the headers and
            // results match it after each sync.
            if (searchKeyword != null) {
                val purchasedBookshelfSearchLayoutBinding = searchLayoutBinding
                if (purchasedBookshelfSearchLayoutBinding != null) {
                    purchasedBookshelfSearchLayoutBinding.searchEditText.setText(searchKeyword)
                    applySearchText(searchLayoutBinding!!.searchEditText)
                }
            }
            // The adapter is bound once; later passes only notify it.
            if (binding!!.grid.getAdapter() == null) {
                binding!!.grid.setAdapter(adapter)
            } else {
                adapter!!.notifyDataSetChanged()
            }
        }
        if (editMode) {
            searchLayoutBinding?.root?.visibility = View.GONE
            filterLayoutBinding?.filterGroup?.visibility = View.GONE
            filterLayoutBinding?.editGroup?.visibility = View.VISIBLE
            filterLayoutBinding.runIfNotNull { filterLayout ->
                val params = filterLayout.root.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, dpToPx(15))
                filterLayout.root.layoutParams = params
            }
        } else {
            searchLayoutBinding?.root?.visibility = View.VISIBLE
            filterLayoutBinding?.filterGroup?.visibility = View.VISIBLE
            filterLayoutBinding?.editGroup?.visibility = View.GONE
            val marginLayoutParams = filterLayoutBinding?.root?.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(0, 0, 0, 0)
            filterLayoutBinding?.root?.layoutParams = marginLayoutParams
        }
        // Drag sorting and the sort-reset button need both edit mode and the ALL filter, so
        // neither is available in PERIODIC or BOOK edit mode.
        if (editMode && filterType == FilterType.ALL) {
            dragToSortEnabled = true
        }
        filterLayoutBinding.runIfNotNull { filterLayout ->
            filterLayout.purchasedSortReset.visibility =
                if (this@PurchasedBookShelfFragment2.editMode && filterType == FilterType.ALL) View.VISIBLE else View.GONE
        }
        binding?.grid?.setDragToSortEnabled(dragToSortEnabled)
        val purchasedItemListAdapter2 = adapter
        if (purchasedItemListAdapter2 != null) {
            purchasedItemListAdapter2.isEditMode = editMode
            purchasedItemListAdapter2.notifyDataSetChanged()
        }
        notifyEditModeChanged()
        updateFilterSelection(filterType)
        // Tab counts are recomputed on every sync, so they follow deletions, restores and
        // series-mode changes.
        filterLayoutBinding.runIfNotNull { filterLayout ->
            filterLayout.filterAllCount.text = getFilterCountText(FilterType.ALL)
            filterLayout.filterPeriodicCount.text = getFilterCountText(FilterType.PERIODIC)
            filterLayout.filterBookCount.text = getFilterCountText(FilterType.BOOK)
        }
        // 15 dp of bottom padding in edit mode, 0 otherwise.
        binding.runIfNotNull { fragmentBinding ->
            val grid = fragmentBinding.grid
            grid.setPadding(grid.paddingLeft, grid.paddingTop, grid.paddingRight, if (editMode) dpToPx(15) else 0)
        }
    }

    fun notifyEditModeChanged() {
        // The shelf parent hides its tab bar and locks paging while editing.
        (parentFragment as? BookShelfFragment)?.setEditMode(editMode)
    }

    /**
     * Called by the main activity through OnShouldScrollToTop.
     */
    override fun scrollToTop() {
        binding?.grid?.smoothScrollToPosition(0)
    }

    /**
     * Registers with EventBus so the onEvent methods below receive events by parameter type;
     * onDestroy unregisters to match.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookShelfMode = BaseBookShelfFragment.BookShelfMode.IntegratedProducts
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentBinding = PurchasedBookshelfFragmentBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        val viewGroup = fragmentBinding.root as ViewGroup
        // viewModel comes from this fragment's ViewModelStore and survives view recreation.
        // upBadgeViewModel is built directly by the factory, so each new view gets a new instance.
        viewModel = ViewModelProvider(this).get(PurchasedBookShelfViewModelImpl::class.java)
        upBadgeViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            .create(PurchasedBookshelfUpBadgeViewModel::class.java)
        // Edit mode flows only through this observer: null counts as false, and every change
        // re-syncs the view.
        viewModel?.editModeData()?.observe(viewLifecycleOwner, Observer { isEditMode ->
            editMode = isEditMode == true
            updateViewState()
        })
        // When the badge results change, the cells are redrawn.
        upBadgeViewModel?.upBadgeUpdated?.observe(viewLifecycleOwner, Observer {
            adapter?.notifyDataSetChanged()
        })
        migrationProgressLayout = viewGroup.findViewById(R.id.bookshelf_migration_progress_layout)
        initContentViews(viewGroup)
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.grid.setOnScrollListener(EditGridViewOnScrollListener())
            // Touching the grid drops search focus; returning false leaves the touch to the grid.
            currentBinding.grid.setOnTouchListener { _, _ ->
                clearSearchFocus()
                false
            }
            searchLayoutBinding = PurchasedBookshelfSearchLayoutBinding.inflate(inflater, currentBinding.grid, false)
            searchLayoutBinding?.let { searchLayout ->
                searchLayout.searchEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The clear button shows only while the field has text.
                        searchLayout.searchClearButton.visibility =
                            if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                })
                // Only the keyboard's search action applies the query; other actions get the
                // default handling.
                searchLayout.searchEditText.setOnEditorActionListener { v, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        applySearchText(v)
                        true
                    } else {
                        false
                    }
                }
                searchLayout.searchEditText.setOnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        val inputMethodManager =
                            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
                searchLayout.searchEditText.setOnTouchListener { _, _ -> false }
                // Clearing empties the field. If a search was applied, it also restores the filter
                // header in place of the spacer, clears the adapter's keyword and reloads the
                // filtered results.
                ViewUtils.setOnSafeClickListener(searchLayout.searchClearButton) {
                    searchLayout.searchEditText.setText("")
                    if (searchKeyword != null) {
                        searchKeyword = null
                        adapter?.searchKeyword = ""
                        showSearchEmptyLayout()
                        binding?.grid?.removeHeaderView(spacerView)
                        binding?.grid?.addHeaderView(filterLayoutBinding!!.root, false)
                        loadFilteredData()
                        updateVisibleBadges()
                    }
                }
            }
            spacerView = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(15))
            }
            filterLayoutBinding = PurchasedBookshelfFilterLayoutBinding.inflate(inflater, currentBinding.grid, false)
            filterLayoutBinding?.let { filterLayout ->
                ViewUtils.setOnSafeClickListener(filterLayout.filterAll) { changeFilter(FilterType.ALL) }
                ViewUtils.setOnSafeClickListener(filterLayout.filterPeriodic) { changeFilter(FilterType.PERIODIC) }
                ViewUtils.setOnSafeClickListener(filterLayout.filterBook) { changeFilter(FilterType.BOOK) }
                // The edit button goes through the view model, so the observer applies the change.
                ViewUtils.setOnSafeClickListener(filterLayout.editMode) { viewModel?.setEditMode(true) }
                ViewUtils.setOnSafeClickListener(filterLayout.purchasedListAdd) {
                    (activity as? LineMangaMainActivity)?.showFragment(AddToBookshelfRootFragment.newInstanceByFilter(filterType))
                }
                ViewUtils.setOnSafeClickListener(filterLayout.purchasedSortReset) {
                    BookShelfManager.getInstance().resetPurchasedSortOrder()
                    reloadItems()
                }
            }
            // The grid's headers are the search box, then the filter header, both added as not
            // selectable. A footer of extra space follows the items.
            currentBinding.grid.addHeaderView(searchLayoutBinding!!.root, false)
            currentBinding.grid.addHeaderView(filterLayoutBinding!!.root, false)
            val footerView = inflater.inflate(R.layout.footer_extra_space_for_list, currentBinding.grid, false)
            currentBinding.grid.addFooterView(footerView)
            currentBinding.grid.setOnItemClickListener(itemClickListener)
            // A long press enters edit mode and is always consumed, so no click follows it.
            currentBinding.grid.setOnItemLongClickListener { _, _, _, _ ->
                if (!editMode) {
                    viewModel?.setEditMode(true)
                }
                true
            }
        }
        // The empty view offers shortcuts to the ranking and to adding books. It stays hidden
        // until updateViewState allows it.
        emptyView = viewGroup.findViewById(R.id.empty_view_base)
        emptyView!!.findViewById<TextView>(R.id.empty_text).setText(R.string.bookshelf_purchased_empty)
        emptyView!!.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.message_icon)
        val rankingButton: TextView = emptyView!!.findViewById<Button>(R.id.empty_button_1)
        rankingButton.setText(R.string.go_to_ranking)
        ViewUtils.setOnSafeClickListener(rankingButton) {
            (activity as? LineMangaMainActivity)?.showRanking()
        }
        val addButton: TextView = emptyView!!.findViewById<Button>(R.id.empty_button_2)
        addButton.setText(R.string.add_to_bookshelf_btn)
        ViewUtils.setOnSafeClickListener(addButton) {
            (activity as? LineMangaMainActivity)?.showFragment(AddToBookshelfRootFragment.newInstanceByFilter(filterType))
        }
        val migrationModel = ViewModelProvider(this).get(BookshelfMigrationCheckViewModel::class.java)
        migrationCheckViewModel = migrationModel
        // The progress overlay shows only while the migration check reports loading as true.
        migrationModel.migrationLoading.observe(viewLifecycleOwner, Observer { inProgress ->
            migrationProgressLayout?.visibility = if (inProgress == true) View.VISIBLE else View.GONE
        })
        // hasPendingMigration becomes showEmptyView, so the empty view appears only once the check
        // reports no pending migration.
        migrationCheckViewModel!!.hasPendingMigration.observe(viewLifecycleOwner, Observer { pending ->
            showEmptyView = pending
            updateViewState()
        })
        return viewGroup
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        executor.shutdownNow()
        super.onDestroy()
    }

    /**
     * Pending hide callbacks for the bookshelf notice are dropped so they do not run after the
     * view is gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Reloads only while the fragment is attached.
     */
    fun onEvent(event: NoBookFileFoundEvent) {
        if (isAdded) {
            reloadItems()
        }
    }

    /**
     * Logs the visible items when leaving the screen, under the same throttle and conditions as
     * during scrolling.
     */
    override fun onPause() {
        super.onPause()
        trackItemImpression()
    }

    override fun onResume() {
        super.onResume()
        val oldBookShelfMode = PrefUtils.getInstance(requireContext()).isOldBookShelfMode()
        val purchasedItemListAdapter2 = adapter
        // Keeps the adapter's old-bookshelf flag in step with the preference, which may change
        // while this screen is away. It redraws only when the flag changes.
        if (purchasedItemListAdapter2 != null && oldBookShelfMode != purchasedItemListAdapter2.isOldBookShelfMode) {
            purchasedItemListAdapter2.isOldBookShelfMode = oldBookShelfMode
            purchasedItemListAdapter2.notifyDataSetChanged()
        }
        // onResume runs many times, so the observer is attached only when none is present. It is
        // tied to viewLifecycleOwner, removed with the view and attached again on a later resume.
        // hasCheckedMigration limits the reload to the first completed check.
        if (!migrationCheckViewModel!!.migrationChecked.hasObservers()) {
            migrationCheckViewModel!!.migrationChecked.observe(viewLifecycleOwner, Observer { completed ->
                if (completed == true && !hasCheckedMigration) {
                    hasCheckedMigration = true
                    reloadItems()
                }
            })
        }
        val map = HashMap<String, String>()
        map["is_series"] = getIsSeriesParam()
        LineAnalyticsUtil.logScreen("bookshelf_buy_product", map)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter needs the inherited bookShelfIndexData and the badge view model from
        // onCreateView; both are dereferenced with !!.
        val listAdapter = PurchasedItemListAdapter2(requireActivity(), bookShelfIndexData!!, upBadgeViewModel!!)
        adapter = listAdapter
        // Every data change in the adapter re-syncs the view state.
        listAdapter.onDataChangedListener = { updateViewState() }
        // A drag moves the item in the adapter from its old position to its new one.
        binding.runIfNotNull { fragmentBinding ->
            fragmentBinding.grid.setOnDragSortListener { from, to -> adapter?.moveItem(from, to) }
        }
        // This first sync binds the adapter to the grid.
        updateViewState()
    }

    /**
     * In edit mode, Back leaves edit mode and is consumed. This expects the LiveData to hold a
     * value.
     */
    override fun onBackPressed(): Boolean {
        val isEditMode = viewModel!!.editModeData().value!!
        return if (isEditMode) {
            viewModel!!.setEditMode(false)
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A posted event switches the shelf into edit mode.
     */
    fun onEvent(event: PurchaseBookShelfEditModeEvent) {
        viewModel?.setEditMode(true)
    }

    override fun getTabTitle(): String {
        return "bookshelf_buy_product"
    }

    override val fragmentMode: BaseBookShelfFragment.FragmentMode
        get() = BaseBookShelfFragment.FragmentMode.BookShelf

    /**
     * Fetches two backup lists on a background thread and reports them on the main thread. onReady
     * fires before the work and onLoaded after it, even when the fetch threw. In that case the
     * lists keep what was fetched before the failure, starting from empty lists. loading is true
     * between those two callbacks.
     */
    class BookshelfBackupListLoader(val listener: OnBackupLoadListener) : AsyncTask<String, Void, Boolean>() {
        var loading = false

        var olderBackups: List<BookshelfBackup> = ArrayList()

        var latestBackups: List<BookshelfBackup> = ArrayList()

        /**
         * Runs the call synchronously and passes the response through ApiCallback. It returns the
         * backup list only for a successful, valid body with a non-null list, and an empty list
         * otherwise. Network errors propagate as IOException.
         */
        @Throws(IOException::class)
        fun fetchBackupList(bookshelfBackupApi: BookshelfBackupApi, type: Int): List<BookshelfBackup> {
            val list = bookshelfBackupApi.getList(type)
            val response = list.execute()
            ApiCallback<BackupListResponse>().onResponse(list, response)
            val body = response.body()
            return if (response.isSuccessful && body != null && body.isValid && body.result.backupList != null) {
                body.result.backupList
            } else {
                emptyList()
            }
        }

        override fun doInBackground(vararg strings: String): Boolean {
            return try {
                val bookshelfBackupApi = LineManga.createApi(BookshelfBackupApi::class.java)
                // Type 2 fills olderBackups and type 1 fills latestBackups. If the first call
                // throws, the second is never made.
                olderBackups = fetchBackupList(bookshelfBackupApi, 2)
                latestBackups = fetchBackupList(bookshelfBackupApi, 1)
                true
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
        }

        override fun onCancelled() {
            super.onCancelled()
            listener.onCanceled()
            loading = false
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            listener.onLoaded(olderBackups, latestBackups)
            loading = false
        }

        override fun onPreExecute() {
            super.onPreExecute()
            listener.onReady()
            loading = true
        }
    }

    /**
     * Restores one backup by key. It fetches the backup's book IDs, makes sure each book exists
     * locally, then adds the unexpired ones to the shelf and counts them. The context is held
     * through a WeakReference so the task does not keep it alive; without a live context, the
     * restore fails.
     */
    class BookshelfRestoreTask(context: Context, val listener: OnBackupRestoreListener) :
        AsyncTask<String, Void, Boolean>() {
        var restoring = false

        var backupId: String? = null

        var restoredCount = 0

        val contextRef = WeakReference(context)

        // Makes sure every backed-up book exists locally, syncing the purchase history otherwise
        @Throws(IOException::class)
        fun ensurePurchaseHistory(bookShelfManager: BookShelfManager, bookApi: BookshelfApi, list: List<String>): Boolean {
            // A released context ends the restore before any network call.
            if (contextRef.get() == null) {
                return false
            }
            // When every ID is already known locally, no history is fetched.
            if (list.all { bookShelfManager.hasBook(it) }) {
                return true
            }
            // Pages 1, 2, 3 and on are requested from the latest recorded buy epoch until the
            // server reports no next page. With hasNext false on page 1, only one request is made.
            // An invalid page fails the restore, but books saved from earlier pages stay saved.
            val latestBuyEpoch = BookShelfManager.getInstance().getLatestBuyEpoch(false)
            var hasNext = true
            var page = 1
            while (hasNext) {
                val purchaseHistoryListWithBuyEpoch = bookApi.getPurchaseHistory(
                    ParameterUtil.createBookShelfPurchaseHistoryQueryMap(page, latestBuyEpoch)
                )
                val books = ArrayList<Book>()
                val response = purchaseHistoryListWithBuyEpoch.execute()
                ApiCallback.onResponseSync(purchaseHistoryListWithBuyEpoch, response)
                val body = response.body()
                if (body == null || !body.isValid) {
                    return false
                }
                val result = body.result
                if (result.hasHistory()) {
                    val history = result.history
                    // Each page's history is converted in reverse order: entries A, B, C are saved
                    // as C, B, A.
                    for (index in history.size - 1 downTo 0) {
                        books.add(history[index].toBook())
                    }
                }
                hasNext = result.isHasNext
                page++
                if (CollectionUtils.isNotEmpty(books)) {
                    BookShelfManager.getInstance().savePurchasedBooks(books, false)
                }
            }
            return true
        }

        override fun doInBackground(vararg strings: String): Boolean {
            // execute must pass the backup key as its first argument.
            if (strings.isEmpty()) {
                return false
            }
            try {
                backupId = strings[0]
                val detail = LineManga.createApi(BookshelfBackupApi::class.java).getDetail(backupId)
                val response = detail.execute()
                ApiCallback.onResponseSync(detail, response)
                val body = response.body()
                if (body == null || !body.isValid) {
                    return false
                }
                val backup = body.result.backup
                // A backup with no book IDs fails instead of restoring nothing.
                if (backup == null || CollectionUtils.isEmpty(backup.bookIds)) {
                    return false
                }
                val bookApi = LineManga.createApi(BookshelfApi::class.java)
                val manager = BookShelfManager.getInstance()
                if (!ensurePurchaseHistory(manager, bookApi, backup.bookIds)) {
                    return false
                }
                val context = contextRef.get() ?: return false
                restoredCount = 0
                // An ID is skipped when it has no local record, when its fixed_term date is before
                // now, or when addToBookShelf returns false. A fixed_term that does not parse is
                // not treated as expired. For 5 IDs with one missing and one expired,
                // restoredCount is at most 3, and the task still succeeds with 0.
                for (bookId in backup.bookIds) {
                    val bookShelfData = manager.findByBookId(bookId)
                    if (bookShelfData == null ||
                        DateFormatUtils.parseYYYYMMDD(BookShelfData.toBook(bookShelfData).fixed_term)?.before(Date()) == true ||
                        !manager.addToBookShelf(context, bookShelfData, true, false)
                    ) {
                        continue
                    }
                    restoredCount++
                }
                return true
            } catch (e: Exception) {
                Timber.e(e)
                return false
            }
        }

        /**
         * Cancellation clears restoring and reports onCanceled instead of a result.
         */
        override fun onCancelled() {
            super.onCancelled()
            restoring = false
            listener.onCanceled()
        }

        /**
         * Clears restoring, then reports success with restoredCount, or failure, on the main
         * thread.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            restoring = false
            if (result) {
                listener.onSuccess(restoredCount)
            } else {
                listener.onFailed()
            }
        }

        /**
         * Resets the key and count before the work starts, then signals onReady.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            restoring = true
            backupId = null
            restoredCount = 0
            listener.onReady()
        }
    }

    /**
     * Inner class, so it reads and writes the fragment's page indexes and edit state directly.
     */
    inner class EditGridViewOnScrollListener : AbsListView.OnScrollListener {
        /**
         * Each header and footer counts as spanCount positions. Example with spanCount 3, 2
         * headers and 1 footer: headerViewsCount is 6. firstVisibleItem 56 with visibleItemCount
         * 12 gives lastVisibleItem 67, so both indexes become (56 - 6) / 25 = 2 and (67 - 6) / 25
         * = 2.
         */
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (view !is EditableGridView) {
                return
            }
            val spanCount = resources.getInteger(R.integer.bookshelf_item_span_count)
            val headerViewsCount = view.getHeaderViewsCount() * spanCount
            val footerViewsCount = view.getFooterViewsCount() * spanCount
            val lastVisibleItem = visibleItemCount + firstVisibleItem - 1
            // The indexes change only when the visible range reaches past the headers and starts
            // before the footers; otherwise the earlier values remain.
            if (lastVisibleItem > headerViewsCount && firstVisibleItem < totalItemCount - footerViewsCount) {
                // Visible range as indexes of 25-item pages
                firstVisibleIndex = max((firstVisibleItem - headerViewsCount) / 25, 0)
                lastVisibleIndex = max((lastVisibleItem - headerViewsCount) / 25, 0)
            }
            // Edit mode logs an edit impression on every scroll callback; otherwise the list
            // impression goes through its throttle.
            if (editMode) {
                trackEditModeImpression()
                return
            }
            trackItemImpression()
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            // Badges are checked only once scrolling stops, not on every scroll frame.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                updateVisibleBadges()
            }
        }
    }

    /**
     * Callbacks from BookshelfBackupListLoader, all on the main thread: onReady before the fetch,
     * then onLoaded or onCanceled.
     */
    interface OnBackupLoadListener {
        fun onLoaded(olderBackups: List<BookshelfBackup>, latestBackups: List<BookshelfBackup>)

        fun onCanceled()

        fun onReady()
    }

    /**
     * Callbacks from BookshelfRestoreTask, on the main thread: onReady first, then onSuccess,
     * onFailed or onCanceled.
     */
    interface OnBackupRestoreListener {
        fun onFailed()

        fun onSuccess(restoredCount: Int)

        fun onCanceled()

        fun onReady()
    }
}
