/*
 * Turns header type strings from search data into enum constants.
 */
package jp.quatenex.linemanga.android.data.search

enum class SearchComponentSectionHeaderType(val type: String) {
    PLAIN_HEADER("PLAIN_HEADER"),
    ACTION_HEADER("ACTION_HEADER"),
    ;

    companion object {
        @JvmStatic
        fun of(type: String): SearchComponentSectionHeaderType? {
            // Exact match against each constant's type; unknown or differently cased input, such
            // as "plain_header", gives null.
            return values().find { it.type == type }
        }
    }
}
