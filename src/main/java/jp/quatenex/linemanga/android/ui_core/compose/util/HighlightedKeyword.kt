/*
 * Builds an AnnotatedString of the title in which every non-overlapping match of each keyword term
 * is colored. Before matching, keyword and title both go through StringUtil.toBig,
 * StringUtil.ganaToKana and root-locale lowercasing, and the keyword is split into terms on the
 * full-width space.
 */
package jp.quatenex.linemanga.android.ui_core.compose.util

import android.text.TextUtils
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import java.util.Locale
import jp.quatenex.linemanga.android.data.utils.StringUtil

fun highlightKeyword(color: Color, keyword: String, title: String): AnnotatedString {
    val locale = Locale.ROOT

    val highlightText = StringUtil.ganaToKana(StringUtil.toBig(keyword)).lowercase(locale)
    val lowerCaseTitle = StringUtil.ganaToKana(StringUtil.toBig(title)).lowercase(locale)
    lowerCaseTitle.replace(" ", "　")
    val keywordArray = highlightText.split("　").toTypedArray()

    return buildAnnotatedString {
        // Matches are found in the normalized copy, but their offsets style this original title
        // text.
        append(title)
        for (keyword in keywordArray) {
            // Skips empty terms, such as those left by two full-width spaces in a row.
            if (TextUtils.isEmpty(keyword) || "　" == keyword) continue
            var index = 0
            while (index < lowerCaseTitle.length) {
                index = lowerCaseTitle.indexOf(keyword, index, false)
                if (index == -1) break
                addStyle(
                    SpanStyle(
                        color = color,
                    ),
                    index,
                    index + keyword.length
                )
                // Searching resumes after the match, so matches never overlap: term "aa" in "aaa"
                // styles only the range 0 to 2.
                index += keyword.length
            }
        }
    }
}
