/*
 * Builds event names and parameter sets for click, impression, page-view and dev-log events and
 * sends them through LogSender. Each public logger fills a WebtoonParamBuilder. logEvent then
 * checks a remote-config flag and whether webtoonLogConfig is set, adds shared member, experiment,
 * sequence and session values from AnalyticsAdditionalInfoUtil, and serialises and sends the event
 * on a background scope. A click naming a click target or target screen stores a current referrer.
 * The next matching page view attaches it, or attaches a referrer cached for that screen, and then
 * clears it. webtoonLogConfig must be assigned before anything is sent.
 */
package jp.quatenex.linemanga.android.tracking.webtoon

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.naver.nelo.sdk.android.AppLogger
import com.naver.webtoon.loguploader.presentation.LogSender
import jp.quatenex.linemanga.android.data.api.response.ServiceType
import jp.quatenex.linemanga.android.data.webtoon.WebtoonLogData
import jp.quatenex.linemanga.android.data.webtoon.parseable
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.AnySerializer
import jp.quatenex.linemanga.android.tracking.ReferrerRecord
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.ScreenSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import timber.log.Timber

object WebtoonAnalytics {
    /**
     * Until this is assigned, logEvent drops every event and only writes a debug log.
     */
    lateinit var webtoonLogConfig: WebtoonLogConfigImp
    /**
     * Written from the background coroutine after each successful build, so it holds the latest
     * event name and parsed body.
     */
    var lastLogMessage: String? = null
    /**
     * SupervisorJob keeps one failed send from cancelling later sends.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())


    /**
     * ウェブトゥーンのアクティビティ取得のデータ分析用WULログ出力処理
     *
     */
    fun logEvent(eventId: String, builder: WebtoonParamBuilder, isReserved: Boolean) {
        // The flag is checked before anything else, so when it is false the builder is left
        // untouched and nothing is sent.
        if (!Firebase.remoteConfig.getBoolean("should_send_log_to_wul")) {
            return
        }

        if (!this::webtoonLogConfig.isInitialized) {
            Timber.d("Please init WebtoonAnalytics first!")
            return
        }

        // BOOT events never carry the member activity type; every other event carries it whenever
        // a member is present.
        if ("BOOT" != eventId) {
            AnalyticsAdditionalInfoUtil.member?.let {
                builder.putParam(it.activityType, "m_activity_type")
            }
        }

        if (EventName.fromName(eventId).isNeedExperiment &&
            AnalyticsAdditionalInfoUtil.extraParams.isNotEmpty()
        ) {
            // The experiments map is flattened into a single JSON string value, for example
            // {"a":"1"}, under the key "experiments".
            builder.putParam(
                Json.encodeToString(
                    MapSerializer(String.serializer(), String.serializer()),
                    AnalyticsAdditionalInfoUtil.extraParams
                ),
                "experiments"
            )
        }

        // These shared values are read on the caller's thread before the launch, so they reflect
        // state when logging was requested.
        AnalyticsAdditionalInfoUtil.sourceId.let {
            builder.putParam(it, "screen_sequence")
        }

        AnalyticsAdditionalInfoUtil.referrerSourceName.let {
            builder.putParam(it, "session_id")
        }

        // Serialising and sending run off the caller's thread. Any exception is logged with the
        // event id and the event is dropped.
        scope.launch {
            try {
                val logParamJson = Json.encodeToString(
                    AnySerializer,
                    builder.getParams(),
                )

                val loggable = WebtoonLogData(
                    webtoonLogConfig,
                    eventId,
                    logParamJson,
                    AnalyticsAdditionalInfoUtil.member?.getUserIdsByServiceType(ServiceType.INTERNAL)?.userId ?: ""
                ).parseable()

                lastLogMessage = "eventName: $eventId, params: ${loggable.parse().body}"
                LogSender.send(loggable, isReserved)
            } catch (e: Exception) {
                AppLogger.getLogger()
                    .error(
                        "Failed to serialize event: $eventId", e
                    )
            }
        }
    }

    /**
     * Joins the parts with dots, skipping null parts, and uppercases the result. For example,
     * ("home", "banner", null, "CLICK") gives "HOME.BANNER.CLICK".
     */
    fun buildEventName(
        prefix: String,
        category: String?,
        label: String?,
        suffix: String
    ): String {
        val builder = StringBuilder(prefix)
        if (category != null) {
            builder.append(".$category")
        }
        if (label != null) {
            builder.append(".$label")
        }
        builder.append(".$suffix")
        return builder.toString().uppercase()
    }

    @JvmStatic
    fun logClick(
        pageName: String,
        category: String?,
        label: String? = null,
        configureBlock: (WebtoonParamBuilder.() -> Unit)? = null
    ) {
        val builder = WebtoonParamBuilder()
        if (configureBlock != null) {
            builder.configureBlock()
        }

        // The lock on AnalyticsAdditionalInfoUtil guards the check-and-set of currentReferrer
        // against concurrent clicks.
        synchronized(AnalyticsAdditionalInfoUtil) {
            // A referrer is recorded only when the caller did not set no_referrer and set
            // click_target or target_screen. Otherwise the existing current referrer is kept.
            if (builder.getParam("no_referrer") == null &&
                (builder.getParam("click_target") != null || builder.getParam("target_screen") != null)
            ) {
                AnalyticsAdditionalInfoUtil.currentReferrer = ReferrerRecord(
                    AnalyticsAdditionalInfoUtil.sourceId,
                    pageName,
                    category,
                    builder.getParam("tag_id")?.toString(),
                    builder.getParam("click_target")?.toString(),
                    builder.getParam("target_screen")?.toString()
                )
            }
        }

        logEvent(buildEventName(pageName, category, label, "CLICK"), builder, false)
    }

    fun logClickWithParams(
        pageName: String,
        category: String?,
        label: String?,
        configure: (WebtoonParamBuilder) -> Any?
    ) {
        // configure's return value is ignored; only its effect on the builder matters.
        logClick(pageName, category, label) { configure(this) }
    }

    fun logDevLog(configureBlock: WebtoonParamBuilder.() -> Unit) {
        val builder = WebtoonParamBuilder()
        builder.configureBlock()
        logEvent("DEVLOG", builder, false)
    }

    fun logImpression(
        pageName: String,
        category: String? = null,
        configureBlock: (WebtoonParamBuilder.() -> Unit)? = null
    ) {
        val builder = WebtoonParamBuilder()
        if (configureBlock != null) {
            builder.configureBlock()
        }

        // Impressions never touch referrer state or the screen sequence.
        logEvent(buildEventName(pageName, category, null, "IMPRESSION"), builder, false)
    }

    fun logPageView(
        pageName: String,
        source: ScreenSource? = null,
        configureBlock: (WebtoonParamBuilder.() -> Unit)? = null
    ) {
        val builder = WebtoonParamBuilder()
        if (configureBlock != null) {
            builder.configureBlock()
        }

        val s = buildEventName(pageName, null, null, "PAGEVIEW")

        // The screen sequence advances per page view only while the TS migration flag is off.
        if (!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) {
            AnalyticsAdditionalInfoUtil.sourceId++
        }

        // Written after configureBlock, so it overrides any screen_name the caller set.
        builder.putParam(pageName, "screen_name")

        // Referrer bookkeeping; if it fails before the target screen is known, the current referrer is reset
        var hasTargetScreen = false
        try {
            val value = builder.getParam("screen_name")
            val sourceHash = source?.identityHash
            // With no current referrer, this throws into the empty catch. hasTargetScreen stays
            // false, so the referrer is reset and the page view is sent without referrer fields.
            val currentRef = AnalyticsAdditionalInfoUtil.currentReferrer!!

            val cache = AnalyticsAdditionalInfoUtil.referrerCache
            // A cached referrer exists when this same screen object was logged before.
            val sourceRef = sourceHash?.let { if (it != 0) cache[it] else null }

            val isTopReferrer =
                currentRef.referrerMenu == "footer" && source?.type == ScreenSourceType.TabRoot
            val isSystemReferrer =
                currentRef.referrerMenu == "system" && source?.type == ScreenSourceType.TabRoot

            val targetScreenName = currentRef.targetScreen
            val isTopSource = targetScreenName != null && source?.type == ScreenSourceType.TabRoot

            // A cached referrer is reused unless the current referrer came from the footer onto a
            // tab root, or a target screen is pending and this is a tab root.
            val noNeedForReferrer = sourceRef != null && !isTopReferrer && !isTopSource
            hasTargetScreen = !targetScreenName.isNullOrEmpty()

            if (noNeedForReferrer) {
                sourceRef?.addToBuilder(builder)
            } else if ((value != null && currentRef.clickTarget != null) || (value != null && hasTargetScreen)) {
                if (hasTargetScreen) {
                    // A pending target screen is consumed only by the page it names. For example,
                    // target "VIEWER" is ignored by a "HOME" page view and stays pending, because
                    // the reset below is skipped.
                    if (targetScreenName == pageName) {
                        // The emitted record carries only referrer "schema" and no menu or tag.
                        val refer = ReferrerRecord(
                            screenSequence = AnalyticsAdditionalInfoUtil.sourceId,
                            referrer = "schema"
                        )
                        refer.addToBuilder(builder)

                        sourceHash?.let {
                            // Tab roots drop their cached entry instead of caching the
                            // target-screen referrer.
                            if (isTopSource) {
                                cache.remove(sourceHash)
                            } else {
                                cache.put(sourceHash, refer)
                            }
                        }

                        AnalyticsAdditionalInfoUtil.resetReferrer()
                    }
                } else {
                    currentRef.addToBuilder(builder)

                    sourceHash?.let {
                        // Footer referrers to a tab root evict the cache entry. System referrers
                        // to a tab root neither store nor evict.
                        if (isTopReferrer) {
                            cache.remove(sourceHash)
                        } else if (!isSystemReferrer) {
                            cache.put(sourceHash, currentRef)
                        }
                    }

                    AnalyticsAdditionalInfoUtil.resetReferrer()
                }
            }
        } catch (_: Exception) {
        }

        // The referrer is cleared after every page view, except while a target screen is still
        // waiting for its page.
        if (!hasTargetScreen) {
            AnalyticsAdditionalInfoUtil.resetReferrer()
        }

        logEvent(s, builder, false)
    }

    /**
     * Same as logPageView, under another name.
     */
    fun logPage(
        pageName: String,
        source: ScreenSource? = null,
        configureBlock: (WebtoonParamBuilder.() -> Unit)? = null
    ) = logPageView(pageName, source, configureBlock)

    fun logScreen(
        pageName: String,
        source: ScreenSource? = null,
        configureBlock: (WebtoonParamBuilder.() -> Unit)? = null
    ) = logPageView(pageName, source, configureBlock)

    /**
     * Same as buildEventName and logEvent, under other names.
     */
    fun createEvent(prefix: String, category: String?, label: String?, suffix: String): String =
        buildEventName(prefix, category, label, suffix)

    fun sendEvent(eventId: String, builder: WebtoonParamBuilder, isReserved: Boolean) =
        logEvent(eventId, builder, isReserved)

}
