package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import kotlinx.coroutines.flow.Flow

/**
 * Both lookups are keyed by app version and member id.
 */
interface BootstrapRepository {
    /** Fetches the bootstrap at launch and applies it. */
    fun syncAtLaunch(appVer: String?, mid: String?): Flow<BootstrapResponse.Result>
    fun get(appVer: String?, mid: String?): Flow<BootstrapResponse.Result>
}
