/*
 * Runs one waterfall mediation for an ad request. execute validates the adapter classes, schedules
 * the request timeout on the main looper, collects adapter signals in the background and enqueues
 * the ad call; the request is built from the signals promise, and both share one cancellation
 * token. On a response, the ads go into a queue and response-wide settings go into the shared
 * extras bundle. processNextAd then polls one ad at a time, builds its EventReporter, resolves its
 * types and hands a reflectively created adapter to the listener. Each state change is written as
 * a breadcrumb, appended to stateLogs and forwarded to stateLogListener.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.CancellationTokenSource
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.deferred.Deferrer
import com.naver.ads.network.Caller
import com.naver.ads.network.RequestException
import com.naver.ads.network.Response
import com.naver.ads.network.UnmarshallException
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.util.OneTimeAction
import com.naver.ads.util.Validate
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.UnifiedAdMediator
import com.naver.gfpsdk.internal.mediation.Providers
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.AdCallCaller
import com.naver.gfpsdk.internal.services.adcall.AdCallRequest
import com.naver.gfpsdk.internal.services.adcall.AdCallResponse
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.EventTracking
import com.naver.gfpsdk.internal.services.adcall.ProductType
import com.naver.gfpsdk.internal.services.adcall.RenderType
import com.naver.gfpsdk.internal.services.adcall.SignalsBundle
import com.naver.gfpsdk.internal.services.adcall.SubRenderType
import com.naver.gfpsdk.internal.util.StateLogCreator
import com.naver.gfpsdk.mediation.GfpAdAdapter
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * T is the adapter type that createAdapter returns through an unchecked cast, so the classes
 * passed to execute must actually be T.
 */
internal class MediationProcessor<T : GfpAdAdapter>(
    private val context: Context,
    internal val adParam: AdParam,
) {
    /**
     * Receives onStartError, onLoadError and attachAdapter; every call goes through a safe call,
     * so nothing is delivered before execute sets it.
     */
    internal var mediationListener: UnifiedAdMediator? = null

    /**
     * Milliseconds from the validated start of execute to the ad call response, for example 1350 −
     * 1000 = 350. It stays 0 until a response arrives, and logState leaves it out while it is 0.
     */
    internal var adCallResponseTime = 0L

    /**
     * Set only after execute's validation passes; while null, the timeout report uses a response
     * time of 0.
     */
    private var requestStartTime: Long? = null
    /**
     * Replaced wholesale on each valid response; processNextAd polls from the head, so server
     * order is the waterfall order.
     */
    internal val ads = LinkedList<Ad>()
    /**
     * Handler on the main looper, so reachedToRequestTimeout runs on the main thread.
     */
    internal val timeoutAction = OneTimeAction(Handler(Looper.getMainLooper()))
    /**
     * Taken from the response before the first processNextAd; while null, createEventReporter uses
     * an empty ad-call container.
     */
    internal var eventTracking: EventTracking? = null
    /**
     * The same Bundle instance is passed to every adapter constructor, so values written in
     * onResponse reach every adapter created afterwards.
     */
    internal val extras: Bundle = Bundle()

    internal var productType: ProductType? = null

    /**
     * Replaced for each polled ad, so load errors from the timeout or from handleMediationError go
     * to the most recently picked ad's reporter.
     */
    internal var eventReporter: EventReporter? = null

    private val stateLogs: ArrayList<Any> = arrayListOf()
    var stateLogListener: UnifiedAdMediator? = null

    /**
     * One token shared by the signals completion and the ad call, so cancelling it reaches both.
     */
    internal val cancellationTokenSource = CancellationTokenSource()

    /**
     * Its promise feeds AdCallRequest.Factory, so the request can only be built after execute's
     * background task sets the signals.
     */
    private val signalsBundleCompletion = DeferredCompletionSource<SignalsBundle>(cancellationTokenSource.cancellationToken)
    internal val adCallCaller = AdCallCaller(
        AdCallRequest.Factory(
            adParam,
            signalsBundleCompletion.promise,
        ),
        cancellationTokenSource.cancellationToken,
        emptyMap<String, Any>(),
    )

    /**
     * Empty until execute; createAdapter takes the first matching class in this set's iteration
     * order.
     */
    private var adapterClasses = setOf<Class<*>>()
    /**
     * c2s render types of providers that are configured but not enabled; ads with these render
     * types are refused in createAdapter.
     */
    private var disabledRenderTypes = setOf<RenderType>()

    /**
     * Must be given a non-empty adapter set. Otherwise it reports INTERNAL_ERROR and returns
     * before any timeout, signal collection or ad call starts.
     */
    fun execute(
        productType: ProductType,
        adapterClasses: HashSet<Class<*>>,
        requestTimeoutMillis: Long,
        mediationListener: UnifiedAdMediator,
    ) {
        try {
            this.mediationListener = mediationListener
            this.productType = productType

            if (adapterClasses.isNotEmpty()) {
                this.adapterClasses = adapterClasses
                // For example, if providers A, B and C are configured and A and B are enabled, C's
                // c2sRenderType becomes disabled; mapNotNull drops providers that have no c2s
                // render type.
                disabledRenderTypes = (
                    Providers.providerConfigurations
                        .minus(Providers.enabledProviderConfigurations)
                    ).mapNotNull {
                        it.providerType.c2sRenderType
                    }.toSet()
                requestStartTime = System.currentTimeMillis()
            } else {
                throw GfpException(GfpErrorType.INTERNAL_ERROR)
            }
        } catch (e: GfpException) {
            NasLogger.warn(LOG_TAG, e.message)
            notifyError(e.error)
            return
        }

        // Scheduled before the call is enqueued, so the timeout also covers signal collection and
        // the network round trip.
        timeoutAction.schedule(requestTimeoutMillis, ::reachedToRequestTimeout)

        // Collects the adapters' signals for the ad call request in the background.
        Deferrer.b {
            signalsBundleCompletion.setResult(SignalsCollector.collect(context, adapterClasses))
        }

        val adapterClassNames = adapterClasses.joinToString(",") { clazz -> clazz.name }
        InternalGfpSdk.logBreadcrumb(
            "mediationProcessor.request",
            mapOf(
                "productType" to productType.productTypeName,
                "adapterClasses" to adapterClassNames,
                "adUnitId" to adParam.adUnitId,
                "requestTimeoutMillis" to requestTimeoutMillis,
            ),
        )
        adCallCaller.enqueue(object : Caller.Callback<AdCallResponse> {
            override fun onRawRequest(rawRequest: HttpRequest) {
                // Splits the raw query for the state log. For example, "a=1&b&c=x=y" gives a→1,
                // b→"" and c→x; a repeated key keeps its last value, and a missing query or a
                // parse failure gives an empty map.
                val queryMap = rawRequest.properties.uri.query?.split("&")?.let { params ->
                    runCatching {
                        params.associate {
                            val param = it.split("=")
                            when {
                                (param.size == 1) -> Pair(param[0], "")
                                (param.size >= 2) -> Pair(param[0], param[1])
                                else -> Pair("", "")
                            }
                        }
                    }.getOrDefault(emptyMap())
                } ?: emptyMap()

                logState("REQUESTED_AD_CALL", null)

                StateLogCreator.RequestedAdCallRequestStateLog(
                    queryParams = queryMap,
                    adapterClasses = adapterClasses,
                ).also {
                    stateLogs.add(it)
                    stateLogListener?.addMediationStateLog(it)
                }
            }

            override fun onResponse(
                caller: Caller<AdCallResponse>,
                response: Response<AdCallResponse>,
            ) {
                val adCallResponse = response.result

                // The cached init response is dropped when the ad call reports no or another init update time.
                val config = adCallResponse.config
                // For example, a cached init time of 500 against a response value of 600, or a
                // response value of 0 or less, drops the cache; only an exact positive match keeps
                // it.
                if (config == null || config.sdkInitLastUpdateMillis <= 0L ||
                    InternalGfpSdk.initLastUpdateMillis != config.sdkInitLastUpdateMillis
                ) {
                    NasLogger.info(InternalGfpSdk.LOG_TAG, "Remove cached init response.")
                    // Removal runs in the background so the callback is not blocked.
                    Deferrer.b { InternalGfpSdk.removeCachedInitResponse() }
                }

                // An empty ads list ends the request with INIT_ERROR through notifyError, leaving
                // ads and eventTracking untouched; the cache check above has already run.
                val validResponse = adCallResponse.takeIf { it.ads.isNotEmpty() }
                if (validResponse == null) {
                    NasLogger.warn(LOG_TAG, "Ads is empty.")
                    notifyError(
                        GfpError.create(
                            GfpErrorType.INIT_ERROR,
                            "GFP_RECEIVED_INVALID_PROPERTY",
                            "Ads is empty.",
                        ),
                    )
                    return
                }

                logState("RECEIVED_AD_CALL_RESPONSE", null)

                StateLogCreator.ReceivedAdCallResponseStateLog(adCallResponse).also {
                    stateLogs.add(it)
                    stateLogListener?.addMediationStateLog(it)
                }

                // Stored before processNextAd so that createEventReporter sees the ad-call
                // trackers.
                eventTracking = validResponse.eventTracking

                ads.clear()
                ads.addAll(validResponse.ads)
                // Null only if execute skipped validation, in which case the time stays 0.
                requestStartTime?.let {
                    adCallResponseTime = System.currentTimeMillis() - it
                }

                extras.putLong("adcall_response_time", adCallResponseTime)
                extras.putInt("gfp_no", validResponse.randomNumber)
                extras.putInt("video_skip_min", validResponse.videoSkipMin)
                extras.putInt("video_skip_after", validResponse.videoSkipAfter)
                validResponse.config?.let {
                    val viewableImpConfig = it.viewableImpConfig
                    // The ratio is a percentage that is capped and scaled: 150 gives 1.0 and 50
                    // gives 0.5. A negative ratio, a negative ms or a missing config falls back to
                    // DEFAULT.
                    val activeViewImpressionType =
                        if (viewableImpConfig != null &&
                            !(viewableImpConfig.ratio < 0.0) &&
                            viewableImpConfig.ms >= 0L
                        ) {
                            ActiveViewImpressionType(
                                viewableImpConfig.ratio.coerceAtMost(100.0) / 100.0,
                                viewableImpConfig.ms,
                                "From Waterfall",
                            )
                        } else {
                            ActiveViewImpressionType.DEFAULT
                        }
                    extras.putParcelable("active_vew_impression_type", activeViewImpressionType)
                    // Written only when present, so the key is absent when the response has no
                    // auto-play config.
                    it.autoPlayConfig?.let { autoPlayConfig ->
                        extras.putParcelable("video_auto_play_config", autoPlayConfig)
                    }
                    extras.putInt("video_adchoice", it.adChoice)
                }

                // Starts the waterfall with the first ad from the response.
                processNextAd()
            }

            override fun onRequestFailure(caller: Caller<AdCallResponse>, exception: Exception) {
                // Maps failure kinds to error types: a server request error gives
                // GFP_SERVER_ERROR, a parse failure gives LOAD_PARSE_WF_ERROR, cancellation of the
                // shared token gives GFP_INTERNAL_ERROR, and anything else counts as a network
                // error.
                val (errorType, subCode) = when (exception) {
                    is RequestException -> {
                        GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_SERVER_ERROR"
                    }
                    is UnmarshallException -> {
                        GfpErrorType.LOAD_PARSE_WF_ERROR to "GFP_INTERNAL_ERROR"
                    }
                    is CancellationException -> {
                        GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_INTERNAL_ERROR"
                    }
                    else -> {
                        GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_NETWORK_ERROR"
                    }
                }

                NasLogger.warn(LOG_TAG, exception.message)
                notifyError(GfpError.create(errorType, subCode, exception.message))
            }
        })
    }

    /**
     * Reports the load error to the current ad's reporter, if one exists yet, then ends the
     * request through notifyError with a TIMEOUT stat type.
     */
    internal fun reachedToRequestTimeout() {
        val error = GfpError.create(
            GfpErrorType.LOAD_REQUEST_TIMEOUT_ERROR,
            "GFP_REQUEST_TIMEOUT",
            statType = EventTrackingStatType.TIMEOUT,
        )
        eventReporter?.reportLoadError(
            EventReporterQueries.Builder().apply {
                setError(error)
                setResponseTimeMillis(requestStartTime?.let { System.currentTimeMillis() - it } ?: 0L)
                setAdCallResTimeMillis(adCallResponseTime)
            }.build(),
        )
        notifyError(error)
    }

    /**
     * Picks the next ad. An empty queue, whether from the start or after every ad has been polled,
     * ends with a no-fill start error.
     */
    internal fun processNextAd() {
        if (ads.isEmpty()) {
            notifyError(GfpError.create(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Ads is empty."))
            return
        }

        val ad: Ad?
        val info: AdInfo?
        val renderType: RenderType?
        val creativeType: CreativeType?
        val productType: ProductType?
        val subRenderType: SubRenderType?
        try {
            // poll removes the head, so each ad is tried at most once; a null head fails the check
            // and lands in the catch below.
            ad = ads.poll()
            Validate.checkNotNull(ad, "Ad is null.")
            info = ad.adInfo

            logState("TRIED_TO_PICK_ADAPTER", null)

            StateLogCreator.TriedToPickAdapterStateLog("TRIED_TO_PICK_ADAPTER").also {
                stateLogs.add(it)
                stateLogListener?.addMediationStateLog(it)
            }

            // Created before the info check, so a failing check below still reports its load error
            // to this ad's reporter.
            eventReporter = createEventReporter(ad)

            Validate.checkNotNull(info, "AdInfo is null.")

            // An unknown name gives null, which fails its Validate check and is reported through
            // the catch below.
            renderType = RenderType.valueOfRenderTypeName(ad.renderType)
            Validate.checkNotNull(renderType, "Invalid render type.")
            creativeType = CreativeType.valueOfCreativeTypeName(ad.creativeType)
            Validate.checkNotNull(creativeType, "Invalid creative type.")
            productType = this.productType
            Validate.checkNotNull(productType, "Invalid product type.")
            // Matched case-insensitively against sdkRequestInfo["c2sSubRenderType"]; a missing or
            // unmatched value gives NONE.
            subRenderType =
                SubRenderType.values().firstOrNull {
                    it.typeName.equals(info!!.sdkRequestInfo["c2sSubRenderType"] as String?, ignoreCase = true)
                } ?: SubRenderType.NONE
            Validate.checkNotNull(subRenderType, "Invalid sub render type.")
        } catch (e: Exception) {
            handleMediationError(
                GfpError.create(
                    GfpErrorType.INTERNAL_ERROR,
                    "GFP_RECEIVED_INVALID_PROPERTY",
                    e.message,
                ),
            )
            return
        }

        // An EMPTY render type creates no adapter. Attach, rendered, viewable and ack events are
        // still reported, then the request ends with a no-fill start error.
        if (RenderType.EMPTY == renderType) {
            val error = GfpError.create(
                GfpErrorType.LOAD_NO_FILL_ERROR,
                "GFP_NO_FILL",
                errorMessage = "Empty render type.",
            )
            logMediationError("REACHED_TO_EMPTY_RENDER_TYPE", error)

            eventReporter?.let {
                // One builder is reused: the first three queries are built empty, and only the ack
                // query gets the fields set through apply.
                val builder = EventReporterQueries.Builder()
                it.reportAttached(builder.build())
                it.reportRenderedImpression(builder.build())
                it.reportViewableImpression(builder.build())
                it.reportAckImpression(
                    builder.apply {
                        setResponseTimeMillis(0L)
                        setAdCallResTimeMillis(adCallResponseTime)
                        setEventTrackingStatType(EventTrackingStatType.NORMAL)
                    }.build(),
                )
            }

            mediationListener?.onStartError(error)
            return
        }

        try {
            // productType and eventReporter were both checked or assigned in the try above, so the
            // non-null assertions hold.
            mediationListener?.attachAdapter(
                createAdapter(
                    context,
                    adParam,
                    ad,
                    renderType,
                    creativeType,
                    productType!!,
                    subRenderType,
                    eventReporter!!,
                ),
            )
        } catch (e: AbstractAdapterException) {
            NasLogger.warn(LOG_TAG, e.message ?: "Not found adapter.")

            handleMediationError(
                GfpError.createError(
                    GfpErrorType.INTERNAL_ERROR,
                    when {
                        e.productType == ProductType.REWARDED -> {
                            "GFP_NOT_FOUND_REWARDED_ADAPTER"
                        }

                        e.productType == ProductType.INTERSTITIAL -> {
                            "GFP_NOT_FOUND_INTERSTITIAL_ADAPTER"
                        }

                        else -> {
                            when (e.creativeType) {
                                CreativeType.BANNER -> "GFP_NOT_FOUND_BANNER_ADAPTER"
                                CreativeType.VIDEO -> "GFP_NOT_FOUND_VIDEO_ADAPTER"
                                CreativeType.NATIVE -> "GFP_NOT_FOUND_NATIVE_ADAPTER"
                                CreativeType.COMBINED -> "GFP_NOT_FOUND_COMBINED_ADAPTER"
                                else -> "GFP_NOT_FOUND_UNKNOWN_ADAPTER"
                            }
                        }
                    },
                    e.message,
                ),
            )
        }
    }

    @VisibleForTesting
    internal fun createEventReporter(ad: Ad): EventReporter {
        val adCallTrackerContainer: EventTrackerContainer
        val tracking = eventTracking
        if (tracking != null) {
            adCallTrackerContainer = tracking.eventTrackerContainer
            val encrypted = ad.encrypted
            // The rewritten lists are put back into the container taken from eventTracking, not
            // into a copy made here, so each call rewrites that shared container with the current
            // ad's encrypted value.
            adCallTrackerContainer.toMap().forEach { (eventCode, eventTrackers) ->
                eventTrackers.map { eventTracker ->
                    when (eventTracker) {
                        is ProgressEventTracker -> {
                            // Progress and non-progress trackers are rebuilt with this ad's
                            // encrypted flag and false in place of their original flag; other
                            // tracker kinds pass through unchanged.
                            ProgressEventTracker(
                                eventTracker.uri,
                                eventTracker.oneTime,
                                eventTracker.offset,
                                false,
                                encrypted,
                            )
                        }

                        is NonProgressEventTracker -> {
                            NonProgressEventTracker(
                                eventTracker.uri,
                                encrypted,
                                eventTracker.oneTime,
                                false,
                            )
                        }

                        else -> {
                            eventTracker
                        }
                    }
                }.let { adCallTrackerContainer.put(eventCode, it.toMutableList()) }
            }
        } else {
            adCallTrackerContainer = EventTrackerContainer()
        }

        // A null result from the safe call falls back to an empty container, so the reporter
        // always gets two containers.
        val adTrackerContainer = ad.eventTracking?.eventTrackerContainer.let {
            if (it == null) {
                NasLogger.debug(LOG_TAG, "ad.eventTracking is null")
                EventTrackerContainer()
            } else {
                it
            }
        }

        return EventReporter(
            adCallTrackerContainer,
            adTrackerContainer,
            InternalLogApiListener(),
        )
    }

    /**
     * Listener with no members of its own, passed to every EventReporter built here.
     */
    class InternalLogApiListener : EventReporter.EventLogListener

    @VisibleForTesting
    internal fun handleMediationError(error: GfpError) {
        logMediationError("OCCURRED_MEDIATION_ERROR", error)

        eventReporter?.reportLoadError(
            EventReporterQueries.Builder().apply {
                setError(error)
                setResponseTimeMillis(0L)
                setAdCallResTimeMillis(adCallResponseTime)
            }
                .build(),
        )

        mediationListener?.onLoadError(error)
    }

    @VisibleForTesting
    internal fun notifyError(error: GfpError) {
        logMediationError("OCCURRED_MEDIATION_ERROR", error)
        mediationListener?.onStartError(error)
    }

    /**
     * Writes the breadcrumb and the state log together, so both stay in step for every error.
     */
    private fun logMediationError(event: String, error: GfpError) {
        logState(event, error)

        StateLogCreator.MediationErrorStateLog(event, error).also {
            stateLogs.add(it)
            stateLogListener?.addMediationStateLog(it)
        }
    }

    @VisibleForTesting
    internal fun logState(event: String, error: GfpError?) {
        val breadCrumbMap = mutableMapOf<String, Any?>(
            "productType" to productType?.productTypeName,
            "adUnitId" to adParam.adUnitId,
        )
        if (adCallResponseTime != 0L) {
            breadCrumbMap["adCallResTime"] = adCallResponseTime
        }
        if (error != null) {
            breadCrumbMap["errorCode"] = error.errorCode
            breadCrumbMap["errorSubCode"] = error.errorSubCode
            breadCrumbMap["errorMessage"] = error.errorMessage
        }
        InternalGfpSdk.logBreadcrumb("mediationProcessor.${event.lowercase(Locale.ROOT)}", breadCrumbMap)
    }

    @Throws(
        NotFoundAdapterException::class,
        DisabledAdapterException::class,
    )
    @VisibleForTesting
    internal fun createAdapter(
        context: Context,
        adParam: AdParam,
        ad: Ad,
        renderType: RenderType,
        creativeType: CreativeType,
        productType: ProductType,
        subRenderType: SubRenderType,
        eventReporter: EventReporter,
    ): T {
        try {
            if (renderType in disabledRenderTypes) {
                throw DisabledAdapterException(renderType, creativeType, productType)
            }
            val adapterClass = adapterClasses.firstOrNull { adapterClass ->
                matchesAdapter(adapterClass, renderType, creativeType, productType, subRenderType)
            } ?: throw NotFoundAdapterException(renderType, creativeType, productType, subRenderType)
            @Suppress("UNCHECKED_CAST")
            return adapterClass.getDeclaredConstructor(
                Context::class.java,
                AdParam::class.java,
                Ad::class.java,
                EventReporter::class.java,
                Bundle::class.java,
            ).newInstance(
                context,
                adParam,
                ad,
                eventReporter,
                extras,
            ) as T
        } catch (e: AbstractAdapterException) {
            // Adapter exceptions are rethrown as they are, so a disabled adapter or a missing
            // match keeps its own details; any other throwable, such as a missing constructor,
            // becomes NotFoundAdapterException with NONE as its sub render type.
            throw e
        } catch (e: Throwable) {
            NasLogger.debug(LOG_TAG, "failed to create adapter. cause: %s", e)
            throw NotFoundAdapterException(
                renderType,
                creativeType,
                productType,
                SubRenderType.NONE,
            )
        }
    }

    companion object {
        private const val LOG_TAG = "MediationProcessor"

        /**
         * A class with no registered provider never matches. Render and creative types match by
         * membership and product and sub render types by equality; for example, a provider listing
         * BANNER and VIDEO matches a VIDEO ad only if its product type and sub type are also
         * equal.
         */
        private fun matchesAdapter(
            adapterClass: Class<*>,
            renderType: RenderType,
            creativeType: CreativeType,
            productType: ProductType,
            subRenderType: SubRenderType,
        ): Boolean {
            return Providers.getAdapterProvider(adapterClass)?.let { provider ->
                provider.renderType.contains(renderType) &&
                    provider.creativeType.contains(creativeType) &&
                    provider.productType == productType &&
                    provider.renderSubType == subRenderType
            } ?: false
        }
    }
}
