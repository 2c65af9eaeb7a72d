/*
 * Wraps viewModel.refresh as a no-argument function, calling it on each invoke.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

internal class StoreTagListRefreshAction(
    private val viewModel: StoreTagListViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.refresh()
    }
}
