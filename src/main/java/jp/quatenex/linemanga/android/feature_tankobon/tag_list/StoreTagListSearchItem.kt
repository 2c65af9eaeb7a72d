/*
 * Places the store tag list header as a lazy list item, passing the UI state, the text change
 * callback and the tag click callback straight to StoreTagListHeader.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.repository.StoreTagListType

@Composable
fun LazyItemScope.StoreTagListSearchItem(
    uiState: StoreTagListViewModel.StoreTagListUiState,
    onTextChanged: (String) -> Unit,
    onTagClick: (StoreTagListType, String, String) -> Unit
) {
    StoreTagListHeader(uiState, onTextChanged, onTagClick)
}
