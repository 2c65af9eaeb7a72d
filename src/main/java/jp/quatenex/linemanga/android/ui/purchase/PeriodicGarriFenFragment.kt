/*
 * Runs the bulk-purchase screen for periodic episodes by filling in the hooks of
 * BaseGarriFenFragment. Paged books from the view model are submitted to the adapter, and row taps
 * toggle selection through the view model, up to a cap of 100. In the select-all flow, changes in
 * the selected count start or stop loading, and the selected list is handed to purchaseBooks.
 * Screens, clicks and impressions are logged through LineAnalyticsUtil, and sentBookIds keeps any
 * book from being logged as an impression twice. The error and selection-limit dialogs are held in
 * fields after they are shown.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

class PeriodicGarriFenFragment : BaseGarriFenFragment() {
    override val primaryTextRes: Int = R.string.bulk_purchase_confirm_dialog_periodic_title

    /**
     * Used only by formatPrice, with the shortage amount as its single format argument.
     */
    private val shortageTextId: Int = R.string.purchase_confirm_shortage_at_bulk_periodic

    override val secondaryTextRes: Int = R.string.bulk_purchase_button_count_periodic

    override val tertiaryTextRes: Int = R.string.newest_first_episode

    override val quaternaryTextRes: Int = R.string.oldest_first_episode

    override val quinaryTextRes: Int = R.string.select_all_books_periodic

    /**
     * Used only by showAlert, formatted with the progress count and then the total count.
     */
    private val progressTextId: Int = R.string.bulk_purchase_periodic_progress

    private var pendingSelectionLimit: Int? = null

    // Purchases the selected books once, then stops listening.
    private val updatePurchaseBooksObserver = object : Observer<List<Book>> {
        override fun onChanged(books: List<Book>) {
            viewModel.purchaseBooks(books)
            viewModel.getSelectedBooks().removeObserver(this)
        }
    }

    /**
     * Each call to onSortSelected or reloadData replaces the stored dialog reference with the
     * dialog it has just shown.
     */
    private var selectionLimitDialog: CommonDialog? = null
    private var errorDialog: CommonDialog? = null

    /**
     * An empty result and a finished purchase are handled the same way: both refresh the book
     * list.
     */
    override fun onDataEmpty() {
        viewModel.refreshBooks()
    }

    override fun onPurchaseComplete() {
        viewModel.refreshBooks()
    }

    override fun sendImpEvent() {
        val bookAdapter = adapter ?: return
        val dataBinding = binding ?: return
        // Impressions are logged only when a product id is set and longIntervalGuard does not
        // report the call as within its interval.
        if (productId.isNotEmpty() && !longIntervalGuard.isWithinInterval()) {
            val layoutManager = dataBinding.bookList.layoutManager as LinearLayoutManager

            // This is used as the loop cursor. With nothing visible, both positions are -1 and the
            // item lookup below ends the method.
            var firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
            paramBuilder.put("screen", "bulk_periodic_buy")
            paramBuilder.setMenu("bulk_periodic_buy")
            addScreenParams(paramBuilder)
            val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()

            try {
                // Walks the visible range in order. For example, with positions 3..6 visible and 5
                // items in the adapter, books 3 and 4 are collected and the method returns at
                // position 5 without logging them.
                while (firstVisiblePosition <= lastVisiblePosition) {
                    if (firstVisiblePosition >= bookAdapter.itemCount) {
                        return
                    }
                    val currentItem = bookAdapter.currentList?.getOrNull(firstVisiblePosition) ?: return
                    if (!sentBookIds.contains(currentItem.id)) {
                        itemListBuilder.addEvent(
                            LineAnalyticsUtil.LAEventObject().let { eventObj ->
                                eventObj.name = "book_id"
                                eventObj.value = currentItem.id
                                eventObj.position = firstVisiblePosition
                                eventObj
                            },
                        )
                        // sentBookIds is private and only added to here, so each book id is logged
                        // at most once while this fragment instance lives.
                        sentBookIds.add(currentItem.id)
                    }
                    firstVisiblePosition++
                }

                // No impression is logged when every visible book had already been sent.
                if (!itemListBuilder.items.isEmpty()) {
                    paramBuilder.setItemList(itemListBuilder.toString())
                    LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                }
            } catch (e: Exception) {
                // Impression tracking failures are ignored.
            }
        }
    }

    /**
     * Shows an error popup in place of reloading directly. Closing or cancelling it re-initializes
     * the view model, and dismissing it calls onScreenStop.
     */
    override fun reloadData() {
        val dialogBuilder = CommonDialog.DialogBuilder()
        val popupBinding = PopupViewBodyGarriFenErrorBinding.inflate(layoutInflater)
        dialogBuilder.setContentView(popupBinding.root, null)
        dialogBuilder.dialog.cancelable = true
        val closeLabel = getString(R.string.lm_close)
        dialogBuilder.setPositiveTextAndShow(closeLabel)
        dialogBuilder.setPositiveClickListener {
            viewModel.initialize(requireContext())
        }
        dialogBuilder.setCancelListener {
            viewModel.initialize(requireContext())
        }
        dialogBuilder.setDismissListener {
            viewModel.onScreenStop()
        }
        errorDialog = dialogBuilder.show(childFragmentManager, "tag_dialog")

        // The screen view is logged first, then an impression with the same name as both screen
        // and menu.
        LineAnalyticsUtil.logScreen("bulk_error_popup_periodic", null)
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.put("screen", "bulk_error_popup_periodic")
        paramBuilder.put("menu", "bulk_error_popup_periodic")
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
    }

    /**
     * A null limit falls back to 100. The message gets the limit and one more, so a null limit
     * formats 100 and 101.
     */
    override fun onSortSelected(selectionLimit: Int?) {
        val maxSelection = selectionLimit ?: 100
        val builder = CommonDialog.DialogBuilder()
        val message = getString(
            R.string.bulk_purchase_periodic_popup_selection_limit,
            maxSelection,
            maxSelection + 1,
        )
        builder.dialog.message = message
        builder.dialog.cancelable = true
        val confirmText = getString(R.string.confirm)
        builder.setPositiveTextAndShow(confirmText)
        builder.setPositiveClickListener {
            viewModel.onScreenStop()
        }
        selectionLimitDialog = builder.show(childFragmentManager, null)
        LineAnalyticsUtil.logScreen("bulk_periodic_buy_popup", null)
    }

    override fun bindExtraObservers() {
        val books = viewModel.getPagedBooks()
        // With no paged books yet, the select-all observers are attached. Otherwise only the list
        // is observed and the default sort is applied.
        if (books?.value.isNullOrEmpty()) {
            observeViewModel(true)
        } else {
            viewModel.getPagedBooks()?.observe(
                viewLifecycleOwner,
                Observer { bookList ->
                    adapter?.submitList(bookList)
                },
            )
            viewModel.setDefaultSortType()
        }
    }

    override fun setAllSelected(isSelected: Boolean) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.put("screen", "bulk_periodic_buy")
        paramBuilder.setMenu("bulk_periodic_buy")
        addScreenParams(paramBuilder)
        // The click target reflects the current state: "reset" when everything is selected,
        // "selectall" when it is not. Selection itself is not changed here.
        paramBuilder.setClickTarget(if (isSelected) "reset" else "selectall")
        LineAnalyticsUtil.logClick(paramBuilder.params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        enabled = true
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setLoadingState(isLoading: Boolean) {
        val bookAdapter = adapter ?: return
        viewModel.toggleSelectAll()
        if (isLoading) {
            viewModel.stopLoading()
        } else {
            viewModel.onScreenStop()
            viewModel.reloadBooks()
            bookAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Logs the purchase click. For example, books priced 50, 30 (already purchased) and 20 give a
     * total price of 70 and a purchased count of 1.
     */
    override fun onBooksSelected(bookList: List<Book>) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.put("screen", "bulk_periodic_buy")
        paramBuilder.put("menu", "bulk_periodic_buy")
        paramBuilder.put("click_target", "purchase")
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
        var purchasedCount = 0
        var totalPrice = 0
        for (book in bookList) {
            // A book that is not in the adapter's current list is logged at index -1.
            val index = adapter?.currentList?.indexOf(book) ?: -1
            itemListBuilder.addItem(index, "book_id", book.id)
            if (!book.isPurchased) {
                totalPrice += book.sellingPrice
            } else {
                purchasedCount++
            }
        }
        paramBuilder.setItemList(itemListBuilder.toString())
        addScreenParams(paramBuilder)
        paramBuilder.put("total_purchased_count", purchasedCount.toString())
        paramBuilder.put("total_purchased_price", totalPrice.toString())
        LineAnalyticsUtil.logClick(paramBuilder.params)
    }

    override fun showAlert(seriesOrProductName: String, progressCount: Int, totalCount: Int) {
        // A progress count of 0 closes the progress dialog. Any other count shows text such as 3
        // of 10. The name argument is ignored.
        if (progressCount == 0) {
            dismissProgressDialog()
        } else {
            val progressMessage = getString(progressTextId, progressCount, totalCount)
            showProgressDialog(progressMessage)
        }
    }

    /**
     * The name argument is ignored, and only the amount goes into the shortage text.
     */
    override fun formatPrice(seriesOrProductName: String, amount: Int): String = getString(shortageTextId, amount)

    @SuppressLint("NotifyDataSetChanged")
    override fun onBookCountChanged(position: Int) {
        val bookAdapter = adapter ?: return
        val book = bookAdapter.currentList?.getOrNull(position) ?: return
        // Books rejected by the app store cannot be toggled.
        if (book.isRejectedAByAppstore) return

        val isSelected = viewModel.isBookSelected(book.volume)
        // At most 100 episodes can be selected at once.
        val shouldReload = !isSelected && viewModel.getSelectedBookCount() >= 100

        if (shouldReload) {
            onSortSelected(null)
        } else {
            // Selection and the book's own state are both set to the new value, then the full list
            // is redrawn and the purchase info is updated.
            viewModel.selectBook(book, !isSelected)
            viewModel.notifyBookChanged(book, !isSelected)
            bookAdapter.notifyDataSetChanged()
            updatePurchaseBookInfo()

            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
            paramBuilder.put("screen", "bulk_periodic_buy")
            paramBuilder.put("menu", "bulk_periodic_buy")
            paramBuilder.put("click_target", "select")
            addScreenParams(paramBuilder)
            LineAnalyticsUtil.logClick(paramBuilder.params)
        }
    }

    override fun onCountUpdated(count: Int) {
    }

    /**
     * Always attaches the paged-list observer. The flag chooses between loading control plus a
     * purchase on the selected list (true) and showing or hiding the purchase area by count
     * (false).
     */
    fun observeViewModel(withSelectAll: Boolean) {
        viewModel.setSelectAllEnabled(withSelectAll)
        viewModel.getPagedBooks()?.observe(viewLifecycleOwner, Observer { bookList ->
            adapter?.submitList(bookList)
        })
        if (withSelectAll) {
            viewModel.getSelectedCountLiveData().observe(
                viewLifecycleOwner,
                Observer { selectedCount ->
                    if (selectedCount == 0) {
                        viewModel.stopLoading()
                    } else if (!viewModel.isLoading) {
                        viewModel.startLoading()
                    }
                },
            )
            // This observer removes itself after its first emission, so it must be re-attached for
            // another purchase.
            viewModel.getSelectedBooks().observe(viewLifecycleOwner, updatePurchaseBooksObserver)
        } else {
            viewModel.getSelectedCountLiveData().observe(
                viewLifecycleOwner,
                Observer { selectedCount ->
                    if (selectedCount == 0) {
                        // INVISIBLE hides the purchase area but keeps its layout space.
                        binding?.garriFenArea?.visibility = View.INVISIBLE
                    } else {
                        binding?.garriFenArea?.visibility = View.VISIBLE
                    }
                },
            )
        }
    }

    private val sentBookIds = ArrayList<String>()
    override fun refreshOnResume() {
        LineAnalyticsUtil.logScreen("bulk_periodic_buy", null)
    }

    /**
     * Filters and selection are reset before the observers are attached with select-all off, and
     * the selection UI is refreshed last.
     */
    override fun prepareForReading() {
        viewModel.resetFilters()
        viewModel.clearSelection()
        observeViewModel(false)
        viewModel.updateSelectionUi()
    }

    override fun onBackPressedFromDialog() {
    }

    companion object
}
