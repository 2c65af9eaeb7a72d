// ViewOutlineProviderUtils: rounds a view's corners by clipping it to a rounded-rectangle outline.
package jp.quatenex.linemanga.android.ui_core.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object ViewOutlineProviderUtils {
    @JvmStatic
    fun setCornerRadius(radius: Float, view: View) {
        // The provider reads the view's width and height each time the outline is requested, so
        // the rounded rectangle follows later size changes. The radius is fixed when this is
        // called.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without clipping, the outline only shapes the shadow. With it, drawing is cut to the
        // rounded corners.
        view.clipToOutline = true
    }

    /**
     * Same effect as setCornerRadius.
     */
    @JvmStatic
    fun applyRoundedOutline(radius: Float, view: View) = setCornerRadius(radius, view)

    @JvmStatic
    fun applyRoundedCorners(radius: Float, view: View) = setCornerRadius(radius, view)
}
