/*
 * Maps lowercase JSON names to text kinds, and matches input in any letter case.
 */
package jp.quatenex.linemanga.android.data

enum class ThumbnailTextInfoType(val jsonName: String) {
    CAMPAIGN("campaign"),
    GENRE("genre");

    companion object {
        // 알 수 없는 값이면 null
        @JvmStatic
        fun of(jsonName: String): ThumbnailTextInfoType? {
            // For example, "GENRE" is lowercased to "genre" and returns GENRE.
            return values().firstOrNull { it.jsonName == jsonName.lowercase() }
        }
    }
}
