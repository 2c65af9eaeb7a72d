/*
 * Binds a nullable flag to a view's visibility, and null leaves it unchanged.
 */
package jp.quatenex.linemanga.android.ui.headerlayout

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter("headerLayoutViewVisible")
fun setHeaderLayoutViewVisible(view: View, visible: Boolean?) {
    if (visible == null) {
        return
    }
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
