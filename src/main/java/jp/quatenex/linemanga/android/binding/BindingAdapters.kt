/*
 * Data binding adapters that let layouts set an image from a URL, bold or selected text, and a
 * text badge with an optional leading icon. The binding framework calls each static function when
 * its bound attributes change. Image loads fade in and hide a separate loading view from the load
 * callback.
 */
package jp.quatenex.linemanga.android.binding

import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter

import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

@Suppress("UNUSED")
object BindingAdapters {
    @BindingAdapter("srcUrl", "emptyPlaceHolder", "loadingView")
    @JvmStatic
    fun setImageUrl(
        imageView: ImageView,
        srcUrl: String,
        emptyPlaceHolder: Drawable,
        loadingView: View,
    ) {
        // An empty URL skips loading entirely, so the loading view keeps whatever visibility it
        // had.
        if (srcUrl.length == 0) {
            imageView.setImageDrawable(emptyPlaceHolder)
            return
        }
        // Hide the loading view once the image load reports a state
        ImageLoader.loadImage(
            imageView,
            srcUrl,
            transition = ImageLoadTransition.FADE,
            callback = {
                loadingView.visibility = View.GONE
            },
        )
    }

    @BindingAdapter("textSelected")
    @JvmStatic
    fun setTextSelected(view: TextView, selected: Boolean) {
        view.isSelected = selected
        view.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * With requireAll = false, unset attributes arrive as null for text and iconId and false for
     * visible.
     */
    @BindingAdapter("badge_text", "badge_icon", "badge_visible", requireAll = false)
    @JvmStatic
    fun setBadge(view: TextView, text: String?, iconId: Int?, visible: Boolean) {
        text ?: return
        // The icon is used only when visible is true and the id is nonzero, so visible false with
        // any id gives plain text.
        val icon = when {
            iconId == null -> null
            (visible && iconId != 0) -> iconId
            else -> null
        }
        val spannable = SpannableStringBuilder(text)
        icon?.let { id ->
            AppCompatResources.getDrawable(view.context, id)?.let { drawable ->
                drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM).let {
                    // The span covers only this placeholder character at index 0, so the icon is
                    // drawn in its place before the text.
                    spannable.insert(0, "I")
                    spannable.setSpan(
                        it,
                        0,
                        1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
        view.text = spannable
    }

    @BindingAdapter("isBold")
    @JvmStatic
    fun setBold(view: TextView, isBold: Boolean) {
        view.setTypeface(if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
    }
}
