/*
 * Static helpers for NDA mediation that read the NdaProviderOptions singleton. They switch the
 * out-stream video cache on or off and size it, and they build the ad-mute feedback list from
 * resources. They also choose a theme for each kind of ad options, falling back to the provider
 * theme and then to LIGHT, and build a HostParam carrying the theme key. The last helper copies
 * the ad's creative id into the native video QoE tracking info.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.ads.video.player.VideoPlayer
import com.naver.ads.video.player.provider.VideoPlayerProvider
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.mediation.NdaProviderOptions
import com.naver.gfpsdk.mediation.nda.R

object NdaUtils {
    @JvmStatic
    fun configureOutStreamVideoCache() {
        // A missing options instance gives -1, so caching turns off whenever the size is 0 or
        // less.
        val outStreamVideoCacheSizeMb: Int = NdaProviderOptions.instance?.outStreamVideoCacheSizeMb ?: -1
        VideoPlayer.cacheEnabled = outStreamVideoCacheSizeMb > 0
        // first() throws if no provider is registered. The size is written even when caching is
        // disabled, for example -1.
        VideoPlayerProvider.providers.first()
            .cacheManager?.cacheSizeMb = outStreamVideoCacheSizeMb
    }

    @JvmStatic
    internal fun getAdMuteFeedbacks(context: Context, muteUrl: String): List<AdMuteFeedback> {
        return with(context.resources) {
            val ndaCodes = getStringArray(R.array.gfp__ad__ad_mute_feedback_codes)
            // zip pairs the descriptions with the codes by position and stops at the shorter list.
            // For example, four codes yield only four feedback entries.
            listOf(
                R.string.gfp__ad__ad_mute_feedback_desc_one,
                R.string.gfp__ad__ad_mute_feedback_desc_two,
                R.string.gfp__ad__ad_mute_feedback_desc_three,
                R.string.gfp__ad__ad_mute_feedback_desc_four,
                R.string.gfp__ad__ad_mute_feedback_desc_five,
                R.string.gfp__ad__ad_mute_feedback_desc_six
            ).zip(ndaCodes)
                .map { (titleId, ndaCode) ->
                    AdMuteFeedback(
                        muteUrl = muteUrl, code = ndaCode, description = getString(titleId), descriptionResId = titleId
                    )
                }
        }
    }

    /**
     * A theme set on the native options takes precedence over the provider options.
     */
    @JvmStatic
    internal fun getTheme(nativeAdOptions: GfpNativeAdOptions): GfpTheme {
        return nativeAdOptions.theme ?: getThemeFromProviderOptions()
    }

    @JvmStatic
    internal fun getTheme(bannerAdOptions: GfpBannerAdOptions): GfpTheme {
        // Banner options supply no theme key here, so no theme matches and the provider options are used
        val themeKey: String? = null
        return ResolvedTheme.values().firstOrNull {
            it.key.equals(themeKey, true)
        } ?: getThemeFromProviderOptions()
    }

    @JvmStatic
    internal fun getTheme(nativeSimpleAdOptions: GfpNativeSimpleAdOptions): GfpTheme {
        // The argument is not read; the theme always comes from the provider options.
        return getThemeFromProviderOptions()
    }

    @JvmStatic
    internal fun safeGetHostParam(bannerAdOptions: GfpBannerAdOptions): HostParam {
        // The HostParam receives only the builder's param, which holds the resolved theme's key.
        val theme = getThemeFromProviderOptions()
        val hostAttributes = HostParam.Builder()
        hostAttributes.setTheme(theme.resolvedTheme.key)
        return HostParam().apply { param = hostAttributes.param }
    }

    private fun getThemeFromProviderOptions(): GfpTheme {
        val ndaTheme = NdaProviderOptions.instance?.theme
        // LIGHT is used when either the options instance or its theme is null.
        return ndaTheme ?: ResolvedTheme.LIGHT
    }

    internal fun getGfpNativeVideoOptions(
        adInfo: AdInfo?,
        nativeAdOptions: GfpNativeAdOptions
    ): GfpNativeVideoOptions {
        // A creative id is written only when qoeTrackingInfo is non-null, and a null adInfo writes
        // null.
        val gfpNativeVideoOptions: GfpNativeVideoOptions = nativeAdOptions.videoOptions.apply {
            qoeTrackingInfo?.apply {
                creativeId = adInfo?.creativeId
            }
        }
        return gfpNativeVideoOptions
    }

    private const val THEME_KEY = "theme"
}
