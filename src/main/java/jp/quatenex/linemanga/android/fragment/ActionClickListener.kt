/*
 * Routes one kind of BookDetailFragment action, fixed by the Type given at construction, to
 * analytics events and navigation. onClick logs a menu event and then does one action: shares the
 * title, opens product detail or reviews, starts review input, or opens the book on the shelf. The
 * first-layout type logs an impression and may open the volume purchase flow once. onEvent handles
 * the view model's UI events whatever the type: it shows product detail or error dialogs, or fades
 * the scroll view out in favour of the no-distribution view.
 */
package jp.quatenex.linemanga.android.fragment

import android.content.Intent
import android.view.View
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ReviewInputActivity
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewFragment2
import jp.quatenex.linemanga.android.ui.book.detail.BookDetailUiEvent
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog

/**
 * The clicks and one-off events of BookDetailFragment; the type picks the action. Through
 * onEvent it takes the view model's BookDetailUiEvent (type RESULT). Actions on the book read the book of
 * the current UI model and do nothing before it has loaded.
 */
class ActionClickListener(private val fragment: BookDetailFragment, private val type: Type) : View.OnClickListener {

    enum class Type { SHARE, DETAIL, MORE_REVIEW, WRITE_REVIEW, RELEASE, RESULT, FIRST_VIEW_LAYOUT_DONE }

    override fun onClick(v: View?) {
        // A click after the fragment is detached is ignored, so startActivity and the fragment's
        // views are not reached without a host.
        if (!fragment.isAdded) return
        val activity = fragment.activity ?: return
        val book = fragment.viewModel.uiModel.value?.book ?: return
        when (type) {
            Type.SHARE -> {
                fragment.sendMenuEvent("description_book_header", "share", null, null)
                // The shared text is only the book name; createChooser gets a null title.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, book.name)
                fragment.startActivity(Intent.createChooser(intent, null))
            }
            Type.DETAIL -> {
                // Without a productId there is nothing to open, so the click is dropped before any
                // event is logged.
                val productId = book.productId ?: return
                // The event is logged before the cast, so in a host other than
                // LineMangaMainActivity it is still sent though no page opens.
                fragment.sendMenuEvent("description_book_header", "product_detail", null, null)
                (activity as? LineMangaMainActivity)?.showFragment(ProductDetailFragment.newInstanceForProductId(productId))
            }
            Type.MORE_REVIEW -> {
                fragment.sendMenuEvent("description_book_review", "more", null, null)
                (activity as? LineMangaMainActivity)?.showFragment(ReviewFragment2.newInstance(book.id, null))
            }
            Type.WRITE_REVIEW -> {
                fragment.sendMenuEvent("description_book_review", "write", null, null)
                // The book id travels under the key book_id.
                fragment.startActivity(Intent(activity, ReviewInputActivity::class.java).putExtra("book_id", book.id))
            }
            Type.RELEASE -> {
                fragment.sendMenuEvent("description_book_button", "read", null, null)
                fragment.openBookInShelf(book)
            }
            Type.FIRST_VIEW_LAYOUT_DONE -> {
                fragment.sendImpEvent()
                // The purchase dialog asked for by the arguments opens once, for that book only.
                if (fragment.pendingDialogBookId != null && fragment.pendingDialogBookId == book.id) {
                    // Cleared before the purchase checks, so a book that cannot be bought still
                    // uses up the request and a later layout pass does not retry it.
                    fragment.pendingDialogBookId = null
                    if (book.enableBuy && !book.hasAlreadyPurchased()) {
                        // Reuses PurchaseClickListener with the VOLUME type and the same view, as
                        // if the buy button had been tapped.
                        PurchaseClickListener(fragment, book, PurchaseClickListener.Type.VOLUME).onClick(v)
                    }
                }
            }
            // A click on a RESULT listener does nothing, since that type only serves onEvent.
            Type.RESULT -> Unit
        }
    }

    fun onEvent(event: Any?) {
        if (!fragment.isAdded) return
        when (event) {
            is BookDetailUiEvent.GoToProductDetail -> {
                // An event without a productId is dropped.
                val productId = event.productId ?: return
                (fragment.activity as? LineMangaMainActivity)?.showFragment(ProductDetailFragment.newInstanceForProductId(productId))
            }
            BookDetailUiEvent.ShowNoServiceRegionDialog ->
                fragment.showErrorDialog(fragment.getString(R.string.no_service_region_message), null, null, null)
            BookDetailUiEvent.ShowNoDistributionDialog ->
                fragment.showErrorDialog(fragment.getString(R.string.the_specified_book_is_not_available), null, null, null)
            BookDetailUiEvent.ShowNoDistributionView -> {
                val binding = fragment.binding
                // The scroll view fades out while the no-distribution view fades in; each listener
                // is given the fragment and is attached to one of the two animations.
                binding.scrollView.animate().alpha(0f).setListener(HideScrollViewAnimatorListener(fragment))
                val noDistribute = binding.periodicNoDistribute.root
                // Alpha is set to 0 before the view becomes visible, so it does not flash at full
                // opacity before the fade.
                noDistribute.alpha = 0f
                noDistribute.visibility = View.VISIBLE
                noDistribute.animate().alpha(1f).setListener(ResetAlphaAnimatorListener(fragment))
            }
        }
    }
}
