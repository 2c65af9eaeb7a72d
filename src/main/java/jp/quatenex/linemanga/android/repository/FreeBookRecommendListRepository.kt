package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import kotlinx.coroutines.flow.Flow

interface FreeBookRecommendListRepository {
    /**
     * Emits a Flow whose items may be null.
     */
    fun getRecommendTagItems(
        pageSize: Int,
        freeBookRarityId: String?
    ): Flow<TagListItem?>
}
