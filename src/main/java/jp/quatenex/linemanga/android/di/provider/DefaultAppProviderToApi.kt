/*
 * Supplies the api module with app-wide values: access token, device type, user agent, server
 * URLs, a shared thread pool and fixed release settings. The token, URL and device getters read
 * global state on each call and nothing is stored in the instance, so a change to
 * EnvironmentConfigType.current or a new token shows on the next call.
 */
package jp.quatenex.linemanga.android.di.provider

import android.content.Context
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.api.provider.AppProviderToApi
import jp.quatenex.linemanga.android.datastore.debug.DebugPreferenceStore.HomeRecommendSettings
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors
import jp.quatenex.linemanga.android.repository.ShowHomeRecommendWithDummyRepository
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.setting.ServerSlot
import jp.quatenex.linemanga.android.setting.ServerSlotType
import jp.quatenex.linemanga.android.utils.DeviceInfo
import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.flow.firstOrNull
import java.util.concurrent.ExecutorService

internal class DefaultAppProviderToApi(
    private val context: Context,
) : AppProviderToApi {
    override fun getAccessTokenString(): String? = LineSDKApi.instance.accessTokenString
    override fun isTablet(): Boolean = Utils.isTabletDevice(context)
    override fun getUserAgent(): String = DeviceInfo.USER_AGENT
    /**
     * The base URL is built from the current environment's config for a Blank server slot.
     */
    override fun getBaseUrl(): String {
        val url = EnvironmentConfigType.current.config.buildUrl(
            ServerSlot(ServerSlotType.Blank)
        )
        return url
    }

    override fun getBaseUrlForProfileImage(): String = EnvironmentConfigType.current.config.profileImageBaseUrl
    override fun isRealPhase(): Boolean = true

    override fun debugExtraRequestHeaders(): List<Pair<String, String>> = emptyList() // a release build adds no debug headers

    override fun memberId(): Int = LineManga.getInstance().launchCount
    override fun sharedThreadPool(): ExecutorService = SharedThreadPoolExecutors.sharedExecutor
    /**
     * Reads only the first emitted sets count from the debug settings, and when there is one,
     * updates the home recommend order with it. The result is null in every case, so callers get
     * no dummy data string from here.
     */
    override suspend fun loadDebugHomeRecommendDummyData(): String? {
        HomeRecommendSettings.setsCountFlow.firstOrNull()?.apply {
            ShowHomeRecommendWithDummyRepository.updateHomeRecommendOrder(context, this)
        }
        return null
    }
}
