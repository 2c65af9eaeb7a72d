package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment

/**
 * Adds the shown book's product to the wish list or removes it. The labels flip at once; a failed
 * request flips them back (WishCallback). One request at a time.
 */
class WishClickHandler(private val fragment: BookDetailFragment, private val type: Type) {

    enum class Type { WISH }

    fun onWishClick(source: String) {
        if (fragment.requestInProgress || !fragment.isAdded) return
        val book = fragment.viewModel.uiModel.value?.book ?: return
        val productId = book.productId ?: return
        val isWish = !book.isWishList
        fragment.sendMenuEvent("description_book_button", if (isWish) "wish" else "unwish", "button", source)
        fragment.requestInProgress = true
        SimpleProgressDialogFragment.newInstance().show(fragment.parentFragmentManager, "SimpleProgressDialogFragment")
        book.isWishList = isWish
        fragment.updateWishButton()
        val call = if (isWish) fragment.wishListApi.createOrUpdateWishList(productId) else fragment.wishListApi.deleteWishList(productId)
        call.enqueue(WishCallback(fragment, isWish))
    }
}
