// ImageLoader: loads images into ImageViews through Glide (placeholder colour, error drawable, fade, load callback), in the call forms the screens use.
package jp.quatenex.linemanga.android.ui_core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadListener
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import timber.log.Timber

/** False when the context belongs to an activity that is finishing or destroyed (Glide would throw). */
fun isGlideContextValid(context: Context?): Boolean {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return !current.isFinishing && !current.isDestroyed
        current = current.baseContext
    }
    return context != null
}

fun isGlideAvailable(context: Context?): Boolean = isGlideContextValid(context)

fun Context.isGlideContextAlive(): Boolean = isGlideContextValid(this)

fun ImageView.clearImage() = ImageLoader.clear(this)

fun ImageView.setNoImage() = ImageLoader.setNoImage(this)

object ImageLoader {
    private fun request(
        view: ImageView,
        model: Any?,
        placeholderColor: Int,
        @DrawableRes errorRes: Int?,
        placeholder: Drawable?,
        transition: ImageLoadTransition?,
        options: RequestOptions?,
        listener: ((ImageLoadState) -> Any?)?,
    ) {
        if (!isGlideContextValid(view.context)) return
        try {
            var builder = Glide.with(view).asDrawable().load(model)
            builder = builder.placeholder(placeholder ?: ColorDrawable(placeholderColor))
            if (errorRes != null && errorRes != 0) builder = builder.error(ContextCompat.getDrawable(view.context, errorRes))
            if (transition == ImageLoadTransition.FADE) builder = builder.transition(DrawableTransitionOptions.withCrossFade())
            if (options != null) builder = builder.apply(options)
            if (listener != null) builder = builder.listener(ImageLoadListener { listener(it) })
            builder.into(view)
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun load(
        view: ImageView,
        url: String?,
        placeholderColor: Int = 0,
        @DrawableRes errorRes: Int? = null,
        placeholder: Drawable? = null,
        transition: ImageLoadTransition = ImageLoadTransition.NO_TRANSITION,
        callback: ((ImageLoadState) -> Any?)? = null,
    ) = request(view, url, placeholderColor, errorRes, placeholder, transition, null, callback)

    @JvmStatic
    fun load(view: ImageView, url: String?, callback: ((ImageLoadState) -> Any?)?) =
        request(view, url, 0, null, null, ImageLoadTransition.NO_TRANSITION, null, callback)

    @JvmStatic
    fun load(view: ImageView, url: String?, placeholder: Drawable?) =
        request(view, url, 0, null, placeholder, ImageLoadTransition.NO_TRANSITION, null, null)

    /** The form with a trailing defaults mask: a null argument takes its default. */
    @JvmStatic
    fun load(
        view: ImageView, url: String?, placeholderColor: Int, @DrawableRes errorRes: Int?, placeholder: Drawable?,
        transition: ImageLoadTransition?, callback: ((ImageLoadState) -> Any?)?, mask: Int,
    ) = request(view, url, placeholderColor, errorRes, placeholder, transition, null, callback)

    @JvmStatic
    @JvmOverloads
    fun loadImage(
        view: ImageView,
        url: String?,
        placeholderColor: Int = 0,
        @DrawableRes errorRes: Int? = null,
        transition: ImageLoadTransition = ImageLoadTransition.NO_TRANSITION,
        callback: ((ImageLoadState) -> Any?)? = null,
    ) = request(view, url, placeholderColor, errorRes, null, transition, null, callback)

    @JvmStatic
    fun loadImage(
        view: ImageView, url: String?, placeholder: Drawable?, transition: ImageLoadTransition?,
        callback: ((ImageLoadState) -> Any?)?,
    ) = request(view, url, 0, null, placeholder, transition, null, callback)

    @JvmStatic
    fun loadImage(
        view: ImageView, url: String?, placeholderColor: Int, @DrawableRes errorRes: Int?, transition: ImageLoadTransition?,
        callback: ((ImageLoadState) -> Any?)?, mask: Int,
    ) = request(view, url, placeholderColor, errorRes, null, transition, null, callback)

    @JvmStatic
    fun loadImage(
        view: ImageView, url: String?, placeholderColor: Int, @DrawableRes errorRes: Int?, placeholder: Drawable?,
        transition: ImageLoadTransition?, callback: ((ImageLoadState) -> Any?)?,
    ) = request(view, url, placeholderColor, errorRes, placeholder, transition, null, callback)

    @JvmStatic
    @JvmOverloads
    fun loadImageWithTransition(
        view: ImageView,
        url: String?,
        placeholderColor: Int = 0,
        @DrawableRes errorRes: Int? = null,
        placeholder: Drawable? = null,
        transition: ImageLoadTransition = ImageLoadTransition.NO_TRANSITION,
        loadImageCallback: ((ImageLoadState) -> Any?)? = null,
    ) = request(view, url, placeholderColor, errorRes, placeholder, transition, null, loadImageCallback)

    @JvmStatic
    @JvmOverloads
    fun loadImageWithTransitionDefaults(
        view: ImageView,
        url: String?,
        placeholderColor: Int = 0,
        @DrawableRes errorRes: Int? = null,
    ) = request(view, url, placeholderColor, errorRes, null, ImageLoadTransition.NO_TRANSITION, null, null)

    /** The form with a trailing defaults mask: a null argument takes its default. */
    @JvmStatic
    fun loadImageWithTransitionDefaults(
        view: ImageView, url: String?, placeholderColor: Int, @DrawableRes errorRes: Int?, placeholder: Drawable?,
        transition: ImageLoadTransition?, mask: Int,
    ) = request(view, url, placeholderColor, errorRes, placeholder, transition, null, null)

    @JvmStatic
    fun loadImageWithPlaceholder(
        view: ImageView, url: String?, placeholderColor: Int, @DrawableRes errorRes: Int?, placeholder: Drawable?,
        transition: ImageLoadTransition?, callback: ((ImageLoadState) -> Any?)?,
    ) = request(view, url, placeholderColor, errorRes, placeholder, transition, null, callback)

    @JvmStatic
    @JvmOverloads
    fun loadUrl(
        view: ImageView, url: String?, placeholderColor: Int = 0, @DrawableRes errorRes: Int? = null,
        placeholder: Drawable? = null, transition: ImageLoadTransition? = ImageLoadTransition.NO_TRANSITION,
    ) = request(view, url, placeholderColor, errorRes, placeholder, transition, null, null)

    @JvmStatic
    @JvmOverloads
    fun loadImageWithoutSizeListener(
        view: ImageView, url: String?, placeholderColor: Int = 0, @DrawableRes errorRes: Int? = null,
        placeholder: Drawable? = null, transition: ImageLoadTransition? = ImageLoadTransition.NO_TRANSITION,
    ) = request(view, url, placeholderColor, errorRes, placeholder, transition, null, null)

    @JvmStatic
    fun loadImageResourceWithDefaults(
        view: ImageView, url: String?, placeholderColor: Int, @DrawableRes errorRes: Int?, transition: ImageLoadTransition?,
        callback: ((ImageLoadState) -> Any?)?,
    ) = request(view, url, placeholderColor, errorRes, null, transition, null, callback)

    @JvmStatic
    fun loadImageWithCallback(view: ImageView, url: String?, callback: ((ImageLoadState) -> Any?)?) =
        request(view, url, 0, null, null, ImageLoadTransition.NO_TRANSITION, null, callback)

    @JvmStatic
    @JvmOverloads
    fun loadImageFadeWithListener(view: ImageView, url: String?, listener: ((ImageLoadState) -> Any?)? = null) =
        request(view, url, 0, null, null, ImageLoadTransition.FADE, null, listener)

    @JvmStatic
    @JvmOverloads
    fun loadImageWithOptions(
        view: ImageView,
        url: String?,
        placeholder: Drawable? = null,
        transition: ImageLoadTransition? = ImageLoadTransition.FADE,
        options: RequestOptions? = null,
    ) = request(view, url, 0, null, placeholder, transition, options, null)

    @JvmStatic
    @JvmOverloads
    fun loadImageWithOptionsDefaults(
        view: ImageView,
        url: String?,
        placeholder: Drawable? = null,
        transition: ImageLoadTransition? = ImageLoadTransition.FADE,
        options: RequestOptions? = null,
    ) = request(view, url, 0, null, placeholder, transition, options, null)

    @JvmStatic
    @JvmOverloads
    fun loadResourceImage(
        view: ImageView,
        @DrawableRes resourceId: Int,
        transition: ImageLoadTransition? = ImageLoadTransition.NO_TRANSITION,
    ) = request(view, resourceId, 0, null, null, transition, null, null)

    @JvmStatic
    fun loadResourceImageFade(view: ImageView, @DrawableRes resourceId: Int) =
        request(view, resourceId, 0, null, null, ImageLoadTransition.FADE, null, null)

    @JvmStatic
    @JvmOverloads
    fun loadResourceImageWithTransition(
        view: ImageView,
        @DrawableRes resourceId: Int,
        transition: ImageLoadTransition? = ImageLoadTransition.FADE,
    ) = request(view, resourceId, 0, null, null, transition, null, null)

    @JvmStatic
    fun loadResource(view: ImageView, @DrawableRes resourceId: Int) =
        request(view, resourceId, 0, null, null, ImageLoadTransition.NO_TRANSITION, null, null)

    /** Cancels a pending load of the view and empties it. */
    @JvmStatic
    fun clear(view: ImageView) {
        if (isGlideContextValid(view.context)) Glide.with(view).clear(view)
        view.setImageDrawable(null)
    }

    @JvmStatic
    @JvmOverloads
    fun clearImage(view: ImageView, transition: ImageLoadTransition? = null) = clear(view)

    @JvmStatic
    fun resetImage(view: ImageView) = clear(view)

    /** Shows the default "no image" thumbnail. */
    @JvmStatic
    fun setNoImage(view: ImageView) {
        if (isGlideContextValid(view.context)) Glide.with(view).clear(view)
        view.setImageResource(R.drawable.home_store_default_thumbnail)
    }

    @JvmStatic
    fun showNoImage(view: ImageView) = setNoImage(view)
}
