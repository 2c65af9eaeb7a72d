/*
 * Serves as the row's status callback and ignores its id argument. A readable item calls
 * onReadClick; otherwise an item not marked favorite calls onFavoriteClick, and an unreadable
 * favorite does nothing.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

internal class StoreTagListStatusClick(
    private val item: StoreTagListViewModel.StoreTagListItem,
    private val onReadClick: (Int, StoreTagListViewModel.StoreTagListItem) -> Unit,
    private val index: Int,
    private val onFavoriteClick: (Int, StoreTagListViewModel.StoreTagListItem) -> Unit
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        if (item.isReadable) {
            onReadClick(index, item)
        } else if (!item.isFavorite) {
            onFavoriteClick(index, item)
        }
    }
}
