/*
 * Finishes a wish-list request whose target state is isWish. Both outcomes clear the fragment's
 * requestInProgress first, then act only while the fragment is attached. On failure it shows the
 * mapped error, closes the progress dialog, sets isWishList to the opposite of isWish and relabels
 * the buttons. On success it closes the dialog and, for the first isWish request, shows a one-time
 * tip.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.ui_core.extensions.showMessageDialog
import jp.quatenex.linemanga.android.utils.AlertDialogHelper

class WishCallback(
    private val fragment: BookDetailFragment,
    private val isWish: Boolean
) : ApiCallback<ApiResponse>() {

    public override fun failure(apiResponse: ApiResponse) {
        fragment.requestInProgress = false
        if (fragment.isAdded && fragment.activity != null) {
            val errorId = ApiCallback.errorStringIdByStatus(apiResponse.status)
            fragment.showMessageDialog(fragment.getString(errorId))
            BookDetailFragment.dismissProgressDialog(fragment)
            // Example: a failed request with isWish true leaves isWishList false.
            fragment.book.isWishList = !isWish
            fragment.updateWishButton()
        }
    }

    public override fun success(apiResponse: ApiResponse) {
        super.success(apiResponse)
        fragment.requestInProgress = false
        if (fragment.isAdded && fragment.activity != null) {
            BookDetailFragment.dismissProgressDialog(fragment)
            val activity = fragment.requireActivity()
            // The preference is written before the dialog is shown, so the tip appears at most
            // once for the stored preferences.
            if (isWish && !PrefUtils.getInstance(activity).wishListFirstTipShown()) {
                PrefUtils.getInstance(activity).putWishListFirstTipShown(true)
                AlertDialogHelper(activity)
                    .createMessageDialog(fragment.getString(R.string.first_wish_list_attention), null)
                    .show(fragment.childFragmentManager, null)
            }
        }
    }
}
