package jp.quatenex.linemanga.android.ui.text

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import jp.quatenex.linemanga.android.R

/**
 * Sets every space after the first character of [source] to the fixed reward coin text space size.
 */
fun applySpaceSizeSpans(context: Context, source: String): Spannable {
    val spaceSize = context.resources.getDimensionPixelSize(R.dimen.reward_coin_text_space)
    return SpannableString(source).apply {
        var offset: Int = 0
        while (offset > -1) {
            // Incrementing before each search skips index 0 and steps past the last match, so for
            // "a b c" spans land on 1 and 3.
            offset++
            offset = source.indexOf(" ", offset)
            if (offset > -1) {
                setSpan(AbsoluteSizeSpan(spaceSize, true), offset, offset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
