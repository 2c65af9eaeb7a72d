/*
 * Drives autoplay of a native ad's media view from what part of it is visible on screen. On render
 * it styles the media view's background, and then, unless the observation condition is None,
 * starts a view observer. Each observer entry is tested against the current condition and passed
 * to onIntersecting, which picks pause, suspend, restore or resume and tracks that choice in three
 * atomic flags. Ad-mute status changes, audio focus changes and autoplay behavior changes all
 * replay the last stored entry through the same path. unrender tears this down and runs one last
 * evaluation with an empty entry.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import com.naver.ads.internal.DefaultViewObserverContext
import com.naver.ads.util.Validate
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserver
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.GfpNativeVideoController
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.mediation.nda.admute.AdMuteStatus
import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.services.adcall.AutoPlayConfig
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

open class MediaRenderer(
    resolvedAd: ResolvedAd,
    private val observationConditionProvider: ObservationConditionProvider = ResolvedObservationCondition.None,
) : BaseAdRenderer<MediaRenderingOptions>(resolvedAd) {

    private val adMuteStatusChangeCallback =
        NdaAdMuteView.StatusChangeCallback { status -> onAdMuteStatusChanged(status) }

    private var weakAdMuteView: WeakReference<NdaAdMuteView>? = null

    private var mediaView: ViewGroup? = null

    /**
     * Empty entry meaning zero ratio, not intersecting and foreground; it is replayed when no real
     * entry has arrived yet.
     */
    private var lastViewObserverEntry = DefaultViewObserverEntry(null, 0.0, 0, false, false, false, false)

    private var viewObserver: ViewObserver? = null

    /**
     * True whenever the ad-mute status is anything but IDLE; while set, observer entries are
     * stored but not evaluated.
     */
    var isVisibleObstacle: Boolean = false
        private set

    /**
     * 자동재생이 멈춰있는 상태인지에 대한 여부
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    val autoPaused = AtomicBoolean(false)

    /**
     * 포그라운드 여부를 제외한 자동재생 조건이 '충족'된 상태에서,
     * 재생중인 콘텐츠가 있고 절전모드에 진입하여 일시정지된 상태인지에 대한 여부
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    val autoSuspended = AtomicBoolean(false)

    /**
     * [AudioFocusManager]에 의해 멈춰있는 상태인지에 대한 여부
     */
    internal val pausedByAudioFocusLoss: AtomicBoolean = AtomicBoolean(false)

    /**
     * Defaults meaning no media; subclasses override these to describe their content.
     */
    internal open val videoController: GfpNativeVideoController?
        get() = null

    internal open val mediaType: GfpMediaType
        get() = GfpMediaType.UNKNOWN

    internal open val aspectRatio: Float
        get() = -1.0f

    internal open val blurThumbnailImage: Drawable?
        get() = null

    /**
     * 광고 정보에 따라 적절한 [AudioFocusManager]를 제공합니다.
     */
    open val audioFocusManager: AudioFocusManager?
        get() = null

    internal constructor(
        resolvedAd: ResolvedAd,
        autoPlayBehaviorProvider: GfpNativeVideoOptions.AutoPlayBehaviorProvider,
        autoPlayConfig: AutoPlayConfig,
    ) : this(
        resolvedAd = resolvedAd,
        observationConditionProvider = autoPlayBehaviorProvider.getObservableConditionProvider(autoPlayConfig)
    )

    private val resolvedObservationCondition: ResolvedObservationCondition
        get() = observationConditionProvider.getResolvedObservationCondition()

    /**
     * Percentage compares the ratio scaled to percent, for example a ratio of 0.5 gives 50, which
     * meets a threshold of 50. The center variants need the view to fully cover that center line.
     * Any other condition never counts as met.
     */
    private fun invokeOnIntersecting(viewObserverEntry: DefaultViewObserverEntry) {
        val intersectingPercentage = viewObserverEntry.intersectingRatio * 100
        val isMetCondition = resolvedObservationCondition.let { observationCondition ->
            when (observationCondition) {
                is ResolvedObservationCondition.Percentage -> intersectingPercentage >= observationCondition.threshold
                is ResolvedObservationCondition.CenterHorizontal -> viewObserverEntry.isFullyIntersectingCenterHorizontal
                is ResolvedObservationCondition.CenterVertical -> viewObserverEntry.isFullyIntersectingCenterVertical
                is ResolvedObservationCondition.Center -> viewObserverEntry.isFullyIntersectingCenterHorizontal && viewObserverEntry.isFullyIntersectingCenterVertical
                else -> false
            }
        }
        val intersecting = viewObserverEntry.isIntersecting
        // Return before onIntersecting, because that method fails its state check when the
        // condition is None.
        if (resolvedObservationCondition is ResolvedObservationCondition.None) {
            return
        }
        onIntersecting(isMetCondition, viewObserverEntry.inBackground, intersecting)
    }

    /**
     * Any earlier observer is replaced without being stopped here.
     */
    private fun observe(targetView: View) {
        viewObserver = ViewObserver.createDefaultObserver(
            targetView,
            DefaultViewObserverContext { _, entry ->
                val newEntry = entry as DefaultViewObserverEntry
                if (!isVisibleObstacle) {
                    invokeOnIntersecting(newEntry)
                }
                // Stored even while an obstacle is visible, so the newest entry can be replayed
                // once the obstacle clears.
                lastViewObserverEntry = newEntry
            }
        ).apply { onBackgroundChanged(false) }
    }

    /**
     * A visible obstacle forces an evaluation as not met, foreground and not intersecting, which
     * pauses or restores paused. When the obstacle clears, the last entry is replayed. Under
     * OnlyWhenObstacleIsVisible or None nothing is replayed; only autoPaused is cleared, so the
     * paused content is not resumed automatically.
     */
    private fun onAdMuteStatusChanged(adMuteStatus: AdMuteStatus) {
        isVisibleObstacle = adMuteStatus != AdMuteStatus.IDLE
        if (isVisibleObstacle) {
            onIntersecting(isMetCondition = false, isInBackground = false, isIntersecting = false)
        } else if (resolvedObservationCondition != ResolvedObservationCondition.OnlyWhenObstacleIsVisible &&
            resolvedObservationCondition != ResolvedObservationCondition.None
        ) {
            invokeOnIntersecting(lastViewObserverEntry)
        } else {
            autoPaused.set(false)
        }
    }

    open fun createMediaView(context: Context): ViewGroup = NdaMediaView(context)

    fun enableAudioFocusManager() {
        // Loss pauses without setting autoPaused, and the set flag then keeps the not-met path
        // from marking an auto pause. Focus coming back only acts if a loss paused playback: it
        // sets autoPaused so a replay that meets the condition resumes playback.
        audioFocusManager?.enable(object : AudioFocusManager.AudioFocusChangeCallbacks {
            override fun onAudioFocusLoss() {
                pausedByAudioFocusLoss.set(true)
                pause(false)
            }

            override fun onAudioFocusNone() {
                if (pausedByAudioFocusLoss.compareAndSet(true, false)) {
                    autoPaused.set(true)
                    if (!isVisibleObstacle) {
                        invokeOnIntersecting(lastViewObserverEntry)
                    }
                }
            }
        })
    }

    fun disableAudioFocusManager() {
        audioFocusManager?.disable()
    }

    /**
     * The subclass hook runs first, then the last entry is replayed. A dynamic provider resolves
     * the condition again on each read, so the replay uses the new behavior.
     */
    fun onChangeAutoPlayBehavior(
        old: GfpNativeVideoOptions.ResolvedAutoPlayBehavior,
        new: GfpNativeVideoOptions.ResolvedAutoPlayBehavior,
    ) {
        onChangeAutoPlayBehaviorInternal(old, new)
        if (!isVisibleObstacle) {
            invokeOnIntersecting(lastViewObserverEntry)
        }
    }

    @CallSuper
    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderer.Callback,
    ) {
        // Registers this renderer with a dynamic autoplay behavior so later behavior changes can
        // reach it; unrender removes it again.
        super.render(context, renderingOptions, callback)

        (observationConditionProvider as? DynamicObservationConditionProvider)
            ?.dynamicAutoPlayBehavior
            ?.addCallback(this)

        // Blur is switched off first, so a reused view does not keep an earlier blur. BLUR falls
        // back to black when there is no thumbnail. Views that are not NdaMedia never get a blur.
        this@MediaRenderer.mediaView = renderingOptions.mediaView.apply {
            (this as? NdaMedia)?.disableBackgroundBlur()

            when (renderingOptions.mediaBackgroundType) {
                MediaRenderingOptions.MediaBackgroundType.NONE -> setBackgroundColor(Color.TRANSPARENT)
                MediaRenderingOptions.MediaBackgroundType.BLACK -> setBackgroundColor(Color.BLACK)
                MediaRenderingOptions.MediaBackgroundType.BLUR -> {
                    val blurThumbnailImage = blurThumbnailImage
                    if (blurThumbnailImage != null) {
                        (this as? NdaMedia)?.enableBackgroundBlur(blurThumbnailImage)
                    } else {
                        setBackgroundColor(Color.BLACK)
                    }
                }
                else -> {}
            }
        }

        // mediaView was just assigned, so the non-null assertion holds. The mute view's current
        // status is applied before subscribing so the obstacle state is correct from the start.
        // Only a weak reference to the mute view is kept.
        if (resolvedObservationCondition !is ResolvedObservationCondition.None) {
            observe(mediaView!!)
            renderingOptions.adMuteView?.let { adMuteView ->
                onAdMuteStatusChanged(adMuteView.status)
                adMuteView.addStatusChangeCallback(adMuteStatusChangeCallback)
                weakAdMuteView = WeakReference(adMuteView)
            }
        }
    }

    @CallSuper
    override fun unrender() {
        // The observer stops before state is cleared, so no late entry can refill it. The final
        // evaluation of the empty entry pauses visible playback, or restores it if suspended.
        super.unrender()
        unobserve()
        lastViewObserverEntry = DefaultViewObserverEntry(null, 0.0, 0, false, false, false, false)
        isVisibleObstacle = false
        weakAdMuteView?.get()?.removeStatusChangeCallback(adMuteStatusChangeCallback)
        weakAdMuteView = null
        mediaView?.removeAllViews()
        mediaView = null
        invokeOnIntersecting(lastViewObserverEntry)
        // A suspension still flagged here becomes an auto pause, so the content can resume on a
        // later render.
        if (autoSuspended.compareAndSet(true, false)) {
            autoPaused.set(true)
        }
        disableAudioFocusManager()

        (observationConditionProvider as? DynamicObservationConditionProvider)
            ?.dynamicAutoPlayBehavior
            ?.removeCallback(this)
    }

    open fun onChangeAutoPlayBehaviorInternal(
        old: GfpNativeVideoOptions.ResolvedAutoPlayBehavior,
        new: GfpNativeVideoOptions.ResolvedAutoPlayBehavior,
    ) {}

    open fun pause(updatePlayWhenReady: Boolean) {}

    /**
     * 자동재생 조건이 '충족'된 상태에서 새로운 미디어를 로딩합니다.
     * @param forcePlayWhenReady 설정한 값에 따라 play 후 pause 처리 없이 playWhenReady의 값을 변경합니다.
     */
    open fun restore(forcePlayWhenReady: Boolean? = null) {}

    /**
     * 자동재생 조건이 '미'충족 상태에서, 재생중인 콘텐츠가 있는 경우에는 일시정지 후 절전처리한다.
     */
    open fun suspend() {}

    /**
     * 자동재생 조건이 '충족'된 상태에서, 자동으로 일시정지된 콘텐츠를 다시 재생합니다.
     */
    open fun resume() {}

    open fun onIntersecting(
        isMetCondition: Boolean,
        isInBackground: Boolean,
        isIntersecting: Boolean,
    ) {
        // Fails if called with condition None; invokeOnIntersecting filters that case out first.
        Validate.checkState(resolvedObservationCondition != ResolvedObservationCondition.None, "Failed check.")

        // In this mode playback is only ever paused when out of view and never started
        // automatically.
        if (resolvedObservationCondition == ResolvedObservationCondition.OnlyWhenObstacleIsVisible) {
            if (!isIntersecting) {
                pause(false)
            }
        } else if (isMetCondition) {
            // Suspended takes precedence over paused: restore reloads the media, resume continues
            // it. Either one clears the audio-loss flag. With neither flag set, nothing happens.
            if (autoSuspended.compareAndSet(true, false)) {
                pausedByAudioFocusLoss.set(false)
                restore()
            } else if (autoPaused.compareAndSet(true, false)) {
                pausedByAudioFocusLoss.set(false)
                resume()
            }
        } else {
            // Not satisfied the auto-play conditions
            if (isInBackground) {
                // Suspends only on the first transition to background, because compareAndSet stops
                // repeated suspend calls.
                if (autoSuspended.compareAndSet(false, true)) {
                    // Contents must be playing.
                    suspend()
                }
            } else {
                if (autoSuspended.compareAndSet(true, false)) {
                    pausedByAudioFocusLoss.set(false)
                    // Contents must be suspended.
                    restore(false)
                } else if (!pausedByAudioFocusLoss.get() && autoPaused.compareAndSet(false, true)) {
                    pause(true)
                } else if (!isIntersecting) {
                    pause(false)
                }
            }
        }
    }

    /**
     * Stops and drops the observer; does nothing when none is set.
     */
    fun unobserve() {
        viewObserver?.stop()
        viewObserver = null
    }

    companion object {

        /**
         * Static entry point to the private mute-status handler for code outside this class.
         */
        @JvmStatic
        fun forwardAdMuteStatusChanged(renderer: MediaRenderer, adMuteStatus: AdMuteStatus) {
            renderer.onAdMuteStatusChanged(adMuteStatus)
        }

        /**
         * A dynamic behavior is wrapped so it is resolved on every read; any other provider is
         * resolved once, here.
         */
        private fun GfpNativeVideoOptions.AutoPlayBehaviorProvider.getObservableConditionProvider(
            autoPlayConfig: AutoPlayConfig
        ): ObservationConditionProvider {
            return if (this is GfpNativeVideoOptions.DynamicAutoPlayBehavior) {
                DynamicObservationConditionProvider(this, autoPlayConfig)
            } else {
                getResolvedObservationCondition(
                    getAutoPlayBehavior(), autoPlayConfig
                )
            }
        }

        /**
         * No autoplay maps to OnlyWhenObstacleIsVisible. Otherwise DEFAULT maps to a 50 percent
         * threshold and CENTER_VERTICAL_LINE_MET maps to full coverage of the vertical center
         * line.
         */
        private fun getResolvedObservationCondition(
            resolvedAutoPlayBehavior: GfpNativeVideoOptions.ResolvedAutoPlayBehavior,
            autoPlayConfig: AutoPlayConfig
        ): ResolvedObservationCondition {
            return if (resolvedAutoPlayBehavior == GfpNativeVideoOptions.ResolvedAutoPlayBehavior.None) {
                // Auto playing is not working.
                ResolvedObservationCondition.OnlyWhenObstacleIsVisible
            } else {
                // Auto playing is working.
                when (autoPlayConfig.controlType) {
                    AutoPlayConfig.ControlType.DEFAULT -> {
                        ResolvedObservationCondition.Percentage(50)
                    }
                    AutoPlayConfig.ControlType.CENTER_VERTICAL_LINE_MET -> ResolvedObservationCondition.CenterVertical
                }
            }
        }
    }

    interface ObservationConditionProvider {
        fun getResolvedObservationCondition(): ResolvedObservationCondition
    }

    /**
     * Resolves on every call, so each evaluation reflects the behavior's current value.
     */
    internal class DynamicObservationConditionProvider(
        val dynamicAutoPlayBehavior: GfpNativeVideoOptions.DynamicAutoPlayBehavior,
        private val autoPlayConfig: AutoPlayConfig,
    ) : ObservationConditionProvider {
        override fun getResolvedObservationCondition(): ResolvedObservationCondition {
            return getResolvedObservationCondition(
                dynamicAutoPlayBehavior.getAutoPlayBehavior(),
                autoPlayConfig
            )
        }
    }

    /**
     * Each condition is its own provider returning itself, so a fixed condition can be passed
     * wherever a provider is expected.
     */
    sealed interface ResolvedObservationCondition : ObservationConditionProvider {

        override fun getResolvedObservationCondition(): ResolvedObservationCondition {
            return this
        }

        /**
         * The view is not observed.
         */
        object None : ResolvedObservationCondition

        /**
         * Sets that intersection percentage of the view should be visible for [threshold].
         */
        class Percentage(val threshold: Int) : ResolvedObservationCondition

        object CenterVertical : ResolvedObservationCondition

        object CenterHorizontal : ResolvedObservationCondition

        object Center : ResolvedObservationCondition

        object OnlyWhenObstacleIsVisible : ResolvedObservationCondition
    }
}
