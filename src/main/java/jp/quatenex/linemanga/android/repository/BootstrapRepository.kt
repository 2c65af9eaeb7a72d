package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import kotlinx.coroutines.flow.Flow

/**
 * Both lookups are keyed by service code and app version.
 */
interface BootstrapRepository {
    fun fetchBootstrap(serviceCode: String, appVersion: String): Flow<BootstrapResponse.Result>
    fun get(serviceCode: String, appVersion: String): Flow<BootstrapResponse.Result>
}
