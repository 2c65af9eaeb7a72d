/*
 * Contract for using a code; emits a ZeroPass or null.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import kotlinx.coroutines.flow.Flow

interface ZeroPassRepository {
    fun use(code: String): Flow<ZeroPass?>
}
