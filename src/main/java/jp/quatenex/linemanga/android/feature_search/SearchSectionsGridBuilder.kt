package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import jp.quatenex.linemanga.android.data.search.SearchComponentBannerSection
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionTypeV2
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentNoHeaderActionProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.data.search.SearchProduct

/**
 * Emits one block per section, in list order. The list index becomes relativePosition and is used
 * in both item keys and click callbacks.
 */
class SearchSectionsGridBuilder(
  private val sections: List<SearchComponentListSectionV2>,
  private val keySeed: Int,
  private val genderFilter: SearchGenderFilter?,
  private val onProductClick: (SearchProduct) -> Unit,
  private val onActionClick: (SearchProduct) -> Unit,
  private val tagFlowContent:
    (SearchComponentTagFlowListSectionV2, (SearchProduct) -> Unit, (SearchTag) -> Unit) -> Unit,
  private val onSectionItemContent: (SearchProduct, Int, Int) -> Unit,
  private val bannerContent: (SearchComponentBannerSection, Int) -> Unit,
) : (LazyGridScope) -> Unit {

  override fun invoke(scope: LazyGridScope) {
    with(scope) {
      // relativePosition is the index in sections. A section keeps it even when the sections
      // around it emit nothing.
      sections.forEachIndexed { relativePosition, section ->
        when (section.type) {
          SearchComponentListSectionTypeV2.NO_HEADER_AND_ACTION_PRODUCT_LIST_SECTION -> {
            // The cast relies on section.type matching the concrete class; a mismatch throws
            // ClassCastException.
            section as SearchComponentNoHeaderActionProductListSectionV2
            val itemOnClick: (Int, SearchProduct) -> Unit = { index, product ->
              onSectionItemContent(product, relativePosition, index)
            }
            // This key carries no position, so title and id alone must tell such sections apart. A
            // repeated key in one lazy grid throws.
            item(
              key = "${section.title.hashCode()}_${section.id}_${section.title}",
              span = { GridItemSpan(keySeed) },
            ) {
              SearchProductListSection(section, genderFilter, onProductClick)
            }
            // Product keys join section id, relativePosition and index. For example, "7_2_0" is
            // the first product of the section at index 2. A section id that repeats at another
            // position still gives unique keys.
            itemsIndexed(
              items = section.productList,
              key = { index, _ -> "${section.id}_${relativePosition}_$index" },
            ) { index, product ->
              SearchProductListItem(
                searchProduct = product,
                onClick = { itemOnClick(index, product) },
              )
            }
          }

          SearchComponentListSectionTypeV2.TAG_FLOW_LIST_SECTION -> {
            section as SearchComponentTagFlowListSectionV2
            // Adding relativePosition keeps the key unique when the same tag-flow section appears
            // twice.
            item(
              key = "${section.header.hashCode()}_${section.id}_${section.header.title}_relativePosition_$relativePosition",
              span = { GridItemSpan(keySeed) },
              contentType = ContentType.TAG_FLOW_LIST,
            ) {
              SearchTagFlowListSection(section, onActionClick, tagFlowContent)
            }
          }

          SearchComponentListSectionTypeV2.PRODUCT_LIST_SECTION -> {
            section as SearchComponentProductListSectionV2
            val itemOnClick: (Int, SearchProduct) -> Unit = { index, product ->
              onSectionItemContent(product, relativePosition, index)
            }
            item(
              key = "${section.header.hashCode()}_${section.id}",
              span = { GridItemSpan(keySeed) },
            ) {
              SearchGridProductListSection(section, onActionClick)
            }
            itemsIndexed(
              items = section.productList,
              key = { index, _ -> "${section.id}_${relativePosition}_$index" },
            ) { index, product ->
              SearchGridProductItem(
                searchProduct = product,
                onClick = { itemOnClick(index, product) },
              )
            }
          }

          SearchComponentListSectionTypeV2.RANKING_PRODUCT_LIST_SECTION -> {
            section as SearchComponentProductListSectionV2
            val itemOnClick: (Int, SearchProduct) -> Unit = { index, product ->
              onSectionItemContent(product, relativePosition, index)
            }
            // Without a key, this header is identified by its position in the grid.
            item(
              span = { GridItemSpan(keySeed) },
            ) {
              SearchGridRankingProductListSection(section, onActionClick)
            }
            // Ranks are one-based: the product at index 0 shows rank 1, while the click callback
            // still receives index 0.
            itemsIndexed(
              items = section.productList,
              key = { index, _ -> "${section.id}_${relativePosition}_$index" },
            ) { index, product ->
              SearchGridRankingProductItem(
                searchProduct = product,
                rank = index + 1,
                onClick = { itemOnClick(index, product) },
              )
            }
          }

          SearchComponentListSectionTypeV2.BANNER_SECTION -> {
            section as SearchComponentBannerSection
            // The key joins image URL and relativePosition, so two banners sharing an image at
            // different positions do not collide.
            item(
              key = "${section.banner.imageUrl}_relativePosition_$relativePosition",
              span = { GridItemSpan(keySeed) },
              contentType = ContentType.BANNER,
            ) {
              SearchHomeBannerItem(section, bannerContent)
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
