/*
 * Updates BookDetailFragment's screen from its view model's live data. Each instance follows one
 * stream and casts the emitted value by its Type; a value of the wrong type ends the call. The
 * thumbnail branch builds its carousel the first time a list arrives and reuses it for later
 * lists. The UI model branch stores the book on the fragment before filling the views, and redraws
 * the purchase buttons last.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.ui.book.detail.BookDetailThumbnailAdapter
import jp.quatenex.linemanga.android.ui.book.detail.BookDetailUiModel

/**
 * The view model observers of BookDetailFragment; the type picks which live data this one
 * follows. Both loading flags drive the progress overlay; the thumbnails fill the carousel and
 * select the shown book; the UI model fills the detail, the review and sticker areas and the
 * purchase buttons.
 */
class LiveDataObserver(private val fragment: BookDetailFragment, private val type: Type) : Observer<Any?> {

    enum class Type { LOADING, DETAIL_LOADING, THUMBNAILS, UI_MODEL }

    override fun onChanged(value: Any?) {
        // Values that arrive while the fragment is detached or has no view are dropped, so binding
        // is read only while a view exists.
        if (!fragment.isAdded || fragment.view == null) return
        val binding = fragment.binding
        when (type) {
            Type.LOADING, Type.DETAIL_LOADING -> {
                // Only a Boolean true shows the overlay; null or false hides it. Both flags write
                // the same view, so the latest emission wins: LOADING true followed by
                // DETAIL_LOADING false hides it.
                binding.progressContainer.visibility = if (value == true) View.VISIBLE else View.GONE
            }
            Type.THUMBNAILS -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as? List<BookThumbnails> ?: return
                val recyclerView = binding.bookThumbnailList
                // The adapter and the horizontal layout manager are created only when the list has
                // no adapter yet; later lists reuse them.
                val adapter = recyclerView.adapter as? BookDetailThumbnailAdapter
                    ?: BookDetailThumbnailAdapter { centerX ->
                        // A tapped thumbnail is scrolled to the middle; the snap then selects it.
                        recyclerView.smoothScrollBy(centerX - recyclerView.width / 2, 0)
                    }.also {
                        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        recyclerView.adapter = it
                    }
                adapter.setThumbnails(list)
                // Before the UI model has a book, the id passed in the fragment's arguments picks
                // the selected thumbnail.
                val bookId = fragment.viewModel.uiModel.value?.book?.id ?: fragment.arguments?.getString(BookDetailFragment.PARAM_BOOK_ID)
                val index = list.indexOfFirst { it.id == bookId }
                // If no thumbnail has that id, indexOfFirst gives -1, and the selection and scroll
                // stay as they were.
                if (index >= 0) {
                    adapter.setSelectedPosition(index)
                    recyclerView.scrollToPosition(index)
                }
            }
            Type.UI_MODEL -> {
                val model = value as? BookDetailUiModel ?: return
                val book = model.book ?: return
                fragment.book = book
                binding.scrollView.visibility = View.VISIBLE
                binding.titleText.text = book.name
                binding.header.titleText.text = book.name
                // Authors without a name are skipped, so names A and B give "A / B"; null authors
                // give null text.
                binding.bookInfo.mainInfo.text = book.authors?.mapNotNull { it.name }?.joinToString(" / ")
                binding.bookInfo.subInfo.text = book.publisherName
                binding.ratingBar.rating = book.valuation
                binding.permitEndText.visibility = if (book.readingRestricted) View.VISIBLE else View.GONE
                // The label is hidden when downloadLimit is null or empty.
                binding.purchaseLimitLabel.visibility = if (book.downloadLimit.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.purchaseLimitLabel.text = book.downloadLimit

                val sticker = model.missionSticker
                binding.stickerCampaign.root.visibility = if (sticker != null) View.VISIBLE else View.GONE
                binding.stickerCampaign.explanation.text = sticker?.description

                // Without a review result, the list is empty and the count is 0.
                val reviews = model.reviewTopResult?.reviews.orEmpty()
                val reviewCount = model.reviewTopResult?.reviewCount ?: 0
                fragment.reviewAdapter.clear()
                fragment.reviewAdapter.addAll(reviews)
                binding.review.reviewList.visibility = if (reviews.isEmpty()) View.GONE else View.VISIBLE
                binding.review.reviewListEmpty.visibility = if (reviews.isEmpty()) View.VISIBLE else View.GONE
                // The link shows only when more reviews exist than are listed, e.g. a count of 12
                // with 3 shown.
                binding.review.showMoreReviews.visibility = if (reviewCount > reviews.size) View.VISIBLE else View.GONE
                // The count view is nullable in the binding; when it is absent, this step is
                // skipped.
                binding.review.reviewCount?.let {
                    it.text = fragment.getString(R.string.review_count, reviewCount)
                    it.visibility = View.VISIBLE
                }
                binding.review.reviewList.viewTreeObserver.addOnGlobalLayoutListener(ListHeightLayoutListener(fragment))

                fragment.updateBookPurchaseUi(book)
            }
        }
    }
}
