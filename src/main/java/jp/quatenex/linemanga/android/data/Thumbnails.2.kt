package jp.quatenex.linemanga.android.data

import android.graphics.Color

/**
 * Null, blank or unparseable color strings all yield defaultColor; runCatching absorbs the
 * exception parseColor throws on bad input.
 */
fun Thumbnails.parsedBackgroundColor(defaultColor: Int = 0): Int {
    return backgroundColor?.takeIf(String::isNotBlank)?.let {
        kotlin.runCatching {
            Color.parseColor(it)
        }.getOrNull() ?: defaultColor
    } ?: defaultColor
}
