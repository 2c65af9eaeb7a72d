/*
 * Shows the episode alarm tooltip for each emitted product id, passing null as the tooltip's
 * second argument.
 */
package jp.quatenex.linemanga.android.ui.product.detail

internal class ObserveEpisodeAlarmHandler(
    private val fragment: IntegratedProductDetailFragment,
) :
    Function1<String, Unit> {
    override fun invoke(productId: String) {
        fragment.showEpisodeAlarmTooltip(productId, null)
    }
}
