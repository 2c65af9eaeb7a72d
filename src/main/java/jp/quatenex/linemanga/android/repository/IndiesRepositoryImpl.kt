/*
 * Serves indies data from IndiesApi2. Each list method returns a cold flow that, once collected,
 * makes one API call for the given page on Dispatchers.IO and emits a single IndiesProductList,
 * leaving exceptions to the collector. getIndies suspends instead, catching any Exception, logging
 * it and returning a Result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.IndiesApi2
import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.data.IndiesProductList
import jp.quatenex.linemanga.android.data.RankingGenre
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class IndiesRepositoryImpl(private val indiesApi2: IndiesApi2) : IndiesRepository {

    override fun getIndiesProductList(listType: IndiesListType, page: Int): Flow<IndiesProductList> {
        return flow {
            // The when has no else branch, so it must cover every IndiesListType value, and adding
            // a value breaks compilation until a branch is added here.
            val result = when (listType) {
                IndiesListType.INDIES_HEATING_UP -> indiesApi2.getIndiesHeatingUpList(page)
                IndiesListType.INDIES_RECENT -> indiesApi2.getIndiesRecentList(page)
                IndiesListType.INDIES_UPDATE -> indiesApi2.getIndiesUpdateList(page)
            }.result

            emit(IndiesProductList(result.products, result.isHasNext))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getIndies(): Result<List<Any>> {
        return try {
            val response = indiesApi2.getIndies()
            val resolvedResult = response.result
                ?: return Result.failure(RuntimeException("result is null"))
            Result.success(resolvedResult.sections.toList())
        } catch (e: Exception) {
            Timber.e(e)
            Result.failure(e)
        }
    }

    override fun getIndiesProductRanking(genre: RankingGenre, page: Int): Flow<IndiesProductList> {
        return flow {
            val result = indiesApi2.getProductRanking(genre.id, page).result
            emit(IndiesProductList(result.products, result.isHasNext))
        }.flowOn(Dispatchers.IO)
    }
}
