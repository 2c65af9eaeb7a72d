/*
 * Forwards each non-null tab selection state to the view model; null values are dropped without a
 * call.
 */
package jp.quatenex.linemanga.android.ui.product.detail

internal class ObserveTabSelectedHandler(
    private val viewModel: IntegratedProductDetailViewModel,
) : Function1<Boolean?, Unit> {
    override fun invoke(selected: Boolean?) {
        if (selected != null) {
            viewModel.onTabSelected(selected)
        }
    }
}
