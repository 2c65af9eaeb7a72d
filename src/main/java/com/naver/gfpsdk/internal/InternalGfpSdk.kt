/*
 * Holds process-wide SDK state and runs startup and initialization. initialize takes the object's
 * lock, runs internalStartUp once, and then queues the callback while a run is pending, answers at
 * once after a successful run, or starts internalInitialize. internalInitialize replays the cached
 * init response when there is one and otherwise calls the init API; handleInitializationResponse
 * applies the response to launch flags, Nelo options, preferences and provider state. On the main
 * executor the queued callbacks are drained under the lock and notified outside it. nacPreferences
 * must be assigned before a response without an error is handled.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.annotation.GuardedBy
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasInitializer
import com.naver.ads.NasLogger
import com.naver.ads.NeloReportOptions
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.Deferrer
import com.naver.ads.inspector.EventBreadcrumb
import com.naver.ads.inspector.EventHub
import com.naver.ads.internal.NasFlags
import com.naver.ads.util.DefaultUserAgentFactory
import com.naver.ads.util.SynchronizedProperty
import com.naver.gfpsdk.GfpSdk.InitializationCallback
import com.naver.gfpsdk.internal.mediation.Providers
import com.naver.gfpsdk.internal.persistence.GfpFlags
import com.naver.gfpsdk.internal.properties.TestProperties
import com.naver.gfpsdk.internal.properties.UserPropertiesImpl
import com.naver.gfpsdk.internal.services.initialization.InitializationCaller
import com.naver.gfpsdk.internal.services.initialization.InitializationRequest
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.properties.SdkProperties
import com.naver.gfpsdk.properties.SdkPropertiesBuilder
import com.naver.gfpsdk.properties.UserProperties
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object InternalGfpSdk {
    internal const val LOG_TAG = "InternalGfpSdk"

    /**
     * Set only at the end of internalStartUp, after its checks pass; always read under the same
     * lock through isInitialized.
     */
    @GuardedBy("this")
    private var initialized = false

    val isInitialized: Boolean
        get() = synchronized(this) { initialized }

    /**
     * True from the start of a run until its result is delivered; while it is set, new callbacks
     * are queued instead of starting a second run.
     */
    @GuardedBy("this")
    var initializing = false

    /** The last init response from the API, kept for this process; null when there is none. */
    @Volatile
    private var cachedInitResponse: InitializationResponse? = null

    /** Update time of the cached init response, compared with the one each ad call reports. */
    @Volatile
    var initLastUpdateMillis: Long = 0L
        private set

    /**
     * A failed run sets this back to false, so the next initialize call starts a new run.
     */
    @GuardedBy("this")
    var initCompleted = false

    /**
     * Assigned in internalStartUp; reading it before startup throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var appContext: Context
    internal var userId: String? = null

    /**
     * When null, logBreadcrumb drops every breadcrumb.
     */
    var eventHub: EventHub? = null

    var initializerListener: NasInitializer.InitializerListener? = null

    var userProperties: UserProperties by SynchronizedProperty<UserProperties>(
        UserPropertiesImpl(
            null,
            null,
            null,
            null,
            null,
            mutableMapOf(),
            DefaultUserAgentFactory(),
            mutableMapOf(),
            null,
            null,
            null,
            null,
            false,
        ),
    )

    var sdkProperties: SdkProperties by SynchronizedProperty<SdkProperties>(SdkPropertiesBuilder().build())

    val testProperties = TestProperties()

    /**
     * Callbacks waiting on the current run; they are copied and cleared in one locked step, so a
     * callback added concurrently is neither lost nor notified twice.
     */
    @GuardedBy("this")
    val initializationCallbacks = CopyOnWriteArrayList<InitializationCallback>()

    fun logBreadcrumb(category: String, data: Map<String, Any?>) {
        eventHub?.addBreadcrumb(
            EventBreadcrumb(
                type = "gfp",
                category = category,
                message = "",
                data = data,
            ),
        )
    }

    var neloReportOptions: NeloReportOptions? = null

    /**
     * Shared by API error responses and failed deferred calls, so both kinds of failure leave the
     * same breadcrumb.
     */
    fun createFailedResult(message: String): InitializedResultImpl {
        logBreadcrumb(
            "sdk.initialize.failure",
            mapOf("message" to message),
        )
        return InitializedResultImpl(false, message)
    }

    /**
     * Must be assigned before an error-free response is handled, or the write below throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var nacPreferences: SharedPreferences

    internal fun handleInitializationResponse(
        response: InitializationResponse,
        isApiResult: Boolean,
    ): InitializedResultImpl {
        val error = response.error
        // An error response only yields a failure: a message "Bad" with code 1001 becomes "Bad.
        // [1001]", and no state is changed, so error responses are never cached.
        return if (error != null) {
            val message = "${error.message}. [${error.code}]"
            createFailedResult(message)
        } else {
            // lastInitTimestamp follows both cached and API responses, while the cache and
            // initLastUpdateMillis change only for API results.
            lastInitTimestamp = response.lastTimestamp
            if (isApiResult) {
                NasLogger.verbose(LOG_TAG, "Cache init response.")
                cachedInitResponse = response
                initLastUpdateMillis = response.lastTimestamp
            }
            // A missing logConfig or flag leaves crash reporting on.
            val crashReportEnable = response.logConfig?.crashReportEnable ?: true
            logBreadcrumb(
                "sdk.initialize.success",
                mapOf(
                    "isApiResult" to isApiResult,
                    "providers" to JSONObject().apply {
                        // JSONObject.put replaces earlier values, so when two providers share a
                        // type, the last one's place id is logged.
                        response.providers.forEach { put(it.type, it.initPlaceId) }
                    },
                    "crashReportEnable" to crashReportEnable,
                    "lastTimestamp" to response.lastTimestamp,
                    "nac" to response.nac,
                ),
            )
            // The launch bundle is written only when an initializer listener is set, and NasFlags
            // must already be initialized or an IllegalStateException leaves this method.
            initializerListener?.let {
                val launchBundle = Bundle().apply {
                    putBoolean("com.naver.gfpsdk.CRASH_DETECTOR_ENABLED", crashReportEnable)
                }
                // The check and the putAll happen under one hold of NasFlags.lock, so no other
                // holder of that lock can change the initialized state between them.
                synchronized(NasFlags.lock) {
                    if (!NasFlags.initialized) {
                        throw IllegalStateException("NasFlags is not initialized.")
                    }
                    NasFlags.launchBundle.putAll(launchBundle)
                }
            }
            // Dropping the Nelo options here is one-way; a later response with reporting on does
            // not rebuild them.
            if (!crashReportEnable) {
                neloReportOptions = null
            }
            nacPreferences.edit().putString("nac", response.nac).apply()
            // Render types that map to no ProviderType are skipped by mapNotNull rather than
            // failing the run.
            Providers.setDisabled(
                response.invalidRenderTypes.mapNotNull {
                    ProviderType.fromRenderType(it)
                },
            )
            Providers.setProviderData(
                response.providers,
            )
            InitializedResultImpl(true, "GFP SDK is initialized.")
        }
    }

    fun initialize(context: Context, callback: InitializationCallback?) {
        synchronized(this) {
            // Startup runs here if it was not run earlier; if it throws, initializing is still
            // false and no callback is queued.
            if (!initialized) {
                NasLogger.warn(LOG_TAG, "InternalGfpSdk is not started.")
                internalStartUp(context)
            }
            if (initializing) {
                if (callback != null) {
                    initializationCallbacks.add(callback)
                }
            } else if (initCompleted) {
                // After a successful run, the callback gets a new success result right away, on
                // the caller's thread.
                callback?.onInitialized(InitializedResultImpl(true, "GFP SDK is initialized."))
            } else {
                initializing = true
                if (callback != null) {
                    initializationCallbacks.add(callback)
                }
                internalInitialize(context)
            }
        }
    }

    @GuardedBy("this")
    @VisibleForTesting
    fun internalInitialize(context: Context) {
        // serviceCd is logged as null when it is empty.
        logBreadcrumb(
            "sdk.initialize",
            mapOf(
                "publisherCd" to GfpFlags.publisherCd.value,
                "serviceCd" to GfpFlags.serviceCd.value.takeIf { it.isNotEmpty() },
            ),
        )
        // The cached response is used when there is one; otherwise the init API is called.
        Deferrer.call {
            // Replaying the cache passes isApiResult as false, so the cache and its update time
            // are not rewritten.
            cachedInitResponse?.let { handleInitializationResponse(it, false) }
                ?: handleInitializationResponse(
                    InitializationCaller(InitializationRequest.Factory(), null, null).execute().result,
                    true,
                )
        }.a({ deferred ->
            val result = if (deferred.isSuccessful) {
                deferred.result
            } else {
                // A call that ended in an exception becomes a failure result carrying that
                // exception's message, or a default text.
                createFailedResult(deferred.b()?.message ?: "Failed to initialize.")
            }
            // The state reset and the snapshot share one lock, and the callbacks run after it is
            // released.
            val callbacks = synchronized(this) {
                initializing = false
                initCompleted = result.success
                initializationCallbacks.toList().also { initializationCallbacks.clear() }
            }
            // Runs on DeferredExecutors.MAIN, the executor passed to the completion handler.
            callbacks.forEach { it.onInitialized(result) }
        }, DeferredExecutors.MAIN)
    }

    /** Drops the cached init response, so the next initialization calls the API. */
    fun removeCachedInitResponse() {
        cachedInitResponse = null
        initLastUpdateMillis = 0L
    }

    @GuardedBy("this")
    @VisibleForTesting
    fun internalStartUp(context: Context) {
        // The guard turns repeat calls into no-ops, including direct calls from tests.
        if (!initialized) {
            logBreadcrumb("sdk.startup", mapOf("userId" to userId))
            // Falls back to the given context when applicationContext is null.
            appContext = context.applicationContext ?: context
            // Builds a string such as {"A": "1.0", "B": "-"}, listing each configured provider
            // with "-" for a missing SDK version.
            val availableProviders = Providers.providerConfigurations.joinToString(
                separator = ", ",
                prefix = "{",
                postfix = "}",
                transform = AvailableProviderFormatter,
            )
            // Nelo options are built only when the flag is on, and they carry the provider list
            // and the autoInit flag as extra fields.
            if (GfpFlags.neloEnabled.value) {
                val autoInit = GfpFlags.autoInit.value
                val neloUrl = GfpFlags.neloUrl.value
                neloReportOptions = NeloReportOptions(
                    neloUrl,
                    "8.3.1",
                    setOf("com.naver.gfpsdk.", "com.iab.omid.library.navercorp."),
                    mapOf(
                        "gfpPhase" to "real",
                        "availableProviders" to availableProviders,
                        "autoInit" to autoInit.toString(),
                    ),
                )
            }
            // This check runs after the Nelo options are set; when it throws, initialized stays
            // false, so the next call repeats startup.
            if (GfpFlags.publisherCd.value.isBlank()) {
                throw IllegalStateException("com.naver.gfpsdk.PUBLISHER_CD metadata must have a string value.")
            }
            // Set last, so any throw above leaves startup to be retried.
            initialized = true
        }
    }

    /**
    * [InitializationResponse] Result.
    *
    * @property success 성공 여부
    * @property message 결과 메시지
    */
    class InitializedResultImpl(
        val success: Boolean,
        val message: String,
    )

    /**
     * 마지막 초기화 timestamp
     */
    var lastInitTimestamp: Long = 0
}
