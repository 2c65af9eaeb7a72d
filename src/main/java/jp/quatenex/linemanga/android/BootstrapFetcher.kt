/*
 * Requests bootstrap data for the installed package and returns the first result, or null when
 * none arrives.
 */
package jp.quatenex.linemanga.android

import android.content.pm.PackageInfo
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

class BootstrapFetcher(
    private val model: UpdateViewModel,
    private val info: PackageInfo?,
) {
    suspend fun run(): BootstrapResponse.Result? {
        val resp = model.repository.requestBootStrap(
            info?.packageName, info?.versionName
        )
        // A thrown error goes to the handler and ends the flow with nothing emitted, so
        // firstOrNull yields null.
        return resp.catch { e -> BootstrapErrorHandler(model).handle(e) }
            .firstOrNull()
    }
}
