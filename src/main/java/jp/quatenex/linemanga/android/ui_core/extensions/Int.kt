package jp.quatenex.linemanga.android.ui_core.extensions

import java.text.NumberFormat

/**
 * Uses the default locale, so 1234567 becomes "1,234,567" in English but differs elsewhere.
 */
fun Int.formatWithSeparators(): String = NumberFormat.getInstance().format(this)
