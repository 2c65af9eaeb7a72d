/*
 * Calls the API once per collection and emits the ZeroPass, or null when result is missing.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.ZeroPassApi
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ZeroPassRepositoryImpl(
    private val zeroPassApi: ZeroPassApi
): ZeroPassRepository {
    override fun use(code: String): Flow<ZeroPass?> = flow {
        // No flowOn here, so the call runs in the collector's context; a null response throws.
        emit(
            zeroPassApi.use2(code)
                !!.result
                ?.zeroPass
        )
    }
}
