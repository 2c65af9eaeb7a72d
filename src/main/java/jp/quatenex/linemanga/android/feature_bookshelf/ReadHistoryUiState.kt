/*
 * Holds the read-history UI state as one immutable data class: loading and refresh flags, the read
 * product list with its sort and hit count, items picked for deletion, recommendations, pending
 * events, campaign data and tag flags. Every field has a default, so it builds with no arguments
 * and changes come via copy.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

/**
 * readProductList is the only list defaulting to null rather than empty, so readers must handle
 * null separately.
 */
@Stable
data class ReadHistoryUiState(
    val isLoading: Boolean = false,
    val isPullToRefreshing: Boolean = false,
    val readProductList: List<ReadProduct>? = null,
    val deleteItemList: List<ReadProduct> = listOf(),
    val sort: ReadHistoryOrdering = ReadHistoryOrdering.LAST_READ,
    val productListHitCount: Int = 0,
    val recommendData: BookshelfRecommendComponentData? = null,
    val recommendedListToShow: List<BookshelfRecommendItem> = listOf(),
    val events: List<ReadHistoryEvent> = listOf(),

    val zeroPass: ZeroPass? = null,
    val bookWithCampaignList2: List<BookWithCampaign2> = listOf(),

    val searchTagStateList: List<SearchResultTagState> = listOf(),
    val editMode : Boolean = false,
    val tagListVisible : Boolean = false,
    val canClearTagSelections: Boolean = false,
    val needExtraSpace: Boolean = false
)
