/*
 * Enumerates native simple templates, each pairing a visual key with the layout to inflate;
 * SHOPPING_LABEL is the only entry. parse maps a key to its template, and
 * createTemplateViewContainer inflates that layout and wraps it for rendering.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.NativeTemplate
import com.naver.gfpsdk.mediation.nda.R

internal enum class NativeSimpleTemplate(
    override val visualKey: String,
    @LayoutRes override val layoutId: Int
) : NativeTemplate {
    SHOPPING_LABEL(
        visualKey = "NORMAL_IMAGE_SHOPPINGLABEL",
        layoutId = R.layout.gfp__ad__shopping_label_view_container
    );

    internal fun createTemplateViewContainer(
        parent: ViewGroup,
        nativeAdOptions: GfpNativeAdOptions,
        nativeNormalAd: NativeNormalAd
    ): NativeSimpleTemplateViewContainer {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Inflated with the parent only for layout params and left unattached; the renderer adds
        // it to the parent itself.
        val view: View = inflater.inflate(layoutId, parent, false)
        return NativeSimpleTemplateViewContainer(view, nativeAdOptions, nativeNormalAd)
    }

    companion object {
        @JvmStatic
        fun parse(visualKey: String?): NativeSimpleTemplate? {
            return values().firstOrNull { it.visualKey == visualKey }
        }
    }
}
