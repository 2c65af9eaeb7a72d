package com.naver.gfpsdk.internal.mediation.ndarichmedia

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting

import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd

import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class is responsible for rendering an RichMedia.
 * It is also responsible for implementing the rendering behavior for a [RichMediaView].
 * And it also needs to know about rendering behavior to set in the [RichMediaView].
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class RichMediaRenderer<TMediaExtensionView : RichMediaView>(resolvedAd: ResolvedAd) :
    MediaExtensionRenderer<TMediaExtensionView>(resolvedAd) {

    internal val isStartedInitialAction = AtomicBoolean(false)
    /**
     * The same bundle is passed to register and unregister. Missing keys read back as false.
     */
    val savedInstanceState: Bundle = Bundle().apply {
        putBoolean(IS_STARTED_INITIAL_ACTION, false)
        putBoolean(IS_PLAYING_VIDEO, false)
    }

    /**
     * If `true`, this instance stops observing once the initial action has started.
     */
    abstract val unobserveAfterInitialAction: Boolean

    /**
     * Starts the initial action the first time the condition is met;
     * afterwards forwards to super only while a video is playing.
     */
    final override fun onIntersecting(
        isMetCondition: Boolean,
        isInBackground: Boolean,
        isIntersecting: Boolean,
    ) {
        // Returning here keeps the event that starts the action from reaching super. A false
        // condition before the start falls through to the video check instead.
        if (!isStartedInitialAction.get() && isMetCondition) {
            startInitialAction()
            return
        }
        if (!isPlayingVideo()) return
        super.onIntersecting(isMetCondition, isInBackground, isIntersecting)
    }

    private fun startInitialAction() {
        // The flag is set before the callback, so an onIntersecting call made during it cannot
        // start the action twice.
        isStartedInitialAction.set(true)
        if (unobserveAfterInitialAction) {
            unobserve()
        }
        onStartedInitialAction()
    }

    open fun onStartedInitialAction() {
        mediaExtensionView?.startInitialAnim()
    }

    /**
     * Subclasses must call super so the view is unregistered with the same bundle.
     */
    @CallSuper
    public override fun onUnrendered() {
        mediaExtensionView?.unregister(savedInstanceState)
    }

    @CallSuper
    override fun onRendered(mediaExtensionView: TMediaExtensionView) {
        // This is copied in before register, so a view rendered again sees that the initial action
        // already ran.
        savedInstanceState.putBoolean(
            IS_STARTED_INITIAL_ACTION,
            isStartedInitialAction.get()
        )
        mediaExtensionView.register(savedInstanceState)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun isExpanded(): Boolean =
        savedInstanceState.getBoolean(IS_EXPANDED, false)

    @VisibleForTesting
    internal fun isPlayingVideo(): Boolean =
        savedInstanceState.getBoolean(IS_PLAYING_VIDEO, false)

    companion object {
        const val IS_EXPANDED = "isExpanded"
        const val IS_PLAYING_VIDEO = "isPlayingVideo"
        const val IS_STARTED_INITIAL_ACTION = "isStartedInitialAction"
    }
}
