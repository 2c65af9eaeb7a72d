/*
 * Picks the background style record for a native simple ad from the ad's extension data, resolving
 * it against the current context and theme.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.content.Context
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.services.adcall.NativeData
import com.naver.gfpsdk.internal.services.adcall.Style
import com.naver.gfpsdk.internal.services.adcall.StyleRecord
import com.naver.gfpsdk.mediation.NativeAdResolveResult

internal class NativeSimpleBackgroundOption(
    private val ext: NativeData.Extension?,
    private val theme: GfpTheme,
    private val resolveResult: NativeAdResolveResult
) {
    /**
     * Returns null when the extension or its style is missing; a premium result without a rich
     * style, and every other result, resolve the plain style instead.
     */
    fun getStyle(context: Context): StyleRecord? {
        return ext?.style?.let { simpleStyle ->
            // Premium results use the rich style when it is present.
            Style.resolveRecord(
                (when (resolveResult) {
                    NativeAdResolveResult.PREMIUM -> simpleStyle.rich
                    else -> null
                } ?: simpleStyle), context, theme
            )
        }
    }
}
