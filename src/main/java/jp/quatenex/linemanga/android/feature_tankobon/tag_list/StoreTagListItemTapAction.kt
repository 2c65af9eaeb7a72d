/*
 * Handles a tap on a row by picking one action from the item's flags in priority order: detail,
 * then purchase, then download, then share.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

internal class StoreTagListItemTapAction(
    private val item: StoreTagListViewModel.StoreTagListItem,
    private val onDetailClick: (Int, StoreTagListViewModel.StoreTagListItem) -> Unit,
    private val index: Int,
    private val onPurchaseClick: (StoreTagListViewModel.StoreTagListItem) -> Unit,
    private val onDownloadClick: (StoreTagListViewModel.StoreTagListItem) -> Unit,
    private val onShareClick: (StoreTagListViewModel.StoreTagListItem) -> Unit
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        if (item.hasDetail) {
            onDetailClick(index, item)
        } else if (item.isPurchasable) {
            onPurchaseClick(item)
        } else if (item.isDownloadVisible && item.isDownloadable) {
            onDownloadClick(item)
        } else if (!item.isShared) {
            onShareClick(item)
        }
    }
}
