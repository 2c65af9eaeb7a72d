/*
 * Handles a tap on the detail info button. It raises a navigation event from the current detail
 * result and its representative product, then reports the click.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.view.View

internal class DetailInfoAction(
    val fragment: IntegratedProductDetailFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        (fragment.viewModel.productDetailUiModel.value)?.result?.let {
            it.getRepresentativeProduct()?.let { product ->
                val bookId: String?
                if (it.representativeProductType == 1) {
                    bookId = product.bookIdOneVolume
                } else {
                    bookId = null
                }
                fragment.viewModel.uiEvents.setEvent(
                    IntegratedProductDetailUiEvent.GoToDetailInfo(
                        productId = product.id,
                        bookId = bookId,
                        result = it
                    )
                )
            }
        }
        // The click is reported even when no result or product existed and no event was raised.
        fragment.sendCommonButtonClickEvent("description_common_detail", false)
    }
}
