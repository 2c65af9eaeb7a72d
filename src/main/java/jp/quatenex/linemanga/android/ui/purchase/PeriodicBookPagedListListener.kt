package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book

/**
 * 一括購入の書籍一覧ページングのイベントリスナ。
 */
class PeriodicBookPagedListListener(
    private val viewModel: GarriFenViewModelImpl,
) : GarriFenDataSourceFactory.OnEventListener {
    /**
     * Cleared after the first onBooksLoaded, so the default selection runs only once and later
     * loads keep the current selection.
     */
    private var initialLoad: Boolean = true
    override fun onLoadStarted() {
        viewModel.loadingEvent().postEvent(false)
        viewModel.errorNoPurchasableBooks.send(
            UiEvent.ErrorGetNoPurchasableBooks
        )
    }

    override fun onLoadFailed() {
        viewModel.loadingEvent().postEvent(false)
        viewModel.noPurchasableBookDialog.send(
            UiEvent.ShowNoPurchasableBookDialog
        )
    }

    override fun onBooksLoaded(
        maxReadVolume: Int,
        totalCount: Int,
        loadedBooks: List<Book>,
    ) {
        viewModel.loadingEvent().postEvent(false)
        viewModel.totalBookCount = totalCount
        // 既読の最大巻とその位置を求める
        var _maxReadVolume = maxReadVolume
        var maxReadIndex = maxReadVolume
        for ((index, book) in loadedBooks.withIndex()) {
            viewModel.periodicBooks.put(index, book)

            // Keeps the highest read volume above the passed-in maximum and its index. If no book
            // is read beyond it, both keep their starting values.
            if (book.is_read && book.volume > _maxReadVolume) {
                maxReadIndex = index
                _maxReadVolume = book.volume
            }
        }
        val purchasableBookCount = loadedBooks
            .count { viewModel.isBookPurchasable(it) }

        viewModel.purchasableBookCount = purchasableBookCount
        if (initialLoad) {
            // 初回のみ、既読より後の購入可能な書籍を巻順に最大100冊まで選択する
            var totalSellingPricePurchasableBooks = 0
            loadedBooks
                .filter { book -> book.isEnableBuy() }
                .sortedBy { book -> book.volume }
                .forEach { book ->
                    if (book.volume > _maxReadVolume) {
                        if (!viewModel.isBookPurchasable(book)) {
                            return@forEach
                        }

                        // The 100 cap counts books already in selectedBooks. return@forEach only
                        // skips this book, so the rest of the list is still walked.
                        if (viewModel.selectedBooks.size >= 100) {
                            return@forEach
                        }

                        // sellingPriceSum leaves out books whose id is marked failed, while
                        // totalSellingPrice includes them. For example, 300 and 200 with the
                        // second failed give 500 and 300.
                        val addPurchasableBook = { selectedBook: Book ->
                            viewModel.totalSellingPrice += selectedBook.sellingPrice
                            viewModel.totalRegularPrice += selectedBook.regularPrice
                            viewModel.sellingPriceSum += if (viewModel.isFailedBook(selectedBook.id)) 0 else selectedBook.sellingPrice
                            viewModel.selectedBooks.add(selectedBook)
                        }

                        addPurchasableBook(book)
                        totalSellingPricePurchasableBooks += book.sellingPrice
                    }
                }
            viewModel.purchasableSellingPrice = totalSellingPricePurchasableBooks
        }
        initialLoad = false

        viewModel.bookList.setValue(viewModel.selectedBooks)

        // If more books are selected than are purchasable, no branch matches and hasSelection is
        // left unchanged.
        when {
            viewModel.purchasableBookCount > 0 &&
                viewModel.purchasableBookCount == viewModel.selectedBooks.size,
            -> viewModel.hasSelection.postValue(true)

            viewModel.purchasableBookCount > 0 &&
                viewModel.purchasableBookCount > viewModel.selectedBooks.size,
            -> viewModel.hasSelection.postValue(
                false
            )

            viewModel.purchasableBookCount == 0 -> viewModel.hasSelection.postValue(
                false
            )
        }
        viewModel.purchaseCount.setValue(maxReadIndex)

        viewModel.updateSelectionUi()

        viewModel.setSortType(null)
    }
}
