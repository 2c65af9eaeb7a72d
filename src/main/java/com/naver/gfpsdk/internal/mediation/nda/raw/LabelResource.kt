/*
 * Holds a label's text with an optional link, theme and style, and turns them into a LabelOption
 * for display.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.DefaultLabelOption
import com.naver.gfpsdk.internal.mediation.nda.StyledLabelOption
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.internal.services.adcall.NativeData

data class LabelResource(
    override val key: String,
    override val link: NativeData.Link?,
    val text: String,
    val theme: GfpTheme? = null,
    val style: NativeAsset.LabelStyle? = null,
) : LinkableResource {

    val labelOption: LabelOption
        get() {
            val theme = theme
            val labelStyle = style
            // A styled option needs both theme and style. If either is null, the default option is
            // built from the text alone.
            return if (theme != null && labelStyle != null) {
                StyledLabelOption(text, theme, labelStyle)
            } else {
                DefaultLabelOption(text)
            }
        }
}
