/*
 * Lists the V1 search section kinds. of() returns the entry whose text exactly and
 * case-sensitively equals the given string, or null when none matches.
 */
package jp.quatenex.linemanga.android.data.search

enum class SearchComponentListSectionType(val type: String) {
    PRODUCT_LIST("PRODUCT_LIST"),
    SEARCH_TAG_FLOW_LIST("SEARCH_TAG_FLOW_LIST");

    companion object {
        @JvmStatic
        fun of(type: String): SearchComponentListSectionType? {
            return entries.firstOrNull { it.type == type }
        }
    }
}
