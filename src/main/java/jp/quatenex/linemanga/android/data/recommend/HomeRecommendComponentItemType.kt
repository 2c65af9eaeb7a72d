/*
 * Pairs a section type with an item id string, and the UI type defaults to GRID.
 */
package jp.quatenex.linemanga.android.data.recommend

/**
 * ホームのレコメンド情報を内部的に扱うための型です
 */
data class HomeRecommendComponentItemType(
    val sectionType: SectionType,
    val itemId: String,
    val sectionUiType: SectionUiType = SectionUiType.GRID
) {
    companion object {
        private const val DELIMITER = "_"

        @JvmStatic
        fun makeItemId(vararg ids: Int): String {
            // For example, makeItemId(3, 12) gives "3_12".
            return ids.joinToString(DELIMITER)
        }
    }
}
