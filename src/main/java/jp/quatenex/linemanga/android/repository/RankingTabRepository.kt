package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Category
import kotlinx.coroutines.flow.Flow

interface RankingTabRepository {
    fun getCategories(): Flow<List<Category>>
    /**
     * Returns Any, so callers must cast to use the result.
     */
    fun getRankingTabs(): Any
}
