/*
 * Hosts a native ad's asset views and hands them to a NativeNormalApi for tracking. The app
 * assigns asset and custom views first, then calls setNativeAd. setNativeAd detaches the ad from
 * any other view, detaches this view from its previous api, and passes a keyed map of the assigned
 * views to trackView. Overrides of addView, bringChildToFront, removeAllViews and removeView keep
 * the internal additionalContainer as the topmost child, and stop it from being removed through
 * removeView.
 */
package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.core.view.children
import com.naver.ads.NasLogger
import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.NativeNormalApi
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class GfpNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * Api currently tracking this view; setNativeAd replaces it, and another view's setNativeAd
     * clears it to null when it takes over the same ad.
     */
    @VisibleForTesting
    internal var api: NativeNormalApi? = null

    /**
     * Advertiser name.
     */
    var advertiserView: View? = null

    /**
     * Ad title.
     */
    var titleView: View? = null

    /**
     * Ad body.
     */
    var bodyView: View? = null

    /**
     * Call to action button text.
     */
    var callToActionView: View? = null

    /**
     * Apps icon image.
     */
    var iconView: ImageView? = null

    /**
     * Gfp media view.
     */
    var mediaView: GfpMediaView? = null

    /**
     * Social context.
     */
    var socialContextView: View? = null

    /**
     * [GfpAdChoicesView] where ads choice info will be added.
     */
    var adChoicesView: GfpAdChoicesView? = null

    /**
     * Assets container(view group) where assets(advertiserView, bodyView ..) has been added(put).
     */
    var assetsContainer: ViewGroup? = null

    /**
     * Notice view.
     */
    var noticeView: View? = null

    /**
     * Merged after the standard assets in setNativeAd, so a key such as "title" replaces the
     * titleView entry.
     */
    private val customViews = mutableMapOf<String, View>()
    /**
     * Merged after customViews, so an image view wins over a custom view with the same key.
     */
    internal val customImageViews = mutableMapOf<String, ImageView>()

    fun putCustomView(key: String, view: View) {
        customViews[key] = view
    }

    /**
     * The other ViewGroup addView overloads end up here, so every insertion is followed by raising
     * additionalContainer back to the top.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(additionalContainer)
    }

    /**
     * Re-raises additionalContainer after any other child is brought forward.
     */
    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        if (additionalContainer != child) {
            super.bringChildToFront(additionalContainer)
        }
    }

    /**
     * super.removeAllViews also drops additionalContainer, so it is added back right away.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        addView(additionalContainer)
    }

    /**
     * A request to remove additionalContainer is ignored; any other view is removed normally.
     */
    override fun removeView(view: View?) {
        if (additionalContainer != view) {
            super.removeView(view)
        }
    }

    /**
     * Call only after assetsContainer and adChoicesView are assigned; both, and the ad's api, are
     * checked before any tracking state changes.
     */
    fun setNativeAd(nativeAd: GfpNativeAd) {
        Validate.checkNotNull(assetsContainer, "Assets container(ViewGroup) has not been assigned yet.")
        Validate.checkNotNull(adChoicesView, "AdChoicesView has not been assigned yet.")

        val newApi = nativeAd.nativeApi

        Validate.checkNotNull(newApi, "NativeNormalApi object is required.")

        val track = newApi.trackedAdView

        // Same ad already on this view: returns without re-collecting views, so assets assigned
        // since the last call are not passed to trackView.
        if (track == this) {
            NasLogger.info(TAG, "Same 'GfpNativeAdView' and 'NativeNormalApi', so no need to track it back.")
            return
        } else if (track != null) {
            // The ad is shown elsewhere. That view's api untracks it, with a flag telling whether
            // the inner ad view class differs from the new api's. The other view then loses its
            // api reference.
            NasLogger.info(TAG, "There is a 'GfpNativeAdView' that was previously tracked by the given 'GfpNativeAd'.")
            val manager = track.api
            if (manager != null) {
                val isInnerChanged = manager.innerAdViewClass != newApi.innerAdViewClass
                manager.untrackView(track, isInnerChanged)
            }
            track.api = null
        }

        val prevApi = api

        if (prevApi != null) {
            val isInnerAdViewClassChanged = prevApi.innerAdViewClass != newApi.innerAdViewClass
            prevApi.untrackView(this, isInnerAdViewClassChanged)
            // The icon background is reset only when this view is switching away from a previous
            // api.
            iconView?.background = null
        }

        api = newApi

        // Each asset has a fixed key, and only assigned views are added, so unassigned assets are
        // absent from the map.
        val clickableViews = mutableMapOf<String, View?>()

        advertiserView?.let { clickableViews["advertiser"] = it }
        titleView?.let { clickableViews["title"] = it }
        bodyView?.let { clickableViews["body"] = it }
        callToActionView?.let { clickableViews["call_to_action"] = it }
        iconView?.let { clickableViews["icon"] = it }
        // Alt text is applied only when the api supplies one; otherwise the view keeps its earlier
        // contentDescription.
        newApi.getIconAltText()?.let { iconView?.contentDescription = it }
        socialContextView?.let { clickableViews["social_context"] = it }
        mediaView?.let { clickableViews["main_image"] = it }
        newApi.getMediaAltText()?.let { mediaView?.contentDescription = it }
        noticeView?.let { clickableViews["notice"] = it }

        customViews.forEach {
            clickableViews[it.key] = it.value
        }
        customImageViews.forEach {
            clickableViews[it.key] = it.value
        }

        newApi.trackView(this, clickableViews)
    }

    /**
     * Each touch event goes to DetectTouchUtils before normal dispatch; the dispatch result is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /** Internal container that is kept on top of the other children. */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    val additionalContainer: FrameLayout = FrameLayout(context).apply {
        // Fills the whole ad view; the trailing also adds it as a child during construction.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }.also { addView(it) }

    /**
     * Searches only direct children and returns the first ViewGroup tagged INNER_AD_VIEW_TAG, or
     * null.
     */
    fun findInnerAdView(): ViewGroup? {
        return children.find { it is ViewGroup && it.tag == INNER_AD_VIEW_TAG } as? ViewGroup
    }

    companion object {

        private const val TAG = "GfpNativeAdView"
        private const val INNER_AD_VIEW_TAG = "gfp__ad__inner_ad_view"
    }
}
