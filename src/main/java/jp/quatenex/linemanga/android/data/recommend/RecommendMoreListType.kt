/*
 * Maps a type string to its entry by exact match. Any unmatched string yields UNKNOWN, whose own
 * value is null.
 */
package jp.quatenex.linemanga.android.data.recommend

enum class RecommendMoreListType constructor(val type: String?) {
    BASIC("BASIC"),
    MATCHING_SCORE("MATCHING_SCORE"),
    UNKNOWN(null);

    companion object {
        @JvmStatic
        fun of(type: String): RecommendMoreListType =
            entries.firstOrNull { item -> item.type == type } ?: UNKNOWN
    }
}
