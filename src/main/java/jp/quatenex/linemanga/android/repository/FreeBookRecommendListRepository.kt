/*
 * Declares paged loading of recommended tag items as a flow of nullable items.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import kotlinx.coroutines.flow.Flow

interface FreeBookRecommendListRepository {
    fun getRecommendTagItems(
        page: Int,
        after: String?
    ): Flow<TagListItem?>
}
