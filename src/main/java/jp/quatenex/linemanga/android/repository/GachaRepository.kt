/*
 * Declares the gacha event source as a flow that may emit null.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.OpenWebViewActionContent
import kotlinx.coroutines.flow.Flow

internal interface GachaRepository {
    fun getGachaEvent(): Flow<OpenWebViewActionContent?>
}
