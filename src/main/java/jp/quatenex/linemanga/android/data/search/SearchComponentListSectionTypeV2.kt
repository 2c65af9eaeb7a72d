/*
 * Lists the V2 search section kinds, adding grid, ranking grid and banner kinds to the V1 set,
 * with the same lookup.
 */
package jp.quatenex.linemanga.android.data.search

enum class SearchComponentListSectionTypeV2(val type: String) {
    PRODUCT_LIST("PRODUCT_LIST"),
    SEARCH_TAG_FLOW_LIST("SEARCH_TAG_FLOW_LIST"),
    GRID_PRODUCT_LIST("GRID_PRODUCT_LIST"),
    GRID_RANKING_PRODUCT_LIST("GRID_RANKING_PRODUCT_LIST"),
    BANNER("BANNER");

    companion object {
        @JvmStatic
        fun of(type: String): SearchComponentListSectionTypeV2? {
            // The match is case-sensitive, so "banner" yields null rather than BANNER.
            return entries.firstOrNull { it.type == type }
        }
    }
}
