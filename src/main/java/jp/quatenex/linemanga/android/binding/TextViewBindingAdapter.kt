package jp.quatenex.linemanga.android.binding

import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("bindTextColor")
fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    // 0 is not a valid color resource, so the current color is kept.
    if (colorRes == 0) return

    this.setTextColor(ContextCompat.getColor(this.context, colorRes))
}

/**
 * Binding form of setTextColorRes for layouts that pass the view and a colour resource.
 */
@BindingAdapter("textColorRes")
fun setTextColor(view: TextView, @ColorRes colorRes: Int) {
    view.setTextColorRes(colorRes)
}
