package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import kotlinx.coroutines.flow.Flow

interface BookListTagItemRepository {
    /**
     * The returned flow itself is nullable (no loader for the type, or a book list without a tag
     * id), so callers must handle null. listId is the "after" cursor of the recommend list.
     */
    fun getTagItems(
        tagListType: BookListTagListType,
        productId: String?,
        tagId: String?,
        page: Int,
        listId: String?
    ): Flow<TagListItem>?
}
