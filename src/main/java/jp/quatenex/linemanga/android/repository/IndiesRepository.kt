/*
 * Declares the indies data contract: paged product lists and genre rankings come back as flows of
 * IndiesProductList, while the section fetch suspends and returns a Result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.data.IndiesProductList
import jp.quatenex.linemanga.android.data.RankingGenre
import kotlinx.coroutines.flow.Flow

interface IndiesRepository {
    fun getIndiesProductList(listType: IndiesListType, page: Int): Flow<IndiesProductList>
    suspend fun getIndies(): Result<List<Any>>
    fun getIndiesProductRanking(genre: RankingGenre, page: Int): Flow<IndiesProductList>
}
