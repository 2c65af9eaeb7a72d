/*
 * Holds the subscriptions screen's whole state as one immutable value whose fields all have
 * defaults, so a bare constructor call gives a not-loading, non-editing state sorted by LAST_READ.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Stable

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

@Stable
data class SubscriptionsUiState(
    val isLoading: Boolean = false,
    val isPullToRefreshing: Boolean = false,
    val readProductList: List<ReadProduct>? = null,
    val deleteItemList: List<ReadProduct> = emptyList(),
    val sort: SubscriptionsOrdering = SubscriptionsOrdering.LAST_READ,
    val productListHitCount: Int = 0,
    val recommendData: BookshelfRecommendComponentData? = null,
    val recommendedListToShow: List<BookshelfRecommendItem> = emptyList(),
    val events: List<SubscriptionsEvent> = emptyList(),

    val zeroPass: ZeroPass? = null,
    val bookWithCampaignList: List<BookWithCampaign> = emptyList(),
    val searchTagStateList: List<SearchResultTagState> = emptyList(),

    val editMode: Boolean = false,
    val tagListVisible: Boolean = false,
    val canClearTagSelections: Boolean = false,
    val needExtraSpace: Boolean = false,
)
