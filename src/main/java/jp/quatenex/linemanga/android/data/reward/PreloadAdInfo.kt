/*
 * Carries a list of content URL strings as one immutable value.
 */
package jp.quatenex.linemanga.android.data.reward

data class PreloadAdInfo(
    val contentUrlList: List<String>
)
