/*
 * Supplies ranking categories as flows. One method turns a missing result into an error, and the
 * other reads the nested categories through the singleEmitOnIOThread helper.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.RankingApi
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RankingTabRepositoryImpl(private val rankingApi: RankingApi) : RankingTabRepository {

    override fun getRankingTabs(): Flow<List<Category>> = flow {
        val result = rankingApi.getRankingCategory().result

        // A null result fails the flow with an exception when it is collected, rather than
        // emitting an empty list.
        emit(result?.categories ?: throw Exception("Result in Response was empty"))
    }

    override fun getCategories(): Flow<List<Category>> = singleEmitOnIOThread {
        rankingApi.getRankingCategories().result.categories
    }
}
