/*
 * Base for list contents that carry a continuation cursor, where a missing type reads as UNKNOWN
 * instead of null.
 */
package jp.quatenex.linemanga.android.data.recommend

sealed class RecommendMoreListContent(
    open val continuationCursor: String?,
    private val _type: RecommendMoreListType?,
) {
    open val type: RecommendMoreListType
        get() = _type ?: RecommendMoreListType.UNKNOWN
}
