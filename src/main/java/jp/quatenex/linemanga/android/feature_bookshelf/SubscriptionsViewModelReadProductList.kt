package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SubscriptionsViewModel.readProductList(
    serializedCategoryList: List<String>,
    reset: Boolean,
    append: Boolean,
) {
    // The view model's member does the fetch (members take precedence over this extension): a
    // reset restarts from the first page, otherwise the next page is appended.
    readProductList(displayTagIds = serializedCategoryList, clearList = reset)
}
