/*
 * Hosts one companion ad in a slot: construction inflates the layout, makes the group
 * semitransparent and invisible, and adds it full size to adSlot.container. A companion is chosen
 * once, either when an event listener is set and a companion was passed in, or on the first
 * measure with a positive width, and selectCompanion checks its rendering mode against the slot's
 * rendering type before dispatching Selected or Error. The resolve methods load an image or web
 * resource, install it as the child view and report CreativeView, Clicked or Error events. The
 * add, remove and bring-to-front overrides keep closeButton in the group and above every other
 * child.
 */
package com.naver.ads.video.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.naver.ads.image.ImageCallback
import com.naver.ads.image.ImageLoader
import com.naver.ads.image.ImageRequest
import com.naver.ads.image.decode.LimitedDecoder
import com.naver.ads.video.R
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResourcesProvider
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewSize
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ViewConstructor")
internal class DefaultCompanionAdViewGroup(
    context: Context,
    private val adSlot: CompanionAdSlot,
    private val companion: ResolvedCompanion?,
    companionCreatives: List<ResolvedCompanion>,
) : ResolvedCompanionAdViewGroup(
    context,
    adSlot,
    companion,
    companionCreatives,
) {

    /**
     * Set by selectCompanion and read by it and onMeasure, so a later measure or listener
     * assignment does not select a companion a second time.
     */
    private val renderStarted = AtomicBoolean(false)
    private val closeButton: ImageView

    init {
        // Inflating with this as root attaches the layout's views here, so the close button exists
        // as a child before findViewById runs.
        LayoutInflater.from(context).inflate(R.layout.naver__ads__companion_ad_view, this)

        closeButton = findViewById(R.id.close_companion_button)

        setBackgroundColor(ContextCompat.getColor(context, com.naver.ads.webview.R.color.naver__ads__semitransparent))

        // INVISIBLE rather than GONE keeps the group in layout, so onMeasure still runs and can
        // pick a companion from the measured size.
        visibility = INVISIBLE
        adSlot.container.addView(
            this,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * The shorter addView overloads of ViewGroup end up here, so any newly added child lands below
     * the close button.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(closeButton)
    }

    /**
     * Moves the requested child forward, then lifts closeButton back above it unless closeButton
     * was the child being moved.
     */
    override fun bringChildToFront(child: View) {
        super.bringChildToFront(child)
        if (closeButton != child) {
            super.bringChildToFront(closeButton)
        }
    }

    /**
     * True only once a child view has been set and selectCompanion marked the companion as an end
     * card.
     */
    override fun hasEndCard(): Boolean = childView != null && endCard

    override fun internalUpdate(
        state: VideoAdState,
        adProgress: VideoProgressUpdate,
        muted: Boolean,
    ) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion) {
        // Concurrent companions show no close button.
        closeButton.isVisible = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setEndCardChildView(resolvedCompanion: ResolvedCompanion) {
        // For an end card the close button hides the whole group with GONE and reports Close for
        // this companion.
        closeButton.isVisible = true
        closeButton.setOnClickListener {
            visibility = View.GONE
            dispatchEvent(CompanionEvent.Close(resolvedCompanion))
        }
    }

    override fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        // resource.content is parsed as the image URI, and decoding goes through a LimitedDecoder
        // factory.
        val imageRequest = ImageRequest(
            uri = Uri.parse(resource.content),
            decoderFactory = LimitedDecoder.Factory(),
        )

        ImageLoader.enqueue(imageRequest, object : ImageCallback {
            // A failed load is reported as a fetching failure, not a rendering failure.
            override fun onFailure(request: ImageRequest, e: Exception) {
                dispatchEvent(
                    CompanionEvent.Error(
                        resolvedCompanion,
                        VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED
                    )
                )
            }

            override fun onResponse(request: ImageRequest, response: Bitmap) {
                val imageView = ImageView(context).apply {
                    this.scaleType = ImageView.ScaleType.FIT_CENTER
                    this.setImageBitmap(response)
                }

                // The listener goes on the group rather than the image view, so a tap anywhere in
                // it opens the click-through when the template is non-null, and Clicked is
                // dispatched even without a URL.
                setOnClickListener {
                    resolvedCompanion.clickThroughUrlTemplate?.let {
                        adsRenderingOptions.clickHandler.openClickThrough(context, it)
                    }
                    dispatchEvent(CompanionEvent.Clicked(resolvedCompanion))
                }

                // The image becomes the child before CreativeView is dispatched, so listeners see
                // it already in place.
                setChildView(imageView, resolvedCompanion)
                dispatchEvent(CompanionEvent.CreativeView(resolvedCompanion))
            }
        })
    }

    override fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResourcesProvider.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        // The controller is created at match-parent size and kept in adWebViewController; its
        // container becomes the child below.
        adsRenderingOptions.adWebViewControllerFactory.create(
            context,
            AdWebViewSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        ).apply {
            this@DefaultCompanionAdViewGroup.adWebViewController = this
            setControllerListener(
                object : AdWebViewControllerListener {
                    override fun onAdClicked() {
                        dispatchEvent(CompanionEvent.Clicked(resolvedCompanion))
                    }

                    override fun onAdError(errorCode: AdWebViewErrorCode) {
                        dispatchEvent(
                            CompanionEvent.Error(
                                resolvedCompanion,
                                when (errorCode) {
                                    // Only FAILED_TO_LOAD counts as a fetching failure; every
                                    // other web view error is reported as a rendering failure.
                                    AdWebViewErrorCode.FAILED_TO_LOAD -> VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED
                                    else -> VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                                }
                            )
                        )
                    }

                    override fun onAdLoaded() {
                        dispatchEvent(CompanionEvent.CreativeView(resolvedCompanion))
                    }
                }
            )
            // Unlike the image path, CreativeView here comes only from onAdLoaded, not from
            // installing the container.
            fillContent(resource.content)
            setChildView(
                childView = adWebViewContainer,
                resolvedCompanion = resolvedCompanion,
            )
        }
    }

    @set:SuppressLint("ClickableViewAccessibility")
    override var eventListener: UiElementViewGroup.EventListener?
        get() = super.eventListener
        set(eventListener) {
        // The listener is stored first so the Selected or Error event from selectCompanion reaches
        // it; later assignments select nothing because renderStarted is already set.
        super.eventListener = eventListener
        companion?.let {
            selectCompanion(it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun selectCompanion(companion: ResolvedCompanion) {
        // The flag is checked and then set in two steps, so the guard only stops a later call
        // after an earlier one has set it.
        if (renderStarted.get()) {
            return
        }
        renderStarted.set(true)
        // endCard is reset each time; only an end-card-only slot with a non-concurrent companion
        // sets it true. For example, ALLOW_ONLY_END_CARD with CONCURRENT fails, another slot type
        // with END_CARD fails, and another slot type with CONCURRENT is selected with endCard
        // false.
        endCard = false

        // A companion that does not fit the slot's rendering type is reported as an error.
        val errorCode = if (adSlot.renderingType == CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD) {
            if (companion.renderingMode == ResolvedCompanion.RenderingMode.CONCURRENT) {
                VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
            } else {
                endCard = true
                null
            }
        } else if (companion.renderingMode == ResolvedCompanion.RenderingMode.END_CARD) {
            VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
        } else {
            null
        }

        // Exactly one event goes out: Error when a code was chosen, otherwise Selected.
        errorCode?.let {
            dispatchEvent(CompanionEvent.Error(companion, it))
        } ?: dispatchEvent(CompanionEvent.Selected(companion))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Selection from size is tried only before rendering starts and with a positive width; if
        // selectResolvedCompanion returns null, the next measure tries again.
        if (!renderStarted.get()) {
            val measuredWidth = this.measuredWidth
            val measuredHeight = this.measuredHeight
            if (measuredWidth > 0) {
                selectResolvedCompanion(measuredWidth, measuredHeight)?.let { companion ->
                    selectCompanion(companion)
                }
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The touch is passed to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.viewOnTouch("com.naver", this, event);
        return super.dispatchTouchEvent(event)
    }

    override fun removeView(view: View?) {
        // The close button always stays in this view group.
        if (closeButton != view) {
            super.removeView(view)
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // The close button is re-added after clearing, and going through the addView override puts
        // it on top.
        addView(closeButton)
    }

    /**
     * Building a group through this factory also attaches it to the slot's container, because the
     * constructor does so.
     */
    internal class Factory : ResolvedCompanionAdViewGroup.Factory() {

        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>,
        ): ResolvedCompanionAdViewGroup {
            return DefaultCompanionAdViewGroup(
                context,
                companionAdSlot,
                companion,
                companionCreatives,
            )
        }
    }

    internal companion object {
        private const val DEFAULT_INDEX = 0
    }
}
