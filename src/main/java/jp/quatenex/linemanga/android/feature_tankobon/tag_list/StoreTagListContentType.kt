/*
 * Maps a lazy list index to a content type by reading items[index], which throws on an
 * out-of-range index, and always returns null.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import jp.quatenex.linemanga.android.data.ListItemBookModel

internal class StoreTagListContentType(
    private val items: ArrayList<Pair<ListItemBookModel, StoreTagListViewModel.StoreTagListItem>>
) : (Int) -> Any? {
    override operator fun invoke(index: Int) = when (items[index]) {
        else -> null
    }
}
