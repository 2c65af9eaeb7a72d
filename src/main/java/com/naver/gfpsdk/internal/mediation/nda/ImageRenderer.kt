/*
 * Renders an ad whose media is a single image into the mediaView from the rendering options.
 * Construction requires a resolved "main_image" and an IMAGE media type, and it optionally takes
 * "main_blur_image" for blurThumbnailImage. render removes the image view left by a previous
 * render and then creates a new one through imageViewFactory. The factory's listener adds a
 * placeholder when loading starts, removes it and sets the drawable on success, and reports
 * LAZY_RENDER_MEDIA_FAILED on error. An optional dim layer is laid over the image, and the image
 * view is held only weakly.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.mediation.ResolvedImageViewFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.mediation.nda.R
import java.lang.ref.WeakReference

class ImageRenderer(
    resolvedAd: ResolvedAd,
    private val imageViewFactory: ResolvedImageViewFactory
) : MediaRenderer(resolvedAd) {

    internal companion object {
        /**
         * Parsed as #AARRGGBB: black with alpha 0x05 of 0xFF, about 2% opacity, so the overlay
         * only faintly darkens the image.
         */
        private const val DIMMED_COLOR = "#05000000"
    }

    private val imageResource: ImageResource
    private val blurImageResource: ImageResource?

    override val mediaType: GfpMediaType
        get() = GfpMediaType.IMAGE

    /**
     * Width over height of the main image. For example, 1200x628 gives about 1.91. The division is
     * in floating point, so a zero height yields Infinity or NaN rather than an exception.
     */
    override val aspectRatio: Float
        get() = imageResource.image.run {
            width.toFloat() / height
        }

    override val blurThumbnailImage: Drawable?
        get() = run {
            // Null when the ad has no blur image or that image has no drawable.
            blurImageResource?.image?.drawable
        }

    /**
     * Held weakly so this renderer does not keep the view alive. render uses it only to remove the
     * image view from the previous render.
     */
    private var imageView: WeakReference<ImageView>? = null
    /**
     * Holds only the placeholder from the most recent onStart, which is the one onSuccess removes.
     */
    internal var placeHolderImage: PlaceHolderImageView? = null

    init {
        val resolvedImageResource = resolvedAd.getResolvedImageResource("main_image")
        // The main image is mandatory and is checked here before the non-null assertion below.
        Validate.checkNotNull(resolvedImageResource, "Main image is required.")
        imageResource = resolvedImageResource!!
        blurImageResource = resolvedAd.getResolvedImageResource("main_blur_image")
        resolvedAd.mediaType.run {
            // Identity check against the IMAGE constant, and the rejected type is included in the
            // message.
            Validate.checkArgument(this === NativeAsset.MediaType.IMAGE, "Invalid media type. $this")
        }
    }

    /**
     * After base cleanup, drops the placeholder reference and clears the weak reference to the
     * image view.
     */
    override fun unrender() {
        super.unrender()
        placeHolderImage = null
        imageView?.clear()
    }

    override fun render(context: Context, renderingOptions: MediaRenderingOptions, callback: AdRenderer.Callback) {
        super.render(context, renderingOptions, callback)

        val mediaView = renderingOptions.mediaView

        // Removes the previous image view if it is still alive, so repeated renders do not stack
        // image views.
        imageView?.get()?.let(mediaView::removeView)

        val newImageView = imageViewFactory.create(context, imageResource.image, object : ResolvedImageViewFactory.RenderListener {

            override fun onStart(imageView: ImageView) {
                // A new placeholder themed by resolvedTheme is created on each load start and
                // added to mediaView.
                PlaceHolderImageView(context, renderingOptions.resolvedTheme).also {
                    placeHolderImage = it
                    mediaView.addView(it)
                }
            }

            override fun onSuccess(imageView: ImageView, drawable: Drawable) {
                placeHolderImage?.let(mediaView::removeView)
                imageView.setImageDrawable(drawable)
            }

            override fun onError(imageView: ImageView, errorMessage: String) {
                // Load errors are not thrown but reported as an event, and the placeholder is left
                // in place.
                callback.onAdEvent(createAdEvent(AdEvent.AdEventType.LAZY_RENDER_MEDIA_FAILED))
            }
        })

        newImageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView = WeakReference(newImageView)

        newImageView.contentDescription = newImageView.resources.getString(R.string.gfp__ad__native_image_ad_desc)
        // Added after the removal above, so mediaView holds at most one live image view from this
        // renderer.
        mediaView.addView(newImageView)

        // The dim view is added after the image view, so it is drawn after it and covers it.
        if (renderingOptions.enableMediaOverlayDim) {
            // media dim view
            View(context).apply {
                tag = "follow_media_view_size"
                setBackgroundColor(Color.parseColor(DIMMED_COLOR))
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }.let(mediaView::addView)
        }
    }
}
