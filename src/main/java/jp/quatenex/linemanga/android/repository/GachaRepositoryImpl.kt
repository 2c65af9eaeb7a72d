/*
 * Each collection of this cold flow calls the gacha list API once and emits only the first entry,
 * or null when the list is empty. API failures propagate to the collector.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.GachaApi
import jp.quatenex.linemanga.android.data.OpenWebViewActionContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GachaRepositoryImpl(
        private val gachaApi: GachaApi
) : GachaRepository {

    override fun getGachaEvent() : Flow<OpenWebViewActionContent?> = flow {
        val response = gachaApi.getGachaList()
        emit(response.result.firstOrNull())
    }
}
