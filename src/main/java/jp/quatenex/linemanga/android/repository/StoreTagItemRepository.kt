/*
 * Declares paged loading of tag list items by list type and optional tag ID.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import kotlinx.coroutines.flow.Flow

interface StoreTagItemRepository {
    fun getTagItems(tagListType: StoreTagListType, tagId: String?, page: Int): Flow<TagListItem>
}
