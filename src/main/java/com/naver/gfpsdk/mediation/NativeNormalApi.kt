/*
 * Provides the base for a native ad whose text assets become label options and whose view tracking
 * is handed to a subclass-supplied tracker. trackView keeps the ad view weakly and passes it to
 * tracker with the non-null clickable views and the registered obstruction views that are still
 * alive. It reports each step through Callback. untrackView clears that state. Exceptions from
 * either step are caught and sent to onApiError as a NATIVE_RENDERING_ERROR. Obstruction views
 * must be registered before trackView to reach the tracker.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.view.ViewGroup
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.DefaultLabelOption
import com.naver.gfpsdk.internal.services.adcall.RenderType
import java.lang.ref.WeakReference

abstract class NativeNormalApi(
    val nativeAdOptions: GfpNativeAdOptions,
    val callback: Callback
) : NativeAssetProvider {

    companion object {
        private const val LOG_TAG = "NativeNormalApi"
    }

    /**
     * Held weakly so this API does not keep the host view alive; trackedAdView becomes null once
     * the view is collected.
     */
    private var weakAdView: WeakReference<GfpNativeAdView>? = null
    /**
     * Weak references let registered views be collected. Duplicates are kept, and the list is
     * emptied at the end of every untrackView call.
     */
    private val weakFriendlyObstructionViews = mutableListOf<WeakReference<View?>>()

    internal val trackedAdView
        get() = weakAdView?.get()

    val innerAdViewClass: Class<out View>
        get() = tracker.getInnerAdViewClass()

    /**
     * Builds a fresh snapshot on each read and skips collected views; because it is a Set, a view
     * registered twice appears once.
     */
    private val friendlyObstructionViews: Set<View?>
        get() = buildSet {
            weakFriendlyObstructionViews.forEach {
                val view = it.get()
                if (view != null) add(view)
            }
        }

    /**
     * Maps a null asset to null, so each *WithOption getter returns no label option when its asset
     * is missing.
     */
    private fun stringToLabelOption(string: String?) =
        string?.let { DefaultLabelOption(it) }

    override fun getTitleWithOption(): LabelOption? = stringToLabelOption(title)

    override fun getCallToActionWithOption(): LabelOption? = stringToLabelOption(callToAction)

    override fun getAdvertiserNameWithOption(): LabelOption? = stringToLabelOption(advertiserName)

    override fun getSocialContextWithOption(): LabelOption? = stringToLabelOption(socialContext)

    override fun getBodyWithOption(): LabelOption? = stringToLabelOption(body)

    override fun getNoticeWithOption(): LabelOption? = null

    override fun getExtraTextWithOption(key: String): LabelOption? {
        return null
    }

    override fun getNotice(): String? = null

    override fun getExtraImage(key: String): Image? {
        return null
    }

    override fun getExtraText(key: String): String? {
        return null
    }

    override fun getAdStyleOption(): AdStyleOption? {
        return null
    }

    open fun isCustomAdChoicesEnabled(): Boolean {
        return false
    }

    open fun getAdChoicesData(): GfpAdChoicesData? {
        return null
    }

    open fun muteAd(feedback: AdMuteFeedback) {
    }

    abstract val tracker: NativeNormalAdTracker<out ViewGroup>

    abstract val renderType: RenderType

    abstract fun getIconAltText(): String?

    abstract fun getMediaAltText(): String?

    abstract fun getMediaData(): GfpMediaData

    abstract fun isAdInvalidated(): Boolean

    fun registerFriendlyObstructionView(view: View) {
        weakFriendlyObstructionViews.add(WeakReference(view))
    }

    /**
     * Tracking a second view only logs a warning and replaces the recorded view; the earlier view
     * is not untracked here.
     */
    fun trackView(adView: GfpNativeAdView, clickableViews: Map<String, View?>) {
        try {
            trackedAdView?.let {
                NasLogger.warn(LOG_TAG, "A 'GfpNativeAdView' already exists that has been tracked.")
            }
            // Stored before the tracker call, so the view stays recorded even if tracker.trackView
            // throws.
            weakAdView = WeakReference(adView)
            callback.onStartTrackingView()
            // Clickable entries whose view is null are dropped before the tracker sees the map.
            tracker.trackView(adView, clickableViews.filterValues { it != null }.mapValues { it.value!! }, friendlyObstructionViews.filterNotNull().toSet())
            callback.onTrackViewSuccess(adView)
        } catch (e: Exception) {
            callback.onApiError(
                GfpError.create(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    e.message
                )
            )
        }
    }

    fun untrackView(adView: GfpNativeAdView, removeInnerAdView: Boolean) {
        try {
            // A mismatch only logs; the given view is still passed to the tracker, and the
            // recorded view is cleared either way.
            if (trackedAdView != adView) {
                NasLogger.warn(
                    LOG_TAG,
                    "Attempt to 'untrackView' with a different View than previously tracked."
                )
            }
            weakAdView = null
            tracker.untrackView(adView, removeInnerAdView)
            callback.onUntrackView()
        } catch (e: Exception) {
            callback.onApiError(
                GfpError.create(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_UNTRACK",
                    e.message
                )
            )
        }
        // Runs after the try/catch, so registrations are dropped even when untracking fails.
        weakFriendlyObstructionViews.clear()
    }

    interface Callback {
        fun onPrepared(nativeApi: NativeNormalApi)
        fun onStartTrackingView()
        fun onTrackViewSuccess(adView: View)
        fun onUntrackView()
        fun onApiError(error: GfpError)
    }
}
