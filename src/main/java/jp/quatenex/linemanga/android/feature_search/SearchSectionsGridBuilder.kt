/*
 * Turns search sections into lazy grid items. Most sections become a full-row header cell plus one
 * cell per product, while tag flows and banners become a single full-row cell. Product cells are
 * drawn by a content object built once per section and asked for each index, and content-type
 * lambdas let the grid reuse compositions across cells of the same kind. Every click goes back out
 * through the constructor callbacks, with product clicks gaining the section index on the way.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import jp.quatenex.linemanga.android.data.search.SearchComponentBannerSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentNoHeaderActionProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionTypeV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.Tag

/**
 * Emits one block per section, in list order. The list index is the section index passed to the
 * product click callback and used in item keys.
 */
class SearchSectionsGridBuilder(
    private val list: List<SearchComponentListSectionV2>,
    private val spanCount: Int,
    private val filter: SearchGenderFilter?,
    private val onGenderChange: (SearchGenderFilter) -> Unit,
    private val onSectionClick: (SearchComponentListSectionV2) -> Unit,
    private val onTagClick: (Int, Tag, String) -> Unit,
    private val onProductClick: (Int, Int, SearchProduct) -> Unit,
    private val onBannerClick: (SearchComponentBannerSection, String) -> Unit,
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        with(scope) {
            // Each iteration's itemClick captures its own sectionIndex, so a product tapped at
            // index 2 in the fourth section reaches onProductClick as (3, 2, product).
            list.forEachIndexed { sectionIndex, section ->
                val itemClick: (Int, SearchProduct) -> Unit = { index, product ->
                    onProductClick(sectionIndex, index, product)
                }
                // The first matching branch wins, and a section of any unlisted type adds no grid
                // items at all.
                when (section) {
                    is SearchComponentNoHeaderActionProductListSectionV2 -> {
                        // The header fills the row only when spanCount equals the grid's column
                        // count. Mixing in sectionIndex keeps header keys distinct even when two
                        // sections share an id.
                        item(key = "${section.id}_header_$sectionIndex", span = { GridItemSpan(spanCount) }) {
                            with(ProductListFilterHeader(section, filter, onGenderChange)) { Content() }
                        }
                        // Built outside the items block, so all product cells of this section
                        // share one content object instead of creating one per index.
                        val content = ProductListItemContent(section.productList, itemClick)
                        // Product keys take the form id_sectionIndex_index, such as "a_1_0" and
                        // "a_1_1" for section "a" at position 1, and cannot clash with the
                        // "header" key.
                        items(
                            count = section.productList.size,
                            key = { index -> "${section.id}_${sectionIndex}_$index" },
                            contentType = ProductListTypeLambda(section.productList),
                        ) { index ->
                            with(content) { Content(index) }
                        }
                    }

                    is SearchComponentProductListSectionV2 -> {
                        // Only GRID_RANKING_PRODUCT_LIST gets ranking header and cells; every
                        // other type of product list falls back to the plain product grid.
                        if (section.type == SearchComponentListSectionTypeV2.GRID_RANKING_PRODUCT_LIST) {
                            item(key = "${section.id}_header_$sectionIndex", span = { GridItemSpan(spanCount) }) {
                                with(GridRankingSectionHeader(section, onSectionClick)) { Content() }
                            }
                            val content = GridRankingItemContent(section.productList, itemClick)
                            items(
                                count = section.productList.size,
                                key = { index -> "${section.id}_${sectionIndex}_$index" },
                                contentType = GridRankingTypeLambda(section.productList),
                            ) { index ->
                                with(content) { Content(index) }
                            }
                        } else {
                            item(key = "${section.id}_header_$sectionIndex", span = { GridItemSpan(spanCount) }) {
                                with(GridProductSectionHeader(section, onSectionClick)) { Content() }
                            }
                            val content = GridProductItemContent(section.productList, itemClick)
                            items(
                                count = section.productList.size,
                                key = { index -> "${section.id}_${sectionIndex}_$index" },
                                contentType = GridProductTypeLambda(section.productList),
                            ) { index ->
                                with(content) { Content(index) }
                            }
                        }
                    }

                    is SearchComponentTagFlowListSectionV2 -> {
                        // All tags are laid out inside this one full-width cell rather than as
                        // separate grid cells.
                        item(
                            key = "${section.id}_tags_$sectionIndex",
                            span = { GridItemSpan(spanCount) },
                            contentType = ContentType.TAG_FLOW_LIST,
                        ) {
                            with(TagFlowListSection(section, onSectionClick, onTagClick)) { Content() }
                        }
                    }

                    is SearchComponentBannerSection -> {
                        // Banners are keyed on image URL plus position, so the same URL at two
                        // positions still gives distinct keys.
                        item(
                            key = "${section.banner.imageUrl}_relativePosition_$sectionIndex",
                            span = { GridItemSpan(spanCount) },
                            contentType = ContentType.BANNER,
                        ) {
                            with(SearchBannerItem(section, onBannerClick)) { Content() }
                        }
                    }

                    else -> {
                        // other section types are not shown
                    }
                }
            }
        }
    }
}
