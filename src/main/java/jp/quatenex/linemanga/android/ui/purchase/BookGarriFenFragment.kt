/*
 * Runs the bulk-purchase list for regular books by overriding hooks of BaseGarriFenFragment. It
 * toggles single-book and all-book selection in the shared viewModel, keeps the header select-all
 * checkbox and its label in step with that selection, and logs clicks, screen views and
 * impressions through LineAnalyticsUtil under the "bulk_buy" screen. A selection change first goes
 * to the viewModel, then the adapter is notified, and then the purchase info and header checkbox
 * are refreshed. impressedBookIds lives as long as the fragment, so sendImpEvent reports each book
 * ID at most once per instance.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.Utils

/**
 * 通常作品の一括購入フラグメント
 */
class BookGarriFenFragment : BaseGarriFenFragment() {

    // =====================================================================
    // 定数
    // =====================================================================
    override val primaryTextRes = R.string.bulk_purchase_button_count
    override val secondaryTextRes = R.string.bulk_purchase_confirm_dialog_title
    /**
     * Used by formatPrice, which fills this string with a title and a price as its two arguments.
     */
    private val shortageMessageRes = R.string.purchase_confirm_shortage_at_bulk
    override val tertiaryTextRes = R.string.newest_first_book
    override val quaternaryTextRes = R.string.oldest_first_book
    override val quinaryTextRes = R.string.select_all_books
    /**
     * Progress text for showAlert, formatted with title, continuousSend and finished in that
     * order.
     */
    private val progressRes = R.string.bulk_purchase_progress

    // =====================================================================
    // プロパティ
    // =====================================================================
    private var dialog: CommonDialog? = null

    // インプレッション送信済みの書籍ID
    private val impressedBookIds = ArrayList<String>()

    /**
     * Each time the base fragment binds observers, every selection is cleared and setSortType is
     * called with no argument.
     */
    override fun bindExtraObservers() {
        // 一括購入対象のチェックを外す
        viewModel.deselectAll()
        viewModel.setSortType()
    }

    // =====================================================================
    // View操作
    // =====================================================================

    /**
     * 購入対象指定処理
     */
    override fun onBookCountChanged(position: Int) {
        val adapter = adapter ?: return
        // Returns with nothing changed if the list or the item at this position is null.
        val book = adapter.currentList?.get(position) ?: return
        // Selection is looked up by book.volume and inverted, so tapping a selected book deselects
        // it.
        val isSelected = viewModel.isBookSelected(book.volume)
        val nextIsSelected = !isSelected
        viewModel.selectBook(book, nextIsSelected)
        notifyAdapterChanged()
        viewModel.notifyBookChanged(book, nextIsSelected)
        updatePurchaseBookInfo()
        // Re-evaluates the header select-all checkbox against the new selection.
        onBackPressedFromDialog()
        // Logs a "select" click whether the tap selected or deselected the book.
        LineAnalyticsUtil.logClick(
            LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "bulk_buy")
                put("menu", "bulk_buy")
                put("click_target", "select")
                addScreenParams(this)
            }.params
        )
    }

    /**
     * This is the recovery path from the error popup in reloadData. Filters and selection are
     * cleared, enabled is set false and the default sort is applied, then books reload and the
     * selection UI is updated last.
     */
    override fun prepareForReading() {
        viewModel.resetFilters()
        viewModel.clearSelection()
        enabled = false

        // 一括購入対象のチェックを外す
        viewModel.deselectAll()
        viewModel.setSortType()

        viewModel.reloadBooks()

        viewModel.updateSelectionUi()
    }

    override fun onBooksSelected(bookList: List<Book>) {
        LineAnalyticsUtil.logClick(
            LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "bulk_buy")
                put("menu", "bulk_buy")
                put("click_target", "purchase")
                val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
                bookList.forEach { book ->
                    val n = adapter?.currentList?.indexOf(book) ?: -1
                    itemListBuilder.addItem(n, "book_id", book.id)
                }
                setItems(itemListBuilder.toString())
                addScreenParams(this)
            }.params
        )
    }

    /**
     * 全作品選択・解除ボタン押下時処理
     */
    override fun setAllSelected(isCheckedChanged: Boolean) {
        LineAnalyticsUtil.logClick(
            LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "bulk_buy")
                setMenu("bulk_buy")
                addScreenParams(this)
                // true logs "reset" and false logs "selectall"; this override only logs and does
                // not change any selection.
                setClickTarget(if (isCheckedChanged) "reset" else "selectall")
            }.params
        )
    }

    /**
     * Closes any progress dialog first so it does not stay on screen under the cancelable error
     * popup.
     */
    override fun reloadData() {
        dismissProgressDialog()
        val builder = CommonDialog.DialogBuilder()
        builder.setCustomView(PopupViewBodyGarriFenErrorBinding.inflate(layoutInflater).root, null)
        builder.dialog.cancelable = true
        builder.setPositiveTextAndShow(getString(R.string.lm_close))
        // Pressing the close button reloads the list through prepareForReading, not only
        // dismissing the popup.
        builder.setPositiveClickListener { prepareForReading() }
        this.dialog = builder.show(childFragmentManager, "tag_dialog")

        // アラート表示時トラッキング
        LineAnalyticsUtil.logScreen("bulk_error_popup", null)
        LineAnalyticsUtil.logImpressionMap(
            LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "bulk_error_popup")
                put("menu", "bulk_error_popup")
            }.params
        )
    }

    /**
     * A continuousSend of 0 closes the progress dialog. Any other value shows or refreshes it,
     * e.g. ("A", 3, 1) formats progressRes with those three values.
     */
    override fun showAlert(title: String, continuousSend: Int, finished: Int) {
        if (continuousSend == 0) {
            dismissProgressDialog()
        } else {
            val message = getString(progressRes, title, continuousSend, finished)
            showProgressDialog(message)
        }
    }

    /**
     * The box is checked only when every book without finOfPurchase is selected; finOfPurchase
     * books are skipped. An empty list leaves isChecked true, so the box is checked and labelled
     * unselect-all. A null item returns before the checkbox is touched, so it keeps its old state.
     */
    override fun onBackPressedFromDialog() {
        val adapter = adapter ?: return
        val binding = binding ?: return
        var isChecked = true
        for (i in 0 until adapter.itemCount) {
            val book = adapter.currentList?.get(i) ?: return
            if (!book.finOfPurchase && !viewModel.isBookSelected(book.volume)) {
                isChecked = false
                break
            }
        }
        binding.garriFenHeader.allSelectCheckbox.setChecked(isChecked)

        if (isChecked) {
            binding.garriFenHeader.allSelectCheckbox.setText(R.string.unselect_all_books)
        } else {
            binding.garriFenHeader.allSelectCheckbox.setText(quinaryTextRes)
        }
    }

    /**
     * enabled becomes true while the book list has no value or is empty, and false once a
     * non-empty list has been loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        enabled = viewModel.getBookList().value?.isEmpty() ?: true
    }

    override fun sendImpEvent() {
        val adapter = adapter ?: return
        val binding = binding ?: return
        // Sends nothing when productId is empty or longIntervalGuard reports the call falls within
        // its interval.
        if (productId.length == 0 || longIntervalGuard.isWithinInterval) {
            return
        }

        // Assumes bookList uses a LinearLayoutManager; this cast is outside the try, so any other
        // layout manager throws here. With no visible rows both positions are
        // RecyclerView.NO_POSITION (-1), the item lookup below throws and nothing is sent.
        val start = (binding.bookList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val end = (binding.bookList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            put("screen", "bulk_buy")
            setMenu("bulk_buy")
            addScreenParams(this)
        }
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
        try {
            for (i in start..end) {
                if (i >= adapter.itemCount) return
                val book = adapter.currentList?.get(i) ?: return
                // A book ID is recorded as soon as it is queued, e.g. scrolling back over rows
                // already sent queues nothing for them.
                if (!impressedBookIds.contains(book.id)) {
                    itemListBuilder.addEvent(LineAnalyticsUtil.LAEventObject().apply {
                        key = "book_id"
                        value = book.id
                        position = i
                    })
                    impressedBookIds.add(book.id)
                }
            }
            // Logs only when at least one new book was queued in this pass.
            if (!itemListBuilder.items.isEmpty()) {
                paramBuilder.setItemList(itemListBuilder.toString())
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
            }
        } catch (ignored: Exception) {
        }
    }

    override fun setLoadingState(switchAllSelected: Boolean) {
        val adapter = adapter ?: return

        // The checkbox and its label below follow the switchAllSelected argument, not the
        // selection that results from the loop.
        viewModel.toggleSelectAll()

        // Select-all takes non-periodic books unless finOfPurchase is set. Periodic books need
        // enableBuy and enableGarriFen and must not be isPurchased. Clearing deselects every
        // item. A null item stops the loop and leaves later items as they were.
        for (i in 0 until adapter.itemCount) {
            val book = adapter.currentList?.get(i) ?: return
            if (switchAllSelected) {
                if (!book.is_periodic && !book.finOfPurchase) {
                    viewModel.selectBook(book, true)
                    notifyAdapterChanged()
                } else if (book.is_periodic && book.enableBuy &&
                    book.enableGarriFen && !book.isPurchased
                ) {
                    viewModel.selectBook(book, true)
                    notifyAdapterChanged()
                }
            } else {
                viewModel.selectBook(book, false)
                notifyAdapterChanged()
            }
        }
        // If the binding is gone, books stay selected but the header and the purchase info are not
        // refreshed.
        val binding = binding ?: return
        binding.garriFenHeader.allSelectCheckbox.setChecked(switchAllSelected)

        if (switchAllSelected) {
            binding.garriFenHeader.allSelectCheckbox.setText(R.string.unselect_all_books)
        } else {
            binding.garriFenHeader.allSelectCheckbox.setText(quinaryTextRes)
        }
        updatePurchaseBookInfo()
    }

    override fun formatPrice(title: String, price: Int): String {
        return getString(shortageMessageRes, title, price)
    }

    /**
     * count is passed to getTotalCoins. A positive total shows the purchase button with the
     * formatted number, and zero or less hides it. The purchase button is then enabled only if
     * some listed book is selected, and the checkbox is always made visible.
     */
    override fun onCountUpdated(count: Int) {
        val totalCoin = viewModel.getTotalCoins(count)
        if (totalCoin > 0) {
            setPurchaseButtonVisible(true)
            binding?.setRewardCoinText(Utils.formatNumber(totalCoin))
        } else {
            setPurchaseButtonVisible(false)
        }

        val adapter = adapter ?: return
        var isSelectedExist = false
        for (i in 0 until adapter.itemCount) {
            val book = adapter.currentList?.get(i)
            // A null item is checked as volume -1.
            if (viewModel.isBookSelected(book?.volume ?: -1)) {
                isSelectedExist = true
                break
            }
        }
        binding?.garriFenButton?.setEnabled(isSelectedExist)
        binding?.garriFenHeader?.allSelectCheckbox?.setVisibility(View.VISIBLE)
    }

    // =====================================================================
    // ユーティリティ
    // =====================================================================
    override fun onPurchaseComplete() {
        // requireContext throws if the fragment is no longer attached when purchase completion is
        // reported.
        viewModel.startPurchase(requireContext())
    }

    override fun refreshOnResume() {
        // Logs only the screen view on each call; impressions go through sendImpEvent.
        LineAnalyticsUtil.logScreen("bulk_buy", null)
    }

    override fun onSortSelected(sortType: Int?) {
        // 通常作品では使用しない
    }

    override fun onDataEmpty() {
        // Empty data leads to the same startPurchase call as onPurchaseComplete.
        viewModel.startPurchase(requireContext())
    }

    companion object
}
