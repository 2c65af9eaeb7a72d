package jp.quatenex.linemanga.android.ui_core.binding

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui_core.util.ProductThumbnailUtil

/**
 * Shows the view when visible is true, otherwise GONE.
 */
@BindingAdapter("visible")
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Like setVisible, but a null flag also hides the view.
 */
@BindingAdapter("visibleIf")
fun View.setVisibleIf(visible: Boolean?) {
    visibility = if (visible == true) View.VISIBLE else View.GONE
}

@BindingAdapter("bindVisible")
fun bindVisible(view: View, visible: Boolean) {
    view.setVisible(visible)
}

/**
 * Keeps the view's place in the layout: not visible means INVISIBLE.
 */
@BindingAdapter("bindVisibility")
fun bindVisibility(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("onClick")
fun setOnClick(view: View, listener: View.OnClickListener?) {
    view.setOnClickListener(listener)
    // Without a listener the view must not take clicks, so a tap falls through to its parent.
    view.isClickable = listener != null
}

@BindingAdapter("bindOnClick")
fun bindOnClick(view: View, listener: View.OnClickListener?) {
    setOnClick(view, listener)
}

@BindingAdapter("bindOnClickListener")
fun bindOnClickListener(view: View, listener: View.OnClickListener?) {
    setOnClick(view, listener)
}

@BindingAdapter("clickListener")
fun View.setClickListener(listener: View.OnClickListener?) {
    setOnClick(this, listener)
}

/**
 * Loads the thumbnail that suits the device (large or middle) into the view. No thumbnail
 * clears the view.
 */
@BindingAdapter("thumbnails")
fun loadThumbnails(view: ImageView, thumbnails: Thumbnails?) {
    val url = ProductThumbnailUtil.getThumbnail(view.context, thumbnails)?.url
        ?: thumbnails?.getRepresentative()?.url
    if (url.isNullOrEmpty()) {
        Glide.with(view).clear(view)
        view.setImageDrawable(null)
    } else {
        Glide.with(view).load(url).into(view)
    }
}

fun ImageView.setThumbnails(thumbnails: Thumbnails?) {
    loadThumbnails(this, thumbnails)
}

/**
 * Clips the view to an oval (round author icon) when rounded is true; otherwise the plain
 * rectangle is kept.
 */
@BindingAdapter("displayAsRounded")
fun displayAsRounded(view: View, rounded: Boolean) {
    if (rounded) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setOval(0, 0, v.width, v.height)
            }
        }
        view.clipToOutline = true
    } else {
        view.outlineProvider = ViewOutlineProvider.BACKGROUND
        view.clipToOutline = false
    }
}
