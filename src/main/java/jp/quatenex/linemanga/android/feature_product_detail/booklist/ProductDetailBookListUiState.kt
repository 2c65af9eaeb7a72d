/*
 * Holds one snapshot of the product detail book list screen: the loading flag, purchased books,
 * sort order, product, book info, tab, distribution and campaign data, and pending UI events. The
 * defaults describe an empty, not-loading state sorted by volume, so the screen can render before
 * any data arrives.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.product_detail.BookSortType
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookInfo
import jp.quatenex.linemanga.android.data.product_detail.PurchasedBook

@Immutable
data class ProductDetailBookListUiState(
  val isLoading: Boolean = false,
  val purchasedBookList: List<PurchasedBook?> = listOf(),
  val integratedProductId: IntegratedProductId = IntegratedProductId(),
  val sort: BookSortType = BookSortType.VOLUME,
  val product: Product? = null,
  val productDetailBookInfo: ProductDetailBookInfo? = null,
  val tabsStatus: TabsStatus? = null,
  val integratedProductDistributionStatus: IntegratedProductDistributionStatus? = null,
  val promotionCampaignInfo: PromotionCampaignInfo? = null,
  val events: List<ProductDetailBookListUiEvent> = listOf(),
)
