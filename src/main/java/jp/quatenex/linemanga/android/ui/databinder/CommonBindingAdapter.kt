package jp.quatenex.linemanga.android.ui.databinder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

/**
 * Shows the view when visible is true, otherwise removes it from the layout (GONE).
 */
@BindingAdapter("visible")
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Same as setVisible, for layouts that bind a possibly missing flag: null hides the view.
 */
@BindingAdapter("bindVisible")
fun bindVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}

/**
 * Sets the top margin of the view, in pixels, when its layout params have margins.
 */
@JvmName("setTopMarginTo")
fun View.setTopMargin(topMargin: Float) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (params.topMargin == topMargin.toInt()) return
    params.topMargin = topMargin.toInt()
    layoutParams = params
}

@BindingAdapter("topMargin")
fun setTopMargin(view: View, topMargin: Float) {
    view.setTopMargin(topMargin)
}

fun setTopMargin(topMargin: Float, view: View) {
    view.setTopMargin(topMargin)
}

fun setTopMargin(topMargin: Int, view: View) {
    view.setTopMargin(topMargin.toFloat())
}

/**
 * Sets the bottom margin of the view, in pixels, when its layout params have margins.
 */
fun setBottomMargin(view: View, bottomMargin: Float) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (params.bottomMargin == bottomMargin.toInt()) return
    params.bottomMargin = bottomMargin.toInt()
    view.layoutParams = params
}

fun setBottomMargin(bottomMargin: Int, view: View) {
    setBottomMargin(view, bottomMargin.toFloat())
}

/**
 * Sets the image from a drawable resource; 0 clears the image.
 */
@BindingAdapter("imageResource")
fun setImageResource(view: ImageView, @DrawableRes resId: Int) {
    if (resId == 0) {
        view.setImageDrawable(null)
    } else {
        view.setImageResource(resId)
    }
}

/**
 * Sets the image from a drawable resource and hides the view when there is none.
 */
@BindingAdapter("drawableRes")
fun ImageView.setDrawableRes(@DrawableRes resId: Int?) {
    if (resId == null || resId == 0) {
        setImageDrawable(null)
        visibility = View.GONE
    } else {
        setImageResource(resId)
        visibility = View.VISIBLE
    }
}

/** Shows text in the view with every case-insensitive occurrence of keyword in the given colour. */
fun highlight(view: android.widget.TextView, text: String?, keyword: String?, color: Int) {
    if (text == null || keyword.isNullOrEmpty()) {
        view.text = text
        return
    }
    val spannable = android.text.SpannableString(text)
    var start = text.indexOf(keyword, ignoreCase = true)
    while (start >= 0) {
        spannable.setSpan(android.text.style.ForegroundColorSpan(color), start, start + keyword.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = text.indexOf(keyword, start + keyword.length, ignoreCase = true)
    }
    view.text = spannable
}
