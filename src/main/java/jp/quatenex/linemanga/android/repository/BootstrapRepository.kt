package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import kotlinx.coroutines.flow.Flow

/**
 * Both lookups send the WebView package name and version.
 */
interface BootstrapRepository {
    /** Fetches the bootstrap at launch and applies it. */
    fun syncAtLaunch(webViewPackage: String?, webViewVersion: String?): Flow<BootstrapResponse.Result>
    fun get(webViewPackage: String?, webViewVersion: String?): Flow<BootstrapResponse.Result>
}
