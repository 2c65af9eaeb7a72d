/*
 * Supplies the API layer with app-side values: connection settings, identity and token, device and
 * phase flags, a shared executor, and debug-only headers and dummy data.
 */
package jp.quatenex.linemanga.android.api.provider

import kotlin.Pair
import java.util.concurrent.ExecutorService

interface AppProviderToApi {

    suspend fun loadDebugHomeRecommendDummyData(): String?

    fun debugExtraRequestHeaders(): List<Pair<String, String>>

    fun getUserAgent(): String

    fun getBaseUrl(): String

    fun getBaseUrlForProfileImage(): String

    fun memberId(): Int

    fun isRealPhase(): Boolean

    fun isTablet(): Boolean

    fun sharedThreadPool(): ExecutorService

    fun getAccessTokenString(): String?
}
