/*
 * Turns ranking API responses into cold flows that each emit one value, making the request only
 * when collected. fetchRankingList chooses between the genre endpoint and the category-type
 * endpoint, and both fetchMore and fetchRevision use it. observeRankingList picks one of four
 * store endpoints by genre type and maps the result through toStoreRankingList. A missing result
 * makes fetchMore and observeRankingList throw, while fetchRevision emits null instead.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.RankingApi
import jp.quatenex.linemanga.android.api.response.StoreRankingListResponse
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.RankingList
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.StoreRankingList
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.data.StoreRankingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RankingListRepositoryImpl(private val api: RankingApi) :
    RankingListRepository {

    // Genre ranking when the category has a genre id, otherwise the ranking of the category type
    private suspend fun fetchRankingList(category: Category, sort: String, page: Int) =
        if (category.genreId.isNullOrBlank()) {
            api.getRankingList(category.type, sort, page)
        } else {
            // The !! holds because this branch is reached only when genreId is neither null nor
            // blank.
            api.getGenreRankingList(category.genreId!!, sort, page)
        }

    private fun toStoreRankingList(result: StoreRankingListResponse.Result) : StoreRankingList {
        return StoreRankingList(
            when {
                result.hasData() -> result.products
                result.hasBooks() -> result.books
                result.hasItems() -> result.items
                else -> listOf()
            }!!,
            if (result.hasBooks()) StoreRankingType.BOOKS else StoreRankingType.PRODUCTS,
            result.isHasNext,
            result.page
        )
    }

    override fun fetchMore(category: Category, sort: String, page: Int): Flow<RankingList> {
        return flow {
            val response = fetchRankingList(category, sort, page)
            // A null result ends the flow with this exception, which reaches the collector.
            val result = response.result ?: throw Exception("ApiResult is failure.")
            emit(
                RankingList(
                    result.rankingItems,
                    result.chartUpdatedAt,
                    result.title,
                    result.revision,
                    result.uiType,
                    result.pagination?.hasNext ?: false
                )
            )
        }
    }

    override fun fetchRevision(category: Category, sort: String): Flow<String?> {
        return flow {
            // Only page 1 is requested, and only its revision is read; a null result emits null
            // rather than failing.
            val response = fetchRankingList(category, sort, 1)
            emit(response.result?.revision)
        }
    }

    override fun observeRankingList(
        genreType: StoreRankingGenreType,
        genreId: String,
        page: Int
    ): Flow<StoreRankingList> {
        // Each branch maps its result through toStoreRankingList and throws when the result is
        // null.
        return when (genreType) {
            StoreRankingListGenreType.BookRanking -> {
                flow {
                    val response = api.getBookRanking(genreId, page)
                    emit(toStoreRankingList(response.result ?: throw Exception("ApiResult is failure.")))
                }
            }
            StoreRankingGridGenreType.FreeBookRanking -> {
                flow {
                    val response = api.getFreeBookRankingList(genreId, page)
                    emit(toStoreRankingList(response.result ?: throw Exception("ApiResult is failure.")))
                }
            }
            StoreRankingListGenreType.BookNew -> {
                flow {
                    val response = api.getNewBookList(genreId, page)
                    emit(toStoreRankingList(response.result ?: throw Exception("ApiResult is failure.")))
                }
            }
            StoreRankingGridGenreType.FreeBookNew -> {
                flow {
                    val response = api.getFreeNewBookList(genreId, page)
                    emit(toStoreRankingList(response.result ?: throw Exception("ApiResult is failure.")))
                }
            }
        }
    }

}
