/*
 * Exposes categories and ranking tabs as flows of Category lists.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Category
import kotlinx.coroutines.flow.Flow

interface RankingTabRepository {
    fun getCategories(): Flow<List<Category>>
    fun getRankingTabs(): Flow<List<Category>>
}
