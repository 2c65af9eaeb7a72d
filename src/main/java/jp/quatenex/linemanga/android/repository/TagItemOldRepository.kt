package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import kotlinx.coroutines.flow.Flow

@Deprecated("")
interface TagItemOldRepository {

    /**
     * Loads one page of the tag's indies products.
     */
    fun loadTagItems(page: Int, tagId: String): Flow<TagListItem>
}
