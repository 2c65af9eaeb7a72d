package jp.quatenex.linemanga.android.ui_core.extensions

import java.text.NumberFormat

/**
 * Uses the default locale, so 1234567 becomes "1,234,567" in English but differs elsewhere.
 */
fun Int.formatWithSeparators(): String = NumberFormat.getInstance().format(this)

/** The same grouped form as formatWithSeparators, e.g. 1234 becomes "1,234". */
fun Int.toStringFormat(): String = formatWithSeparators()
