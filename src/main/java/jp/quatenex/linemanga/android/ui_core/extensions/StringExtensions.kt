/*
 * Counts and slices strings by grapheme clusters with an ICU character BreakIterator, so an emoji
 * with modifiers counts as one character.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.icu.text.BreakIterator
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * 文字数を数える際に利用します
 */
@RequiresApi(Build.VERSION_CODES.N)
fun String.getGraphemeCount(): Int {
    val b = BreakIterator.getCharacterInstance()
    b.setText(this)
    var count = 0
    // Every boundary after the start closes one grapheme, so an empty string gives 0.
    while (b.next() != BreakIterator.DONE && count != Int.MAX_VALUE) {
        count++
    }
    return count
}

/**
 * 文字（書記素）単位で部分文字列を取得します
 */
@RequiresApi(Build.VERSION_CODES.N)
fun String.substringByCharacters(start: Int, end: Int): String {
    if (start >= end) {
        return ""
    }
    // Indexes count graphemes and end is exclusive: with 3 graphemes, start must be 0..2 and end
    // 1..3.
    if (!(0 <= start && start < this.getGraphemeCount() && 1 <= end && end < this.getGraphemeCount() + 1)) {
        return ""
    }
    val b = BreakIterator.getCharacterInstance()
    b.setText(this)
    var charStart = b.first()
    var charEnd = charStart
    var count = 0
    // The boundaries are walked once. The first loop stops at the char offset of grapheme start,
    // and the second goes on to that of grapheme end.
    while (count < start) {
        val i = b.next()
        if (i == BreakIterator.DONE) {
            break
        }
        count++
        charStart = i
    }
    while (count < end) {
        val i = b.next()
        if (i == BreakIterator.DONE) {
            break
        }
        count++
        charEnd = i
    }
    return substring(charStart, charEnd)
}
