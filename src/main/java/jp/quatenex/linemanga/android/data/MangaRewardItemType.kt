/*
 * Maps item type names to enum values by exact name match, defaulting to UNKNOWN.
 */
package jp.quatenex.linemanga.android.data

enum class MangaRewardItemType {
    UNKNOWN,
    COIN,
    ;

    companion object {
        fun from(name: String): MangaRewardItemType {
            return entries.firstOrNull { it.name == name } ?: UNKNOWN
        }
    }
}
