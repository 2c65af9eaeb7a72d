/*
 * Parses a layout name by comparing it case-sensitively with the constant names, and falls back to
 * NOT_APPLICABLE for unknown or null input.
 */
package jp.quatenex.linemanga.android.data.recommend

enum class SectionUiType {
    NOT_APPLICABLE,
    CAROUSEL,
    BIG_THUMBNAIL_CAROUSEL,
    GRID;

    fun isCarousel() = this == CAROUSEL
    fun isGridLayout() = this == GRID

    companion object {
        @JvmStatic
        fun of(jsonName: String?): SectionUiType {
            return values().firstOrNull { item ->
                item.name == jsonName
            }
                ?: NOT_APPLICABLE
        }
    }
}
