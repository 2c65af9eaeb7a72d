/*
 * Builds a per-product key function from a section and a relative position, joining the absolute
 * position, product id, section id and header title into one string.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchProduct

/**
 * The absolute position appears at both ends; e.g. position 4, product "p", section "s", title
 * "t", relative 1 gives "4_p_s_t_relativePosition_1_4".
 */
internal fun ProductKeyFactory(
    section: SearchComponentProductListSectionV2,
    relativePosition: Int
): (absolutePosition: Int, SearchProduct) -> String = { absolutePosition, product ->
    product.productId.let { productId ->
        section.id.let { componentId ->
            section.header.title.let { menuId ->
                "${absolutePosition}_${productId}_${componentId}_${menuId}_relativePosition_${relativePosition}_${absolutePosition}"
            }
        }
    }
}
