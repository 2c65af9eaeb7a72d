/*
 * Forwards each search query string unchanged to the view model's startSearch.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

internal class ShortenChargeSearchHandler(
    private val viewModel: ShortenChargeViewModel2,
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.startSearch(query)
    }
}
