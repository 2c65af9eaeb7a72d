/*
 * Adapts the row click to a no-argument function that forwards its captured index and item to
 * onItemClick.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

internal class StoreTagListClickAction(
    private val onItemClick: (Int, StoreTagListViewModel.StoreTagListItem) -> Unit,
    private val index: Int,
    private val item: StoreTagListViewModel.StoreTagListItem
) : () -> Unit {
    override operator fun invoke() = onItemClick(index, item)
}
