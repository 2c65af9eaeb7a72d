/*
 * Base class for mediation adapters. It drives a request through a major-state log (REQUESTED,
 * LOADED, RENDERED, DESTROYED), arms a load timeout, and sends each error to the load-error or
 * start-error hook according to the current state. internalRequestAd is the entry point: it
 * records REQUESTED, runs preRequestAd to set adInfo, schedules the timeout and then calls
 * doRequestAd. Once a view is given to startViewObserver, visibility callbacks fire attach,
 * impression, active-view, show-interest and click-bounce events. Every state change is added to
 * stateLogList, sent as a breadcrumb and passed to any AdapterLogListener.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.annotation.CallSuper
import androidx.annotation.Nullable
import androidx.annotation.VisibleForTesting

import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.OneTimeAction
import com.naver.ads.util.Validate
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ImpressionObserverCallback
import com.naver.ads.visibility.ViewObserver
import com.naver.ads.visibility.ViewObserverEntry
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.UserShowInterestListener
import com.naver.gfpsdk.internal.ActiveViewImpressionType
import com.naver.gfpsdk.internal.AdapterLogListener
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.util.StateLogCreator


import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

public abstract class GfpAdAdapter constructor(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle,
) {

    @JvmField
    protected val context: Context
    @JvmField
    protected val adParam: AdParam
    @JvmField
    protected val ad: Ad
    @JvmField
    protected val eventReporter: EventReporter
    @JvmField
    protected val extraParameters: Bundle
    /**
     * Set only by preRequestAd. Reading it before internalRequestAd has passed preRequestAd throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var adInfo: AdInfo

    @JvmField
    protected var adapterLogListener: AdapterLogListener? = null
    protected var viewObserver: ViewObserver? = null

    /**
     * Starts as DESTROYED, so isActive is false and adError calls neither hook until
     * internalRequestAd records REQUESTED.
     */
    @VisibleForTesting
    var currMajorState: String = "DESTROYED"

    protected val stateLogList: MutableList<StateLogCreator.StateLog> = ArrayList()

    /**
     * saveMajorStateLog stamps these timestamps when each state is recorded and clears all of them
     * on any other state. Null means that state has not been reached since the last reset.
     */
    @VisibleForTesting
    var requestedTimeMillis: Long? = null

    @VisibleForTesting
    var loadedTimeMillis: Long? = null

    @VisibleForTesting
    var renderedTimeMillis: Long? = null

    @Nullable
    @JvmField
    protected var clickHandler: ClickHandler? = null

    /**
     * Supplies the visible ratio and duration for the active-view threshold callback. Init
     * replaces it when extraParameters carries ACTIVE_VIEW_IMP_TYPE.
     */
    protected var activeViewImpressionType: ActiveViewImpressionType =
        ActiveViewImpressionType.DEFAULT

    /**
     * Handed to the ViewObserver through onBackgroundChanged on the first start and through
     * onViewChanged on later starts.
     */
    @JvmField
    protected var activateObservingOnBackground: Boolean = false
    /**
     * -1 means no click is waiting for a bounce. adClicked stores the click time, and the
     * visibility callback consumes it.
     */
    private val lastClickTimeMillis = AtomicLong(-1L)
    /**
     * Single-shot timer on the main looper that runs onTimeout. It is cancelled on LOADED, on any
     * non-progress state, and by stopAllAction.
     */
    protected val timeoutAction: OneTimeAction

    init {
        this.context = context
        this.adParam = adParam
        this.ad = ad
        this.eventReporter = eventReporter
        this.extraParameters = extraParameters

        if (extraParameters.containsKey(ACTIVE_VIEW_IMP_TYPE)) {
            // API 33 adds the typed getParcelable overload, and older releases use the untyped
            // one. Either cast throws if the key maps to null or to another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE, ActiveViewImpressionType::class.java) as ActiveViewImpressionType
            } else {
                activeViewImpressionType =
                    extraParameters.getParcelable<ActiveViewImpressionType>(ACTIVE_VIEW_IMP_TYPE) as ActiveViewImpressionType
            }
        }

        timeoutAction = OneTimeAction(Handler(Looper.getMainLooper()))
        var vastMaxRedirect: Int = ad.vastMaxRedirect
        // A max redirect below 1 falls back to 5, so 0 or -3 become 5 while 2 stays 2.
        vastMaxRedirect = if (vastMaxRedirect < 1) 5 else vastMaxRedirect
        // Mutates the Bundle passed to the constructor, so anything else holding that Bundle sees
        // the skippable flag, the redirect limit and the video load timeout.
        extraParameters.putParcelable(
            "video_ad_common_param",
            VideoAdCommonParam(
                ad.isVastSkippable,
                vastMaxRedirect,
                getVideoLoadTimeout(ad)
            )
        )
    }

    /**
     * Uses adInfo.videoLoadTimeout when adInfo exists and the value is positive. A missing adInfo,
     * or a value of 0 or less, yields 8000 ms.
     */
    private fun getVideoLoadTimeout(ad: Ad): Long {
        val info = ad.adInfo
        if (info != null) {
            val videoLoadTimeout = info.videoLoadTimeout
            if (videoLoadTimeout > 0L) {
                return videoLoadTimeout
            }
        }
        return 8000L
    }

    /**
     * Overrides must call super so that adInfo is set. A null adInfo ends in an exception, and
     * internalRequestAd turns any exception from here into a LOAD_PARAM_ERROR.
     */
    @CallSuper
    @Throws(Exception::class)
    public open fun preRequestAd() {
        val info = ad.adInfo
        Validate.checkNotNull(info, "AdInfo is null.")
        adInfo = info!!
    }

    public fun getAdapterName(): String {
        return javaClass.simpleName
    }

    public fun internalRequestAd() {
        // REQUESTED is recorded before validation so that adError, which reads the current state,
        // sends a preRequestAd failure to adLoadError.
        saveMajorStateLog("REQUESTED")
        try {
            preRequestAd()
        } catch (e: Exception) {
            adError(
                GfpError.createError(
                    GfpErrorType.LOAD_PARAM_ERROR,
                    "GFP_RECEIVED_INVALID_PROPERTY",
                    e.message
                )
            )
            // Returns without scheduling the timeout or calling doRequestAd.
            return
        }
        val timeout = adInfo.timeout
        // A timeout of 0 or less schedules nothing, which leaves the request with no timeout.
        if (timeout > 0) {
            timeoutAction.schedule(
                timeout,
                ::onTimeout,
            )
        }
        doRequestAd()
    }

    public abstract fun doRequestAd()
    /**
     * Runs on the main looper if the scheduled delay passes before LOADED cancels it. It is
     * reported as a no-fill error with the TIMEOUT stat type, and adError routes it by the current
     * state.
     */
    private fun onTimeout() {
        adError(
            GfpError.createAdapterLoadTimeoutError(
                GfpErrorType.LOAD_NO_FILL_ERROR,
                getAdapterName() + " failed to respond in a timely manner.",
                EventTrackingStatType.TIMEOUT
            )
        )
    }

    @CallSuper
    public open fun adClicked() {
        // Stores the click time that the observer callback later uses for bounce-back time. A
        // second click before the view returns overwrites it.
        lastClickTimeMillis.set(System.currentTimeMillis())
    }

    /**
     * Central error path that cancels the timeout first, then picks a hook by major state.
     * REQUESTED leads to adLoadError, and LOADED or RENDERED lead to adStartError. DESTROYED or
     * any other state only logs and cancels, calling neither hook.
     */
    public fun adError(error: GfpError) {
        NasLogger.warn(
            LOG_TAG,
            "adError: code[%d] subCode[%s] message[%s]",
            error.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        stopAllAction()
        when (getCurrentMajorStatus()) {
            "REQUESTED" -> {
                saveErrorStatusLog("OCCURRED_LOAD_ERROR", error)
                adLoadError(error)
            }

            "LOADED", "RENDERED" -> {
                saveErrorStatusLog("OCCURRED_START_ERROR", error)
                adStartError(error)
            }
        }
    }

    public open fun getCurrentMajorStatus(): String {
        return currMajorState
    }

    /**
     * Time elapsed since REQUESTED, or 0 when no request time is recorded.
     */
    public open fun getLoadErrorTimeMillis(): Long {
        return requestedTimeMillis?.let { System.currentTimeMillis() - it } ?: 0
    }

    /**
     * Time elapsed since RENDERED, or 0 when no render time is recorded.
     */
    public open fun getStartErrorTimeMillis(): Long {
        return renderedTimeMillis?.let { System.currentTimeMillis() - it } ?: 0
    }

    public abstract fun adLoadError(error: GfpError)

    public abstract fun adStartError(error: GfpError)

    public open fun onImpress1px() {
    }

    /**
     * Subclasses return true to get the vimp1px, vimp100 and vimp100p reports from the observer.
     * The default of false skips them.
     */
    public open fun hasAdditionalImpressionEvents(): Boolean {
        return false
    }

    public open fun onActiveView() {
    }

    public open fun onAttached() {
    }

    /**
     * Recording DESTROYED clears the timestamps, cancels the timeout and makes isActive false.
     * This method then detaches the observer and the log listener, and overrides must call super.
     */
    @CallSuper
    public open fun destroy() {
        saveMajorStateLog("DESTROYED")
        if (viewObserver != null) {
            stopViewObserver()
        }
        adapterLogListener = null
    }

    @VisibleForTesting
    public fun fireVImp1pxEvent() {
        NasLogger.info(LOG_TAG, createEventLogMessage("fireVImp1pxEvent"))
        // Events are dropped once the adapter is DESTROYED.
        if (isActive()) {
            saveStateLog("OCCURRED_V_IMP_1PX")
            val builder = EventReporterQueries.Builder()
            builder.setCreativeType(CreativeType.NATIVE)
            eventReporter.reportVImp1px(builder.build())
        }
    }

    @VisibleForTesting
    public fun fireVImp100pEvent() {
        NasLogger.info(LOG_TAG, createEventLogMessage("fireVImp100pEvent"))
        if (isActive()) {
            saveStateLog("OCCURRED_V_IMP_100P")
            val builder = EventReporterQueries.Builder()
            builder.setCreativeType(CreativeType.NATIVE)
            eventReporter.reportVImp100p(builder.build())
        }
    }

    @VisibleForTesting
    public fun fireVImp100Event() {
        NasLogger.info(LOG_TAG, createEventLogMessage("fireVImp100Event"))
        if (isActive()) {
            saveStateLog("OCCURRED_V_IMP_100")
            val builder = EventReporterQueries.Builder()
            builder.setCreativeType(CreativeType.NATIVE)
            eventReporter.reportVImp100(builder.build())
        }
    }

    @VisibleForTesting
    public fun fireBounceEvent(bouceBackTimeMillis: Long) {
        NasLogger.info(LOG_TAG, createEventLogMessage("fireBounceEvent: $bouceBackTimeMillis"))
        if (isActive()) {
            saveStateLog("OCCURRED_BOUNCE")
            val builder = EventReporterQueries.Builder()
            builder.setBounceBackTimeMillis(bouceBackTimeMillis)
            eventReporter.reportBounce(builder.build())
        }
    }

    /**
     * Any major state other than DESTROYED counts as active, including strings passed to
     * saveMajorStateLog by subclasses.
     */
    public fun isActive(): Boolean {
        return !currMajorState.equals("DESTROYED")
    }

    public open fun getAdProviderName(): String {
        return ad.adProviderName
    }

    /**
     * Time from REQUESTED to LOADED: requested at 1000 and loaded at 1750 gives 750, and a missing
     * timestamp gives 0.
     */
    public open fun getAckImpressionTimeMillis(): Long {
        val loadedTimeMillis = this.loadedTimeMillis
        val requestedTimeMillis = this.requestedTimeMillis
        return if (loadedTimeMillis == null || requestedTimeMillis == null) {
            0
        } else {
            loadedTimeMillis - requestedTimeMillis
        }
    }

    public open fun setAdapterLogListener(adapterLogListener: AdapterLogListener) {
        this.adapterLogListener = adapterLogListener
    }

    public open fun createEventLogMessage(str: String): String {
        val sb = StringBuilder()
        sb.append(getAdapterName())
        sb.append("(isActive=")
        sb.append(isActive())
        sb.append("): ")
        sb.append(str)
        sb.append(" ")
        return sb.toString()
    }

    public fun addBreadcrumb(name: String) {
        addBreadcrumb(name, null)
    }

    /**
     * The name is prefixed and lowercased with Locale.ROOT, so OCCURRED_LOAD_ERROR becomes
     * adapter.occurred_load_error whatever the device locale.
     */
    public fun addBreadcrumb(name: String, @Nullable error: GfpError?) {
        val properties: MutableMap<String, Any?> = HashMap()
        properties["adUnitId"] = adParam.adUnitId
        properties["adProviderName"] = ad.adProviderName
        properties["creativeType"] = ad.creativeType
        properties["renderType"] = ad.renderType
        properties["adapter"] = getAdapterName()
        error?.let {
            properties["errorCode"] = error.errorCode
            properties["errorSubCode"] = error.errorSubCode
            properties["errorMessage"] = error.errorMessage
        }
        InternalGfpSdk.logBreadcrumb(
            "adapter.${name.lowercase(Locale.ROOT)}",
            properties,
        )
    }

    public open fun getClickHandler(): ClickHandler {
        // Falls back to the SDK-wide click handler when none was set on the adapter.
        return clickHandler ?: InternalGfpSdk.sdkProperties.clickHandler
    }

    /**
     * Stops the observer but keeps the reference, so a later startViewObserver takes the
     * onViewChanged branch instead of building new callbacks.
     */
    public fun pauseViewObserver() {
        viewObserver?.stop()
    }

    public open fun saveStateLog(state: String) {
        val stateLog = StateLogCreator.createAdapterStateLog(state, javaClass.simpleName)
        stateLogList.add(stateLog)
        addBreadcrumb(state)
        adapterLogListener?.onAdapterLog(stateLog)
    }

    /**
     * REQUESTED, LOADED and RENDERED each stamp their own time, and LOADED also cancels the
     * timeout. Any other state clears all three timestamps and cancels the timeout. The state is
     * then logged the same way saveStateLog does it.
     */
    public open fun saveMajorStateLog(state: String) {
        currMajorState = state
        val currentTimeMillis = System.currentTimeMillis()
        when (state) {
            "REQUESTED" -> {
                requestedTimeMillis = currentTimeMillis
            }

            "LOADED" -> {
                loadedTimeMillis = currentTimeMillis
                timeoutAction.cancel()
            }

            "RENDERED" -> {
                renderedTimeMillis = currentTimeMillis
            }

            else -> {
                requestedTimeMillis = null
                loadedTimeMillis = null
                renderedTimeMillis = null
                timeoutAction.cancel()
            }
        }
        addBreadcrumb(state)
        val stateLog = StateLogCreator.createAdapterStateLog(state, javaClass.simpleName)
        stateLogList.add(stateLog)
        adapterLogListener?.onAdapterLog(stateLog)
    }

    public open fun saveErrorStatusLog(state: String, error: GfpError) {
        val stateLog = StateLogCreator.createAdapterErrorStateLog(state, javaClass.simpleName, error)
        stateLogList.add(stateLog)
        addBreadcrumb(
            state,
            error,
        )
        adapterLogListener?.onAdapterLog(stateLog)
    }

    @Nullable
    public open fun getUserShowInterestListener(): UserShowInterestListener? {
        return null
    }

    /**
     * The first call builds the observer and registers all callbacks. While an observer exists,
     * later calls only hand the new view to onViewChanged, so callbacks are not registered twice.
     */
    public fun startViewObserver(view: View) {
        if (viewObserver == null) {
            val observer = with(ViewObserver) { view.observe { _, _ ->
                NasLogger.info(LOG_TAG, "ViewObserver: onAttached")
                onAttached()
            } }
            observer.addImmediateCallback { entry, current ->
                NasLogger.info(LOG_TAG, "ViewObserver: onImpress1px")
                onImpress1px()
                if (hasAdditionalImpressionEvents()) {
                    fireVImp1pxEvent()
                }
            }
            // Calls onActiveView at the ratio and duration taken from activeViewImpressionType.
            observer.addThresholdCallback(
                activeViewImpressionType.visibleRatio,
                activeViewImpressionType.visibleTimeMillis
            ) { entry, current ->
                NasLogger.info(LOG_TAG, "ViewObserver: onActiveView")
                onActiveView()
            }
            viewObserver = observer

            if (hasAdditionalImpressionEvents()) {
                // Tracks 0 ms and 1000 ms of visibility: a reported time of 0 fires vimp100, and
                // 1000 fires vimp100p.
                viewObserver?.addImpressionCallback(
                    setOf(0L, INTEREST_VISIBILITY_TIME_MILLIS),
                    object : ImpressionObserverCallback<DefaultViewObserverEntry> {
                        override fun onFulfilled(
                            previous: DefaultViewObserverEntry,
                            current: DefaultViewObserverEntry
                        ) {
                        }

                        override fun onFulfilled(times: Set<Long>) {
                            if (times.contains(0L)) {
                                fireVImp100Event()
                            }
                            if (times.contains(INTEREST_VISIBILITY_TIME_MILLIS)) {
                                fireVImp100pEvent()
                            }
                        }
                    }
                )
            }

            // Registered only when a subclass returns a listener, with INTEREST_VISIBLE_RATIO 0.5
            // and INTEREST_VISIBILITY_TIME_MILLIS 1000.
            getUserShowInterestListener()?.let { listener ->
                viewObserver?.addThresholdCallback(
                    INTEREST_VISIBLE_RATIO,
                    INTEREST_VISIBILITY_TIME_MILLIS
                ) { previous, current ->
                    showInterestObserver(listener, previous, current)
                }
            }

            viewObserver?.addCallback { previous: DefaultViewObserverEntry, current: DefaultViewObserverEntry ->
                val lastClickTimeMillis = lastClickTimeMillis.get()
                // A bounce is a click followed by the view coming back into the viewport. The click
                // time is reset to -1 first, so each click reports at most one bounce. Example:
                // click at 10000 and return at 13500 gives 3500 ms.
                if (!previous.isIntersecting && current.isIntersecting && lastClickTimeMillis != -1L) {
                    this@GfpAdAdapter.lastClickTimeMillis.set(-1)
                    fireBounceEvent(System.currentTimeMillis() - lastClickTimeMillis)
                }
            }
            // Applied once, after all callbacks are added. Later starts pass the flag through
            // onViewChanged instead.
            viewObserver?.onBackgroundChanged(activateObservingOnBackground)
        } else {
            viewObserver?.onViewChanged(view, activateObservingOnBackground)
        }
    }

    private fun showInterestObserver(
        listener: UserShowInterestListener,
        previous: DefaultViewObserverEntry,
        current: DefaultViewObserverEntry
    ) {
        listener.onShowInterest()
    }

    /**
     * Unlike pauseViewObserver, this clears the reference, so the next startViewObserver builds a
     * new observer with new callbacks.
     */
    public fun stopViewObserver() {
        viewObserver?.let {
            it.stop()
            viewObserver = null
        }
    }

    @CallSuper
    public open fun stopAllAction() {
        timeoutAction.cancel()
    }

    public companion object {
        private const val LOG_TAG: String = "GfpAdAdapter"

        /**
         * Key that init reads for the active-view impression type.
         */
        public const val ACTIVE_VIEW_IMP_TYPE: String = "active_vew_impression_type"
        private const val INTEREST_VISIBILITY_TIME_MILLIS = 1000L

        private const val INTEREST_VISIBLE_RATIO = 0.5

        public const val GFP_NO: String = "gfp_no"
        public const val ADCALL_RES_TIME: String = "adcall_response_time"
        public const val VIDEO_AUTO_PLAY_CONFIG: String = "video_auto_play_config"
        public const val VIDEO_SKIP_MIN: String = "video_skip_min"
        public const val VIDEO_SKIP_AFTER: String = "video_skip_after"
        public const val VIDEO_ADCHOICE: String = "video_adchoice"

        /**
         * These static entry points repeat what the startViewObserver lambdas and the timer do,
         * taking the adapter as an argument.
         */
        @JvmStatic
        public fun invokeRequestTimeout(adapter: GfpAdAdapter) {
            adapter.onTimeout()
        }

        @JvmStatic
        public fun invokeOnAttachedObserver(adapter: GfpAdAdapter, previous: ViewObserverEntry, current: ViewObserverEntry) {
            NasLogger.info(LOG_TAG, "ViewObserver: onAttached")
            adapter.onAttached()
        }

        @JvmStatic
        public fun invokeOnImpress1pxObserver(adapter: GfpAdAdapter, previous: ViewObserverEntry, current: ViewObserverEntry) {
            NasLogger.info(LOG_TAG, "ViewObserver: onImpress1px")
            adapter.onImpress1px()
            if (adapter.hasAdditionalImpressionEvents()) {
                adapter.fireVImp1pxEvent()
            }
        }

        @JvmStatic
        public fun invokeOnActiveViewObserver(adapter: GfpAdAdapter, previous: ViewObserverEntry, current: ViewObserverEntry) {
            NasLogger.info(LOG_TAG, "ViewObserver: onActiveView")
            adapter.onActiveView()
        }

        @JvmStatic
        public fun invokeClickBounceCheck(adapter: GfpAdAdapter, previous: ViewObserverEntry, current: ViewObserverEntry) {
            // These casts throw if the entries are not DefaultViewObserverEntry.
            previous as DefaultViewObserverEntry
            current as DefaultViewObserverEntry
            val lastClickTimeMillis = adapter.lastClickTimeMillis.get()
            // Uses the same bounce rule as the callback in startViewObserver, clearing the click
            // time before reporting.
            if (!previous.isIntersecting && current.isIntersecting && lastClickTimeMillis != -1L) {
                adapter.lastClickTimeMillis.set(-1)
                adapter.fireBounceEvent(System.currentTimeMillis() - lastClickTimeMillis)
            }
        }
    }
}
