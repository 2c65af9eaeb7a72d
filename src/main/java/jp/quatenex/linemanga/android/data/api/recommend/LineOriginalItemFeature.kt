/*
 * Wraps a LineOriginalProduct as a home recommendation feature, with the genre name, a string
 * resource for the product's tag and an originality flag.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import androidx.annotation.StringRes

import jp.quatenex.linemanga.android.data.R
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class LineOriginalItemFeature(private val item: LineOriginalProduct) : HomeRecommendItemFeature(item) {

    // Captured once at construction
    val genreName: String? = item.genreName

    @get:StringRes
    val itemTag: Int get() {
        // Only isLineMangaOnly equal to true gets a tag; null or false returns 0, meaning no
        // resource.
        if (item.isLineMangaOnly != true) {
            return 0
        }

        // For example, type 3 gives periodic_list_item_tag_3, and type 5 or null gives 0.
        return when (item.lineMangaOnlyIntType) {
            1 -> R.string.periodic_list_item_tag_1
            2 -> R.string.periodic_list_item_tag_2
            3 -> R.string.periodic_list_item_tag_3
            4 -> R.string.periodic_list_item_tag_4
            else -> 0
        }
    }

    /**
     * Takes its value from the inherited badgeType, not from the product's own flags.
     */
    override val isLineOriginal: Boolean get() = badgeType.isOriginal()
}
