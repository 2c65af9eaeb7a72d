/*
 * Hosts an HTML banner ad in a web view, sends URL loads from the creative either to command
 * handling or to a click-through, and runs an Open Measurement session for viewability. A gesture
 * detector records taps in a flag that shouldOverrideUrlLoading consumes, so only a navigation
 * that follows a tap opens a page. invokeOmidStartMeasurement must run before
 * invokeOmidImpression: it creates the tracker, starts its session and marks it loaded, and the
 * impression is then reported at most once per tracker. destroyInternal finishes a started session
 * and drops the tracker before the base teardown runs.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.annotation.VisibleForTesting
import com.iab.omid.library.navercorp.Omid
import com.iab.omid.library.navercorp.adsession.AdEvents
import com.iab.omid.library.navercorp.adsession.AdSession
import com.iab.omid.library.navercorp.adsession.AdSessionConfiguration
import com.iab.omid.library.navercorp.adsession.AdSessionContext
import com.iab.omid.library.navercorp.adsession.CreativeType
import com.iab.omid.library.navercorp.adsession.ImpressionType
import com.iab.omid.library.navercorp.adsession.Owner
import com.naver.ads.NasLogger
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.gfpsdk.internal.omid.OmidManager
import com.naver.gfpsdk.internal.omid.OmidVisibilityTracker
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
class NdaAdWebView(
    context: Context,
    renderingOptions: AdWebViewRenderingOptions,
) : AdWebView(context, renderingOptions) {

    @VisibleForTesting
    internal var omidVisibilityTracker: OmidVisibilityTracker? = null

    /**
     * Set by a single tap and cleared only when a NOT_SUPPORTED URL is handled, so a tap that
     * leads to no such navigation leaves it true for the next one.
     */
    private var clicked = false
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            clicked = true
            return super.onSingleTapUp(e)
        }
    }
    private val gestureDetector = GestureDetector(context, gestureListener).apply {
        // With long press off, a press held past the long-press timeout still counts as a single
        // tap when it is released.
        setIsLongpressEnabled(false)
    }

    init {
        // Lets media in the creative autoplay without a user gesture.
        settings.mediaPlaybackRequiresUserGesture = false
        // Every event goes to the gesture detector first, and returning false leaves the event to
        // the web view's own handling, so this listener only observes.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                -> {
                    // When a gesture ends, the parent is allowed to intercept touches again, which
                    // undoes any earlier disallow request.
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }

            false
        }
    }

    override fun destroyInternal() {
        omidVisibilityTracker?.run {
            // The session is finished only if it was started, but the fields are reset either way,
            // so later calls find no session.
            if (isStarted) {
                adSession?.finish()
            }

            adSession = null
            adEvents = null
            isStarted = false
            isImpressionOccurred = false

            NasLogger.info(OMID_LOG_TAG, "[OMID] Finish tracking")
        }
        omidVisibilityTracker = null

        super.destroyInternal()
    }

    internal fun invokeOmidImpression() {
        omidVisibilityTracker?.run {
            // Nothing is reported when OMID is disabled or no tracker exists, for example after a
            // failed start.
            if (OmidManager.isEnabled) {
                when {
                    isImpressionOccurred -> {
                        NasLogger.info(OMID_LOG_TAG, "[OMID] Duplication Impression")
                    }
                    // An impression that arrives before the session started is only logged and is
                    // not sent.
                    !isStarted -> {
                        NasLogger.warn(OMID_LOG_TAG, "[OMID] Not Started, But Impression Occurred")
                    }
                    else -> {
                        adEvents?.impressionOccurred()
                        // The flag is set after the first report, so any later call takes the
                        // duplicate branch.
                        isImpressionOccurred = true

                        NasLogger.info(OMID_LOG_TAG, "[OMID] Impression - id: ${adSession?.adSessionId}")
                    }
                }
            }
        }
    }

    internal fun invokeOmidStartMeasurement() {
        NasLogger.debug(LOG_TAG, "[OMID] version: ${Omid.getVersion()}, isActivated: ${Omid.isActive()}")

        if (OmidManager.isEnabled) {
            // An IllegalArgumentException during session setup gives a null tracker, which is
            // still stored below.
            val tracker = try {
                val adSessionContext = AdSessionContext.createHtmlAdSessionContext(
                    OmidManager.partner,
                    this,
                    /* contentUrl= */ "",
                    /* customReferenceData= */ ""
                )
                // With a viewable impression type and native impression ownership, native code
                // signals the impression through invokeOmidImpression rather than the creative's
                // script.
                val adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                    /* creativeType= */ CreativeType.HTML_DISPLAY,
                    /* impressionType= */ ImpressionType.VIEWABLE,
                    /* impressionOwner= */ Owner.NATIVE,
                    /* mediaEventsOwner= */ Owner.NONE,
                    /* isolateVerificationScripts= */ false
                )

                NasLogger.info(OMID_LOG_TAG, "[OMID] getHtmlDisplayTracker")

                OmidVisibilityTracker().also { newTracker ->
                    newTracker.adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext)
                    newTracker.adEvents = AdEvents.createAdEvents(newTracker.adSession)
                    // Registers this web view as the view whose visibility is measured.
                    newTracker.adSession?.registerAdView(this)
                }
            } catch (e: IllegalArgumentException) {
                NasLogger.warn(OMID_LOG_TAG, "[OMID] Fail to create HtmlDisplayTracker - ${e.message}")
                null
            }

            // isStarted is set only when a session exists, and loaded is sent after the session
            // has started.
            tracker?.run {
                adSession?.let { session ->
                    session.start()
                    isStarted = true
                    NasLogger.info(OMID_LOG_TAG, "[OMID] Start to track - id: ${adSession?.adSessionId}")
                }
                adEvents?.loaded()
                NasLogger.info(OMID_LOG_TAG, "[OMID] Load - id: ${adSession?.adSessionId}")
            }
            omidVisibilityTracker = tracker
        }
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        // Null or blank URLs are swallowed, because returning true blocks the load.
        if (url.isNullOrBlank()) {
            return true
        }

        val uri = Uri.parse(url)
        // Command schemes go to the listener, data URLs load normally, and any other scheme is a
        // click-through candidate.
        when (NdaAdWebViewScheme.parse(uri.scheme)) {
            NdaAdWebViewScheme.MRAID,
            NdaAdWebViewScheme.GFP_TAG,
            NdaAdWebViewScheme.GLAD_MEDIATOR,
            NdaAdWebViewScheme.GLAD_AD_MUTE,
            -> {
                adWebViewListener?.handleCommand(uri)
            }

            NdaAdWebViewScheme.DATA_URL -> {
                return false
            }

            NdaAdWebViewScheme.NOT_SUPPORTED -> {
                // The flag is cleared before opening, so one tap opens at most one page, and
                // onAdClicked fires only if the page actually opened. Without a tap, the load is
                // blocked silently.
                if (clicked) {
                    clicked = false
                    val opened = clickHandler.openClickThrough(context, url)
                    if (opened) {
                        adWebViewListener?.onAdClicked()
                    }
                }
            }
        }

        // Every scheme except DATA_URL ends here, which stops the web view from navigating on its
        // own.
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Never true; measuring always falls through to the default implementation.
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {

        private const val LOG_TAG = "NdaAdWebView"
        private const val OMID_LOG_TAG = "OmidVisibilityTracker"
    }
}
