/*
 * Turns a VAST request, given either as inline XML or as a URI to fetch, into a ResolvedVast by
 * parsing the root document and then following Wrapper ads depth by depth until inline ads are
 * reached. parse runs resolveSource off the main thread and hands the result or failure to the
 * listener on the main executor, while parseAsync runs the same work on the calling worker thread
 * with no listener. The inner WrapperResolver picks ads from each document, fetches wrapped
 * documents through loadVast and parseXml, and builds the final ads. Errors along the way are
 * pinged to the ads' error URLs, passed to the listener and reported through Nas, using the source
 * and listener fields set at the start of each resolution.
 */
package com.naver.ads.internal.video

import android.net.Uri
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.naver.ads.Nas
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.Deferrer
import com.naver.ads.inspector.neloevent.NeloErrorCategory
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpResponse
import com.naver.ads.util.Validate
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdsOptimizationOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.VastParser
import com.naver.ads.video.vast.VastParserListener
import com.naver.ads.video.vast.VastParserOptions
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Wrapper
import java.io.ByteArrayInputStream
import java.util.Queue
import org.xmlpull.v1.XmlPullParserFactory
import com.naver.ads.internal.video.AdResolution.ResolvedAdData

/**
 * timeOffsetMillis is copied into every ad's AdPodInfo, and preOptimizationOptions, when not null,
 * makes each resolved ad pass through the optimizing factory before it is returned.
 */
internal class VastParserImpl(
    private val timeOffsetMillis: Long = 0,
    private val preOptimizationOptions: VideoAdsOptimizationOptions? = null,
) : VastParser {

    /**
     * These three fields are overwritten at the start of every resolveSource call, so one instance
     * holds the state of only its latest resolution.
     */
    private var source: VastRequestSource? = null
    /**
     * Null when resolution was started through parseAsync, so every notify and report call below
     * skips the listener in that case.
     */
    private var listener: VastParserListener? = null
    private var wrapperResolver: WrapperResolver? = null

    override fun parse(source: VastRequestSource, options: VastParserOptions, listener: VastParserListener) {
        val deferred = Deferrer.callInBackground { resolveSource(source, options, listener) }
        val executor = DeferredExecutors.MAIN
        // Both callbacks run on the main executor, so the listener never sees a result on the
        // background thread.
        deferred.g({ listener.onParsedResolvedVast(it) }, executor)
        // Any failure that is not already a VideoAdLoadError is wrapped as INTERNAL_ERROR, and no
        // extensions are passed with it.
        deferred.f({ error ->
            listener.onFailedToParse(
                (error as? VideoAdLoadError) ?: VideoAdLoadError(VideoAdErrorCode.INTERNAL_ERROR, error),
                emptyList()
            )
        }, executor)
    }

    @WorkerThread
    fun parseAsync(source: VastRequestSource, options: VastParserOptions): ResolvedVast {
        return resolveSource(source, options, null)
    }

    @WorkerThread
    private fun resolveSource(
        source: VastRequestSource,
        options: VastParserOptions,
        listener: VastParserListener?
    ): ResolvedVast {
        // Throws when called on the main thread, because the URI branch performs blocking network
        // reads.
        Validate.checkNotMainThread()
        this.source = source
        this.listener = listener
        // Cleared before parsing so a failure in the root document cannot leave the resolver of an
        // earlier call in place.
        wrapperResolver = null
        val rootVast = when (source) {
            is VastRequestSource.XmlSource -> {
                // The root document is always depth 0 and has no URI, whichever branch is taken.
                parseXml(source.xml, null, 0)
            }
            is VastRequestSource.UriSource -> {
                // The cast to VideoAdsRequest throws if options is any other VastParserOptions
                // type.
                loadVast(source.uri, (options as VideoAdsRequest).vastLoadTimeout, 0, null)
            }
        }
        val resolver = WrapperResolver(rootVast, options)
        wrapperResolver = resolver
        return resolver.resolve()
    }

    @VisibleForTesting
    fun fetchVastResponse(uri: Uri, vastLoadTimeout: Long, wrapperDepth: Int, wrapper: Wrapper?): HttpResponse {
        val finalUri = Uri.parse(uri.toString())
        val startUptimeMillis = SystemClock.uptimeMillis()
        notifyFetching(finalUri, wrapperDepth, wrapper)
        try {
            val httpRequest = HttpRequest(
                HttpRequestProperties.Builder().apply {
                    method(HttpMethod.GET)
                    uri(finalUri)
                    // Only the read timeout is set from vastLoadTimeout, and the Long is narrowed
                    // to Int.
                    readTimeoutMillis = vastLoadTimeout.toInt()
                }.build()
            )
            val httpResponse = httpRequest.execute()
            notifyFetched(finalUri, wrapperDepth, SystemClock.uptimeMillis() - startUptimeMillis)
            return httpResponse
        } catch (e: Throwable) {
            // Any failure of the request, not only a timeout, reaches callers as
            // VAST_LOAD_TIMEOUT, which resolveWrapper then turns into an error ad for that
            // wrapper.
            throw VideoAdLoadError(VideoAdErrorCode.VAST_LOAD_TIMEOUT, e.message, e)
        }
    }

    private fun loadVast(uri: Uri, vastLoadTimeout: Long, wrapperDepth: Int, wrapper: Wrapper?): VastImpl {
        val httpResponse = fetchVastResponse(uri, vastLoadTimeout, wrapperDepth, wrapper)
        val httpResponseBody = try {
            HttpResponse.bodyAsString(httpResponse)
        } catch (e: java.io.UncheckedIOException) {
            // A body cut short is a failed load of this VAST URI, as in fetchVastResponse.
            throw VideoAdLoadError(VideoAdErrorCode.VAST_LOAD_TIMEOUT, e.message, e)
        }
        // The depth passed in is the one recorded in the listener's raw-parse callback, so a
        // wrapped document reports its own level.
        return parseXml(httpResponseBody, uri, wrapperDepth)
    }

    @VisibleForTesting
    fun parseXml(xml: String, uri: Uri?, wrapperDepth: Int): VastImpl {
        try {
            val byteArray = xml.toByteArray()
            val parser = ByteArrayInputStream(byteArray).use { byteArrayInputStream ->
                XmlPullParserFactory.newInstance().newPullParser().apply {
                    // Namespace processing is off, so element names are matched with any prefix
                    // left in place.
                    setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
                    setInput(byteArrayInputStream, null)
                    // Moves the parser onto the root element before VastImpl.parse reads it.
                    nextTag()
                }
            }
            return VastImpl.parse(parser).also {
                notifyParsedRaw(it, uri, wrapperDepth)
            }
        } catch (e: Throwable) {
            // Every failure here, including errors thrown by the listener callback, is rethrown as
            // VAST_PARSING_ERROR.
            throw VideoAdLoadError(VideoAdErrorCode.VAST_PARSING_ERROR, e.message, e)
        }
    }

    private inner class WrapperResolver(
        private val rootVast: VastImpl,
        private val options: VastParserOptions,
    ) {
        /**
         * Wrappers at this depth or deeper are rejected; with maxRedirects 2, the root wrapper
         * loads depth 1, a wrapper there loads depth 2, and a wrapper at depth 2 becomes an error
         * ad.
         */
        private val maxWrapperDepth = (options as VideoAdsRequest).maxRedirects
        private val allowMultipleAds = options.allowMultipleAds
        private val timeoutMillis = options.vastLoadTimeout
        private val version = rootVast.version
        private val rootErrors: List<String> = rootVast.errors
        private val accumulatedErrors: MutableList<String> = mutableListOf()
        /**
         * Errors collected from wrapped documents come first, then the root document's errors;
         * this combined list is pinged for every reported error.
         */
        val allErrors: List<String> get() = accumulatedErrors + rootErrors
        val errors: List<String> get() = accumulatedErrors

        fun resolve(): ResolvedVast {
            // The root is always read with followAdditionalWrappers true and the caller's
            // allowMultipleAds setting.
            val adBuilders = selectAdBuilders(rootVast, 0, followAdditionalWrappers = true, allowMultipleAds)
            return buildResolvedVast(adBuilders).also {
                if ((options as VideoAdsRequest).adChoiceNeeded == 1) {
                    // first throws when no ad has adChoices, including when there are no ads, and
                    // that failure is what triggers the report.
                    runCatching { it.resolvedAds.first { it.adChoices != null } }.onFailure {
                        reportError(
                            VideoAdLoadError(VideoAdErrorCode.INVALID_ARGUMENTS, "AdChoice is needed but it was empty."),
                            allErrors
                        )
                    }
                }
            }
        }

        private fun selectAdBuilders(
            vast: VastImpl,
            wrapperDepth: Int,
            followAdditionalWrappers: Boolean,
            allowMultipleAds: Boolean
        ): List<AdParseResult> {
            val adSequences: Queue<AdSequence>?
            if (vast != rootVast) {
                accumulatedErrors.addAll(vast.errors)
                adSequences = null
            } else {
                adSequences = AdSequence.createQueue(vast.ads)
            }
            val selectedRawAds: MutableList<VastAd> = arrayListOf()
            if (allowMultipleAds) {
                if (adSequences != null) {
                    adSequences.forEach {
                        selectedRawAds.addAll(it.ads)
                    }
                } else {
                    selectedRawAds.addAll(vast.ads)
                }
            } else {
                // With one ad allowed, only the first ad of the first sequence is taken, or
                // nothing when the queue is empty.
                if (adSequences != null) {
                    adSequences.poll()?.let {
                        selectedRawAds.addAll(it.ads.getOrNull(0)?.let { listOf(it) } ?: emptyList())
                    }
                } else {
                    // For a wrapped document, only its first ad is taken, and an empty ad list
                    // yields no ads.
                    selectedRawAds.addAll(vast.ads.getOrNull(0)?.let { listOf(it) } ?: emptyList())
                }
            }
            return toAdBuilders(selectedRawAds, wrapperDepth, followAdditionalWrappers)
        }

        private fun buildResolvedVast(resolvedOrRejectedAdBuilders: List<AdParseResult>): ResolvedVast {
            val resolvedOrRejectedAds = resolvedOrRejectedAdBuilders.map { it.toResult() }.toList()
            val resolvedAds = resolvedOrRejectedAds.filterIsInstance<ResolvedAd>().toMutableList()
            val rejectedAds = resolvedOrRejectedAds.filterIsInstance<RejectedAd>()
            when {
                // An empty result is only reported here; the ResolvedVast below is still built and
                // returned with no ads.
                resolvedOrRejectedAds.isEmpty() -> {    // ERROR Case 3) No ads after one or more wrappers.
                    reportError(
                        VideoAdLoadError(VideoAdErrorCode.VAST_EMPTY_RESPONSE, "No VAST response after one or more Wrappers."),
                        allErrors
                    )
                }
                else -> {   // Formally valid responses + ERROR Cases 5) Empty creatives after one or more wrappers
                    // Rejected ads are reported with their own error URLs added to the shared ones
                    // and are left out of the returned ads.
                    rejectedAds.forEach { rejectedAd ->
                        reportError(rejectedAd.error, allErrors + rejectedAd.errorUrlTemplates, rejectedAd.extensions)
                    }
                    val resovedAdsIterator = resolvedAds.iterator()
                    while (resovedAdsIterator.hasNext()) {
                        val resolvedAd = resovedAdsIterator.next()
                        // Ads with no creatives are reported and removed before pod positions are
                        // assigned, so the pod numbers count only ads that remain.
                        if (resolvedAd.creatives.isEmpty()) {
                            val error = VideoAdLoadError(VideoAdErrorCode.VAST_EMPTY_RESPONSE, "Empty creatives after one or more Wrappers.")
                            reportError(error, allErrors + resolvedAd.errorUrlTemplates, resolvedAd.extensions)
                            resovedAdsIterator.remove()
                        }
                    }
                }
            }
            val ads = resolvedAds.mapIndexed { index, resolvedAd ->
                if (resolvedAd is ResolvedAdData) {
                    // Positions are one-based over the remaining ads: with three ads the pods are
                    // 1 of 3, 2 of 3 and 3 of 3.
                    resolvedAd.adPodInfo = AdPodInfo(index + 1, resolvedAds.size, timeOffsetMillis)
                    resolvedAd.adChoices = findAdChoices(resolvedAd.creatives)
                }
                if (preOptimizationOptions != null) {
                    runCatching {
                        // A failure while optimizing is reported as INTERNAL_ERROR, and the
                        // unoptimized ad is kept in its place.
                        AbstractSelectedAd.FACTORY.createOptimized(resolvedAd, preOptimizationOptions)
                    }.onFailure {
                        reportError(
                            VideoAdLoadError(VideoAdErrorCode.INTERNAL_ERROR, it),
                            allErrors + resolvedAd.errorUrlTemplates,
                            resolvedAd.extensions
                        )
                    }.getOrNull() ?: resolvedAd
                } else {
                    resolvedAd
                }
            }.toList()
            // Copies allErrors so the returned list does not change if the resolver collects more
            // errors later.
            return ResolvedVast(ads.toMutableList(), ArrayList(allErrors), version)
        }

        private fun toAdBuilders(ads: List<VastAd>, wrapperDepth: Int, followAdditionalWrappers: Boolean): List<AdParseResult> {
            return ads.flatMap {
                when {
                    // An ad with an InLine is ready to build, a Wrapper is expanded recursively,
                    // and an ad with neither is dropped without any error.
                    it.inLine != null -> listOf(AdParseResult.ResolvedAdBuilder(it))
                    it.wrapper != null -> resolveWrapper(it, wrapperDepth, followAdditionalWrappers)
                    else -> emptyList()
                }
            }
        }

        private fun resolveWrapper(ad: VastAd, wrapperDepth: Int, followAdditionalWrappers: Boolean): List<AdParseResult> {
            Validate.checkNotNull(ad.wrapper)
            val wrapper = ad.wrapper!!
            // ERROR Case 1) Wrapper too many redirects.
            if (wrapperDepth >= maxWrapperDepth) {
                return listOf(
                    AdParseResult.ErrorAdBuilder(
                        wrapper,
                        VideoAdLoadError(VideoAdErrorCode.VAST_TOO_MANY_REDIRECTS, "Wrapper too many redirect.")
                    )
                )
            }
            if (!followAdditionalWrappers) {
                return listOf(
                    AdParseResult.ErrorAdBuilder(
                        wrapper,
                        VideoAdLoadError(VideoAdErrorCode.VAST_EMPTY_RESPONSE, "FollowAdditionalWrappers is false. any wrappers received is ignored.")
                    )
                )
            }
            // Fetch Wrapper
            val wrapperResponse = try {
                // The wrapped document is fetched one level deeper, and its failure becomes a
                // single error ad for this wrapper instead of failing the whole resolution.
                loadVast(Uri.parse(wrapper.vastAdTagUri), timeoutMillis, wrapperDepth + 1, wrapper)
            } catch (e: VideoAdLoadError) {
                // ERROR Case 2) Wrapper URI unavailable or its response could not be parsed.
                return listOf(AdParseResult.ErrorAdBuilder(wrapper, e))
            }
            val followAdditionalWrappers_next = wrapper.followAdditionalWrappers
            // Below VAST 3.0 multiple ads stay allowed; otherwise the wrapper's attribute decides.
            val allowMultipleAds_next = if ((options as VideoAdsRequest).allowMultipleAds) {
                // Uses the root document's version, not the wrapped one's: version 2.0 gives true,
                // while 3.0, null or a non-numeric version falls back to the wrapper's own
                // attribute.
                if (version?.toFloatOrNull()?.takeIf { it < 3f } != null) true else wrapper.allowMultipleAds
            } else {
                false
            }
            val selectedAdBuilders = selectAdBuilders(wrapperResponse, wrapperDepth + 1, followAdditionalWrappers_next, allowMultipleAds_next)
            // A wrapper whose document yields nothing still produces one error ad, so it is
            // reported in buildResolvedVast.
            return if (selectedAdBuilders.isEmpty()) {
                listOf(
                    AdParseResult.ErrorAdBuilder(wrapper, VideoAdLoadError(VideoAdErrorCode.VAST_EMPTY_RESPONSE, "No ads returned by the wrappedResponse."))
                )
            } else {
                selectedAdBuilders.forEach {
                    // Each ad built from the wrapped document is merged with this wrapper ad, so
                    // nested wrappers are merged level by level on the way back up.
                    it.merge(ad)
                }
                return selectedAdBuilders
            }
        }

        private fun findAdChoices(creatives: List<ResolvedCreative>): ResolvedAdChoices? {
            // icon.program == "AdChoices"
            return creatives
                .asSequence()
                .filterIsInstance<ResolvedLinear>()
                .flatMap { it.icons.asSequence() }
                .firstOrNull { it.program == AD_CHOICES }
                ?.let { icon ->
                    icon.clickThroughUrlTemplate?.let {
                        // An AdChoices icon without a click-through URL gives null here, which
                        // lets the fallback below apply.
                        ResolvedAdChoices(it, icon.clickTrackingUrlTemplates.toMutableList())
                    }
                }
                ?: (options as VideoAdsRequest).alternativePrivacyUrl?.let {
                    // The fallback has no click-tracking URLs; when neither the icon nor
                    // alternativePrivacyUrl is present, the ad has no adChoices.
                    ResolvedAdChoices(it, mutableListOf())
                }
        }
    }

    private fun reportError(error: VideoAdLoadError, errorUrlTemplates: List<String>, extensions: List<Extension> = emptyList()) {
        // The ERRORCODE placeholder in every error URL is filled with the numeric code of this
        // error.
        val placeholders = mapOf<String, String>("ERRORCODE" to error.errorCode.code.toString())
        UrlPinger.ping(errorUrlTemplates, placeholders)
        listener?.onFailedToParse(error, extensions)
        // The else branch covers a null source, which reports "Unknown".
        val requestSource = when (val it = source) {
            is VastRequestSource.UriSource -> it.uri.toString()
            is VastRequestSource.XmlSource -> it.xml
            else -> "Unknown"
        }
        // The request source is sent in full, so an XmlSource attaches the whole XML text to the
        // report.
        Nas.reportNeloError(NeloErrorCategory.VIDEO_ERROR, error, "requestSource" to requestSource)
    }

    private fun notifyFetching(uri: Uri, wrapperDepth: Int, wrapper: Wrapper?) {
        listener?.onFetching(uri, wrapperDepth, wrapper)
    }

    private fun notifyFetched(uri: Uri, wrapperDepth: Int, elapsedTimeMillis: Long) {
        listener?.onFetched(uri, wrapperDepth, elapsedTimeMillis)
    }

    private fun notifyParsedRaw(vast: VastImpl, uri: Uri?, wrapperDepth: Int) {
        listener?.onParsedRawVast(vast, uri, wrapperDepth)
    }

    companion object {
        /**
         * Compared against each icon's program value in findAdChoices.
         */
        const val AD_CHOICES = "AdChoices"
    }
}
