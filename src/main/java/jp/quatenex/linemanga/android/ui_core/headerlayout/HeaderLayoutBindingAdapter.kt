/*
 * Data-binding adapter for the headerLayoutViewVisible attribute, which shows or removes a view.
 */
package jp.quatenex.linemanga.android.ui_core.headerlayout

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter("headerLayoutViewVisible")
fun setHeaderLayoutViewVisible(view: View, visible: Boolean?) {
    // A null value leaves visibility unchanged, and false uses GONE, so the view also takes no
    // layout space.
    visible?.let {
        view.visibility = if (it) View.VISIBLE else View.GONE
    }
}
