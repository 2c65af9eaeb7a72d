/*
 * Starts ad SDK initialization only when AppLovin is not yet initialized and video rewards are not
 * force-disabled.
 */
package jp.quatenex.linemanga.android

import com.applovin.sdk.AppLovinSdk
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.utils.VideoRewardConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MovieRewardAdSdkLoader(
    private val model: UpdateViewModel,
    private val member: BootstrapResponse.Result.Member?,
) {

    suspend fun run() {
        if (!AppLovinSdk.getInstance(LineManga.getInstance()).isInitialized
            && !VideoRewardConfig.forceDisableVideoReward
        ) {
            // Building the configuration and starting initialization happen on the Default
            // dispatcher, off the caller's thread.
            withContext(Dispatchers.Default) {
                MovieRewardAdSdkInit(member).run()
            }
        }
    }
}
