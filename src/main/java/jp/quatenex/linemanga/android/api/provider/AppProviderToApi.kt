package jp.quatenex.linemanga.android.api.provider

import kotlin.Pair
import java.util.concurrent.ExecutorService

/**
 * Supplies app values to the API layer. accessTokenString is nullable, so callers must handle its
 * absence.
 */
interface AppProviderToApi {

    suspend fun loadDebugHomeRecommendDummyData(): String

    fun debugExtraRequestHeaders(): List<Pair<String, String>>

    val userAgent: String

    val baseUrl: String

    val baseUrlForProfileImage: String

    fun memberId(): Int

    val isRealPhase: Boolean

    val isTablet: Boolean

    fun sharedThreadPool(): ExecutorService

    val accessTokenString: String?
}
