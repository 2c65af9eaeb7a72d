/*
 * Lays out the periodic-subscription list header by delegating to
 * purchasedByIntegratedIdListHeader, using the common side margin as horizontal padding.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

/**
 * 定期購読一覧ヘッダー部分をレイアウトする。
 */
@Composable
internal fun LazyItemScope.PeriodicHeaderItem(
    editMode: Boolean,
    selectAllChecked: Boolean,
    bookListVisible: Boolean,
    header: PurchasedByIntegratedIdListHeader,
) {
    // The edit, select-all and visibility flags pass through unchanged; only the padding and
    // showIcons = true are fixed here.
    purchasedByIntegratedIdListHeader(
        editMode = editMode,
        selectAllChecked = selectAllChecked,
        bookListVisible = bookListVisible,
        horizontalPadding = dimensionResource(R.dimen.common_side_margin),
        showIcons = true,
        header = header
    )
}
