package com.naver.ads.internal

import android.content.Context
import androidx.annotation.RestrictTo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.deferred.Deferrer
import com.naver.ads.internal.deferred.DeferredImpl
import com.naver.ads.properties.AdvertisingProperties
import com.naver.ads.util.Validate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manages and provides access to advertising-related information and settings.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object AdvertisingInfoProvider {

    /** Advertising properties as read at [timestampMillis]. */
    data class Properties(
        private val advertisingId: String?,
        private val limitAdTracking: Boolean,
        private val appSetId: String?,
        val timestampMillis: Long,
    ) : AdvertisingProperties {
        override fun getAdvertisingId(): String? = advertisingId
        override fun isLimitAdTrackingEnabled(): Boolean = limitAdTracking
        override fun getAppSetId(): String? = appSetId
    }

    /** Used before initialization or when the id cannot be read: no id, tracking limited. */
    val defaultProperties = Properties(null, true, null, 0L)

    @Volatile
    var cachedProperties: Properties? = null

    var appContext: Context? = null
    var appInfo: AppInfo? = null
    val initialized = AtomicBoolean(false)

    val cachedInfo: AdvertisingProperties
        get() = cachedProperties ?: defaultProperties

    var settings = DeviceProperties()

    /**
     * Reads the advertising id from Google Play services. Blocks, so it runs in the background;
     * without Play services the default properties are returned.
     */
    @JvmStatic
    fun loadAdvertisingInfo(context: Context): Properties {
        return runCatching {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            Properties(info.id, info.isLimitAdTrackingEnabled, null, System.currentTimeMillis())
        }.getOrElse {
            defaultProperties.copy(timestampMillis = System.currentTimeMillis())
        }.also { cachedProperties = it }
    }

    /**
     * Requests the current advertising properties.
     *
     * @return A Deferred object representing the asynchronous operation of retrieving advertising properties.
     */
    internal fun requestAdvertisingProperties(): Deferred<AdvertisingProperties> {
        // Before initialization, the default properties are returned already completed, without
        // reading the context.
        if (!initialized.get()) {
            return DeferredCompletionSource<AdvertisingProperties>().also {
                it.setResult(defaultProperties)
            }.promise
        }
        val applicationContext = appContext ?: throw UninitializedPropertyAccessException(
            "lateinit property applicationContext has not been initialized"
        )
        // Cached properties are reused for up to one hour (3600000 ms).
        val cached = cachedProperties
        if (cached != null && System.currentTimeMillis() - cached.timestampMillis < 3600000L) {
            val deferred = DeferredImpl<AdvertisingProperties>()
            Validate.checkState(deferred.setResult(cached), "Cannot set the result.")
            return deferred
        }
        return Deferrer.call<AdvertisingProperties> { loadAdvertisingInfo(applicationContext) }
    }
}
