/*
 * Base for native ad trackers that wrap the ad's assets container in a provider-specific ViewGroup
 * of type T. trackView checks its input, finds or creates that inner view, places it in the
 * GfpNativeAdView and hands it to the subclass's internalTrackView. untrackView clears the ad
 * view's containers and then calls internalUntrackView. A newly created inner view is marked with
 * the KEY_INNER_AD_VIEW tag, so a later call can find it as the container's parent and reuse it.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.naver.ads.util.Validate
import com.naver.ads.util.ViewUtils
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView

import java.lang.reflect.InvocationTargetException

abstract class NativeNormalAdTracker<T : ViewGroup>(
    val nativeAdOptions: GfpNativeAdOptions
) {
    companion object {
        const val KEY_INNER_AD_VIEW = "gfp__ad__inner_ad_view"
    }

    /**
     * Reflection errors from building T through its Context constructor propagate to the caller.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun trackView(
        adView: GfpNativeAdView,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    ) {
        Validate.checkNotNull(adView.context, "Context is null.")
        Validate.checkNotNull(clickableViews, "Clickable views must not be null.")
        // An empty map fails here with IllegalArgumentException from require.
        require(clickableViews.isNotEmpty()) { "Clickable views is empty." }

        val adViewContainer = Validate.checkNotNull(adView.assetsContainer, "AssetsContainer is null.")

        // Reuse an attached inner ad view of the right class, otherwise attach the tagged
        // parent of the assets container or a newly created wrapper around it.
        val currentInnerAdView = adView.findInnerAdView()
        // Only an exact class match is reused; a subclass of T or another inner view type leads to
        // the other branch.
        val innerAdView: T = if (currentInnerAdView?.javaClass == getInnerAdViewClass()) {
            currentInnerAdView as T
        } else {
            val containerParent = adViewContainer.parent as? ViewGroup
            (if (containerParent?.tag == KEY_INNER_AD_VIEW) {
                containerParent as T
            } else {
                // The container is detached first because a view can have only one parent, and it
                // must go into the new wrapper.
                ViewUtils.removeFromParent(adViewContainer)
                // T must declare a constructor that takes only a Context, or
                // getDeclaredConstructor throws NoSuchMethodException.
                getInnerAdViewClass().getDeclaredConstructor(Context::class.java).newInstance(adView.context).apply {
                    tag = KEY_INNER_AD_VIEW
                    addView(adViewContainer)
                }
            }).also { adView.addView(it) }
        }

        internalTrackView(
            adView = adView,
            innerAdView = innerAdView,
            clickableViews = clickableViews,
            friendlyObstructionViews = friendlyObstructionViews
        )
    }

    fun untrackView(adView: GfpNativeAdView, removeInnerAdView: Boolean) {
        adView.findInnerAdView()?.let {
            if (removeInnerAdView) {
                // Clearing the children also detaches the assets container from the inner view
                // before the inner view is removed.
                it.removeAllViews()
                adView.removeView(it)
            }
        }

        // These containers are emptied whether or not the inner view was removed.
        adView.additionalContainer.removeAllViews()
        adView.adChoicesView?.removeAllViews()
        adView.mediaView?.removeAllViews()

        internalUntrackView(adView)
    }

    abstract fun getInnerAdViewClass(): Class<T>

    abstract fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: T,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    )

    abstract fun internalUntrackView(adView: GfpNativeAdView)
}
