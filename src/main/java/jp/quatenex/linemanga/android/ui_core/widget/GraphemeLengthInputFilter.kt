/*
 * Caps text input at maxLength graphemes rather than chars. On each edit, filter counts the
 * graphemes in the destination that lie outside the replaced range. It then admits only as many
 * new graphemes as remain. It returns null to accept the input, an empty string to reject it, or a
 * shortened copy that keeps the source's spans.
 */
package jp.quatenex.linemanga.android.ui_core.widget

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount
import jp.quatenex.linemanga.android.ui_core.extensions.substringByCharacters

@StabilityInferred(parameters = 1)
class GraphemeLengthInputFilter(private val maxLength: Int) : InputFilter {

    // Limits input by grapheme count instead of char count
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        destStart: Int,
        destEnd: Int
    ): CharSequence? {
        val inputString = source.subSequence(start, end).toString()
        val inputGraphemeCount = inputString.getGraphemeCount()
        val replacedString = dest.subSequence(destStart, destEnd).toString()
        val replacedStringGraphemeCount = replacedString.getGraphemeCount()
        val destinationString = dest.toString()
        val destinationGraphemeCount = destinationString.getGraphemeCount()
        // This is the room left after the edit: with maxLength 10, an 8-grapheme field replacing 1
        // grapheme leaves 10 - (8 - 1) = 3.
        val result = maxLength - (destinationGraphemeCount - replacedStringGraphemeCount)
        return when {
            result <= 0 -> ""
            // Null tells the framework to keep the source text as it is.
            result >= inputGraphemeCount -> null
            else -> {
                val substring = source.toString().substringByCharacters(start, result + start)
                when (source) {
                    is Spanned -> {
                        val spannableString = SpannableString(substring)
                        // Spans from the kept part of source are copied onto the new string,
                        // starting at offset 0.
                        TextUtils.copySpansFrom(source, start, spannableString.length + start, null, spannableString, 0)
                        spannableString
                    }
                    else -> substring
                }
            }
        }
    }
}
