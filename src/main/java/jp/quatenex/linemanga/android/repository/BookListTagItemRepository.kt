package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import kotlinx.coroutines.flow.Flow

interface BookListTagItemRepository {
    /**
     * The returned flow itself is nullable, so callers must handle null.
     */
    fun getTagItems(
        type: BookListTagListType,
        value: String?,
        key: String?,
        pageToken: Int,
        sort: String?
    ): Flow<TagListItem>?
}
