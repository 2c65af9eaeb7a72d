/*
 * Maps event type names to enum values by exact, case-sensitive name match, with UNKNOWN for
 * anything else.
 */
package jp.quatenex.linemanga.android.data

enum class MangaRewardEventType {
    UNKNOWN,
    READ_COMPLETE,
    ;

    companion object {
        fun from(name: String): MangaRewardEventType {
            return entries.firstOrNull { it.name == name } ?: UNKNOWN
        }
    }
}
