/*
 * Process-wide holder for bootstrap event info, with no synchronization; null until something
 * assigns it.
 */
package jp.quatenex.linemanga.android.data

import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse

object InMemoryStore {
    @get:JvmStatic
    var eventInfo: BootstrapResponse.Result.EventInfo? = null
}
