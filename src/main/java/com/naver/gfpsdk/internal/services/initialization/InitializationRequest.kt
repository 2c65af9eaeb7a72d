/*
 * Builds the JSON POST request that the SDK sends to its initialization endpoint and hands it to
 * the networking layer as an already-completed deferred. Factory.create is the entry point: it
 * pairs the SDK-wide properties with a cancellation token. Constructing the request immediately
 * gathers provider render types, configured timeouts, publisher and service codes, and device and
 * app details into one body, and rawRequestProperties then returns that prebuilt result. Missing
 * values are written as the string "UNKNOWN" by putOrUnknown, except the service code, which is
 * left out when empty.
 */
package com.naver.gfpsdk.internal.services.initialization

import android.net.Uri
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.internal.AdvertisingInfoProvider
import com.naver.ads.internal.deferred.DeferredImpl
import com.naver.ads.network.BaseRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Validate
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.mediation.Providers
import com.naver.gfpsdk.internal.persistence.GfpFlags
import com.naver.gfpsdk.properties.SdkProperties
import org.json.JSONArray
import org.json.JSONObject

/**
 * As a data class, its equality and hashCode cover only sdkProperties and cancellationToken; the
 * built result is not part of them.
 */
internal data class InitializationRequest(
    val sdkProperties: SdkProperties,
    val cancellationToken: CancellationToken?
) : BaseRequest() {

    class Factory : Request.Factory {
        /**
         * Reads InternalGfpSdk.sdkProperties at each call, so every request carries the properties
         * current at that moment.
         */
        override fun create(cancellationToken: CancellationToken?): Request {
            return InitializationRequest(
                InternalGfpSdk.sdkProperties,
                cancellationToken
            )
        }
    }

    /**
     * Initialized once when the request is constructed, so all device, app and flag values are
     * read then, not when the request is sent; the deferred is already completed before the
     * constructor returns.
     */
    private val result: DeferredImpl<HttpRequestProperties> = DeferredImpl<HttpRequestProperties>().apply {
        val properties = HttpRequestProperties.Builder().apply {
            val builder = HttpUrlBuilder.parse(Gfp.Api.getGfpServerUrl())
                .apply { appendPath("is/v2") }
            val url = Uri.parse(builder.toString())
            this.uri = url
            method(HttpMethod.POST)
            headers = HttpHeaders().apply {
                add("Content-Type", "application/json;charset=UTF-8")
            }
            val deviceInfo = AdvertisingInfoProvider.settings
            val appContext = InternalGfpSdk.appContext
            // getPackageInfo can throw when the package is not found; runCatching turns that into
            // null, and appVersion is then sent as "UNKNOWN".
            val packageInfo = runCatching {
                appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            }.getOrNull()
            val identifiers = InternalGfpSdk.nacPreferences
            val body = JSONObject()

            // Only providers whose type has a c2sRenderType are listed; for example, with three
            // configured providers of which one has no render type, the array holds two objects of
            // the form {"type": <render type name>}.
            val providerArray = JSONArray()
            val renderTypes = Providers.providerConfigurations.map {
                it.providerType.c2sRenderType?.name
            }
            for (renderType in renderTypes) {
                if (renderType != null) {
                    val providerJson = JSONObject()
                    providerJson.putOrUnknown(PROVIDER_KEY_TYPE, renderType)
                    providerArray.put(providerJson)
                }
            }
            body.put(REQUEST_KEY_PROVIDERS, providerArray)

            // Each configs value passes through putOrUnknown, so numeric settings reach the server
            // as strings rather than JSON numbers.
            val configs = JSONObject()
            configs.putOrUnknown(
                CONFIGS_KEY_BANNER_AD_REQUEST_TIMEOUT,
                sdkProperties.adRequestTimeoutMillis
            )
            configs.putOrUnknown(
                CONFIGS_KEY_VIDEO_AD_REQUEST_TIMEOUT,
                sdkProperties.connectTimeout
            )
            configs.putOrUnknown(
                CONFIGS_KEY_UNIFIED_AD_REQUEST_TIMEOUT,
                sdkProperties.readTimeout
            )
            configs.putOrUnknown(
                CONFIGS_KEY_REWARDED_AD_REQUEST_TIMEOUT,
                sdkProperties.getRetryInterval()
            )
            configs.putOrUnknown(
                CONFIGS_KEY_INTERSTITIAL_AD_REQUEST_TIMEOUT,
                sdkProperties.cacheTimeout
            )
            body.put(REQUEST_KEY_CONFIGS, configs)

            val context = JSONObject()
            context.putOrUnknown(CONTEXT_KEY_PUBLISHER_CD, GfpFlags.publisherCd.value)
            // putOpt ignores a null value, so an empty service code leaves the serviceCd key out
            // entirely instead of writing "UNKNOWN".
            context.putOpt(
                CONTEXT_KEY_SERVICE_CD,
                GfpFlags.serviceCd.value.takeIf {
                    it.isNotEmpty()
                }
            )
            // A missing stored nac falls back to an empty string, which is not null and is
            // therefore sent as is rather than as "UNKNOWN".
            context.putOrUnknown(CONTEXT_KEY_NAC, identifiers.getString("nac", ""))
            context.putOrUnknown(CONTEXT_KEY_OS, "Android")
            context.putOrUnknown(CONTEXT_KEY_OS_VERSION, deviceInfo.osVersion)
            // loadLabel reads the app's display label through the package manager, and toString
            // turns that CharSequence into the string stored here.
            context.putOrUnknown(CONTEXT_KEY_APP_NAME, appContext.applicationInfo.loadLabel(appContext.packageManager).toString())
            context.putOrUnknown(CONTEXT_KEY_APP_VERSION, packageInfo?.versionName)
            context.putOrUnknown(CONTEXT_KEY_SDK_VERSION, "8.3.1")
            context.putOrUnknown(CONTEXT_KEY_BUNDLE, appContext.packageName)
            context.putOrUnknown(CONTEXT_KEY_MANUFACTURER, deviceInfo.manufacturer)
            context.putOrUnknown(CONTEXT_KEY_DEVICE_MODEL, deviceInfo.deviceModel)
            context.putOrUnknown(
                CONTEXT_KEY_NETWORK_TYPE,
                deviceInfo.networkType.categorizedName
            )
            context.putOrUnknown(
                CONTEXT_KEY_CARRIER,
                deviceInfo.networkCarrierName
            )
            context.putOrUnknown(CONTEXT_KEY_LOCALE, deviceInfo.locale)
            context.putOrUnknown(CONTEXT_KEY_COUNTRY, deviceInfo.country)
            context.putOrUnknown(CONTEXT_KEY_SCREEN_WIDTH, deviceInfo.screenWidth)
            context.putOrUnknown(CONTEXT_KEY_SCREEN_HEIGHT, deviceInfo.screenHeight)
            context.putOrUnknown(CONTEXT_KEY_DENSITY, deviceInfo.displayMetricsDensity)
            body.put(REQUEST_KEY_CONTEXT, context)

            this.body(body.toString())
        }.build()
        // setResult reports whether the deferred accepted the value; checkState turns a false
        // return into a failure thrown while the request is being constructed.
        val result = setResult(properties)
        Validate.checkState(result, "Cannot set the result.")
    }

    /**
     * Returns the same completed deferred on every call, so callers share one set of request
     * properties per instance.
     */
    override fun rawRequestProperties(): Deferred<HttpRequestProperties> {
        return result
    }

    companion object {
        private const val PROVIDER_KEY_TYPE = "type"
        private const val REQUEST_KEY_PROVIDERS = "providers"
        private const val REQUEST_KEY_CONFIGS = "configs"
        private const val REQUEST_KEY_CONTEXT = "context"
        private const val CONFIGS_KEY_BANNER_AD_REQUEST_TIMEOUT = "bannerAdRequestTimeout"
        private const val CONFIGS_KEY_VIDEO_AD_REQUEST_TIMEOUT = "videoAdRequestTimeout"
        private const val CONFIGS_KEY_UNIFIED_AD_REQUEST_TIMEOUT = "unifiedAdRequestTimeout"
        private const val CONFIGS_KEY_REWARDED_AD_REQUEST_TIMEOUT = "rewardedAdRequestTimeout"
        private const val CONFIGS_KEY_INTERSTITIAL_AD_REQUEST_TIMEOUT = "interstitialAdRequestTimeout"
        private const val CONTEXT_KEY_PUBLISHER_CD = "publisherCd"
        private const val CONTEXT_KEY_SERVICE_CD = "serviceCd"
        private const val CONTEXT_KEY_NAC = "nac"
        private const val CONTEXT_KEY_OS = "os"
        private const val CONTEXT_KEY_OS_VERSION = "osVersion"
        private const val CONTEXT_KEY_APP_NAME = "appName"
        private const val CONTEXT_KEY_APP_VERSION = "appVersion"
        private const val CONTEXT_KEY_SDK_VERSION = "sdkVersion"
        private const val CONTEXT_KEY_BUNDLE = "bundle"
        private const val CONTEXT_KEY_MANUFACTURER = "manufacturer"
        private const val CONTEXT_KEY_DEVICE_MODEL = "deviceModel"
        private const val CONTEXT_KEY_NETWORK_TYPE = "networkType"
        private const val CONTEXT_KEY_CARRIER = "carrier"
        private const val CONTEXT_KEY_LOCALE = "locale"
        private const val CONTEXT_KEY_COUNTRY = "country"
        private const val CONTEXT_KEY_SCREEN_WIDTH = "screenWidth"
        private const val CONTEXT_KEY_SCREEN_HEIGHT = "screenHeight"
        private const val CONTEXT_KEY_DENSITY = "density"

        // Stores the value as a string, or "UNKNOWN" when there is none.
        private fun JSONObject.putOrUnknown(name: String, value: Any?) {
            if (value == null) {
                put(name, "UNKNOWN")
                return
            }
            // Strings are stored unchanged, and any other value is stored through toString; for
            // example, a width of 1080 becomes "1080".
            val result = if (value is String) {
                put(name, value)
            } else {
                put(name, value.toString())
            }
            if (result == null) {
                put(name, "UNKNOWN")
            }
        }
    }
}
