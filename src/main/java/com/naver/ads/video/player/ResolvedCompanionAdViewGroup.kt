/*
 * Hosts one companion ad creative inside the container of a CompanionAdSlot. The nested Factory
 * picks a creative that suits the slot size and builds the view. initialize then routes the
 * creative's selected resource to the web-view or image-view hook that a subclass supplies, and
 * setChildView installs the finished view. The endCard flag decides whether that child is shown at
 * once or kept invisible until showEndCardIfHasEndCard runs. Failures travel as
 * CompanionEvent.Error, either through eventListener or through an onFailure callback, and destroy
 * detaches the view from the slot container.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.naver.ads.internal.video.CompanionAdSlotImpl
import com.naver.ads.internal.video.computeFitScore
import com.naver.ads.internal.video.selectResource
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResourcesProvider
import com.naver.ads.webview.AdWebViewController
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

abstract class ResolvedCompanionAdViewGroup @JvmOverloads constructor(
    context: Context,
    private val companionAdSlot: CompanionAdSlot,
    preSelectedCompanion: ResolvedCompanion? = null,
    private val companionCreatives: List<ResolvedCompanion> = emptyList()
) : UiElementViewGroup<ResolvedCompanion>(context) {

    /**
     * The last creative passed to initialize; it is attached to every CompanionEvent.Error this
     * view emits, and stays null before initialize runs.
     */
    private var companion: ResolvedCompanion? = null

    var videoAdsRequest: VideoAdsRequest? = null
        private set

    var adWebViewController: AdWebViewController? = null

    var childView: View? = null
        private set

    var endCard: Boolean = false

    /**
     * Clears the listener before releasing the web view controller, so nothing emitted afterwards
     * reaches the old listener, then removes this view from the slot container.
     */
    internal fun destroy() {
        eventListener = null
        adWebViewController?.destroy()
        adWebViewController = null
        companionAdSlot.container.removeView(this)
    }

    /**
     * Sorts a copy of companionCreatives by computeFitScore, highest first, and returns the head,
     * or null when the height is not positive or the list is empty. sortedWith is stable, so among
     * equal scores the earliest creative in the list wins.
     */
    fun selectResolvedCompanion(containerWidth: Int, containerHeight: Int): ResolvedCompanion? {
        if (containerHeight <= 0) {
            return null
        }
        return companionCreatives.sortedWith { o1, o2 ->
            val score1 = o1.computeFitScore(containerWidth, containerHeight)
            val score2 = o2.computeFitScore(containerWidth, containerHeight)
            score2.compareTo(score1)
        }.getOrNull(0)
    }

    /**
     * Stores the request and creative, then branches on selectResource. Html and IFrame resources
     * go to resolveWebViewResource, and any exception there becomes a
     * COMPANION_AD_RENDERING_FAILED event. Image resources go to resolveImageViewResource without
     * a guard, so its exceptions reach the caller. Any other resource is reported as
     * VAST_PARSING_ERROR.
     */
    override fun initialize(
        trackingProvider: ResolvedCompanion,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        this.videoAdsRequest = adsRequest
        this.companion = trackingProvider
        val resource = trackingProvider.selectResource
        if (resource is ResourcesProvider.Resource.Html || resource is ResourcesProvider.Resource.IFrame) {
            try {
                resolveWebViewResource(trackingProvider, resource, adsRenderingOptions)
            } catch (e: Exception) {
                eventListener?.onEvent(
                    CompanionEvent.Error(
                        companion,
                        VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                    )
                )
            }
        } else if (resource is ResourcesProvider.Resource.Image) {
            resolveImageViewResource(trackingProvider, resource, adsRenderingOptions)
        } else {
            eventListener?.onEvent(
                CompanionEvent.Error(
                    companion,
                    VideoAdErrorCode.VAST_PARSING_ERROR
                )
            )
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Consulted by showEndCardIfHasEndCard to decide whether the hidden end card may be revealed.
     */
    abstract fun hasEndCard(): Boolean

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always false; measurement is never suppressed.
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Subclass hook for Image resources, called from initialize.
     */
    abstract fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions
    )

    /**
     * Subclass hook for Html and IFrame resources; initialize catches whatever this throws and
     * reports it as a rendering failure.
     */
    abstract fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions
    )

    /**
     * Called by setChildView when endCard is false, just before the group is made visible.
     */
    abstract fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion)

    /**
     * Called by setChildView when endCard is true; the group then stays invisible until
     * showEndCardIfHasEndCard reveals it.
     */
    abstract fun setEndCardChildView(resolvedCompanion: ResolvedCompanion)

    /**
     * Swaps in childView as the only tracked child. An end card is set INVISIBLE, which keeps its
     * layout space, while a concurrent companion is shown at once. The slot tag is copied to the
     * child only for a CompanionAdSlotImpl; otherwise the tag becomes null. removeView and addView
     * go through UiElementViewGroup, so the old child is unregistered and the new one is
     * registered.
     */
    fun setChildView(
        childView: View,
        resolvedCompanion: ResolvedCompanion
    ) {
        if (endCard) {
            setEndCardChildView(resolvedCompanion)
            setVisibility(View.INVISIBLE)
        } else {
            setConcurrentChildView(resolvedCompanion)
            setVisibility(View.VISIBLE)
        }
        childView.tag = (companionAdSlot as? CompanionAdSlotImpl)?.tag
        removeView(this.childView)
        addView(childView)
        this.childView = childView
    }


    /**
     * If endCard is set and hasEndCard is true, the group becomes visible. If endCard is set but
     * hasEndCard is false, onFailure gets a COMPANION_AD_FETCHING_FAILED error. For a non-end-card
     * group, onFailure receives null, which means no end card applies rather than that an error
     * occurred.
     */
    internal fun showEndCardIfHasEndCard(
        onFailure: (CompanionEvent.Error?) -> Unit
    ) {
        if (endCard) {
            if (hasEndCard()) {
                visibility = View.VISIBLE
            } else {
                val errorEvent = CompanionEvent.Error(
                    companion,
                    VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED
                )
                onFailure(errorEvent)
            }
        } else {
            onFailure(null)
        }
    }

    /**
     * Subclasses build the concrete view, and create decides which creatives that view starts
     * with.
     */
    abstract class Factory {
        abstract fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            preSelectedCompanion: ResolvedCompanion? = null,
            companionCreatives: List<ResolvedCompanion> = emptyList()
        ): ResolvedCompanionAdViewGroup

        /**
         * If either slot dimension is fixed, only a creative whose width and height both equal the
         * slot's is accepted; if none matches, this throws COMPANION_ASSET_MISMATCH. Example: a
         * 300x250 slot offered creatives of 300x250 and 320x50 gets the 300x250 one. If both
         * dimensions are WRAP_CONTENT, no size matching happens.
         */
        @Throws(VideoAdPlayError::class)
        fun create(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companionCreatives: List<ResolvedCompanion>
        ): ResolvedCompanionAdViewGroup {
            val slotWidth = companionAdSlot.width
            val slotHeight = companionAdSlot.height

            if (slotWidth != ViewGroup.LayoutParams.WRAP_CONTENT || slotHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // The last creative whose size equals the slot's size wins.
                var fittedCreative: ResolvedCompanion? = null
                for (creative in companionCreatives.iterator()) {
                    if (creative.width != slotWidth || creative.height != slotHeight) {
                        continue
                    }
                    fittedCreative = creative
                }
                if (fittedCreative != null) {
                    // Only the matched creative is passed, so companionCreatives stays empty and
                    // selectResolvedCompanion on the result returns null.
                    return getResolvedCompanionAdViewGroup(context, companionAdSlot, fittedCreative)
                } else {
                    throw VideoAdPlayError(
                        VideoAdErrorCode.COMPANION_ASSET_MISMATCH,
                        "Unable to display Companion because creative dimensions do not fit within Companion display area"
                    )
                }
            }

            // A lone creative needs no choice, so it is passed as the preselected one.
            if (companionCreatives.size == 1) {
                return getResolvedCompanionAdViewGroup(
                    context,
                    companionAdSlot,
                    companionCreatives[0]
                )
            }

            // Reached with zero or several creatives; the whole list is handed over without a
            // preselection.
            return getResolvedCompanionAdViewGroup(
                context,
                companionAdSlot,
                preSelectedCompanion = null,
                companionCreatives
            )
        }
    }
}
