/*
 * Declares a per-book source of DradeDex recommendation sections that may emit null.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import kotlinx.coroutines.flow.Flow

interface RecommendRepository {
    fun getDradeDexRecommendSectionList(bookId: String): Flow<DradeDexSectionList?>
}
