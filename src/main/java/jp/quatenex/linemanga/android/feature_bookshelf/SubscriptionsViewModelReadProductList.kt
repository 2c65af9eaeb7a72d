package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SubscriptionsViewModel.readProductList(
    serializedCategoryList: List<String>,
    reset: Boolean,
    append: Boolean,
) = viewModelScope.launch {
    // Continues from continuationCursor; reset forces the fetch.
    withErrorHandling(
        repository.fetchSubscriptions(
            isRead = false,
            cursor = continuationCursor,
            selectedCategoryIds = serializedCategoryList,
            orderId = uiState.value.sort,
            forced = reset,
        )
    )
        .collect(ReadProductListCollector(this@readProductList, append))
}
