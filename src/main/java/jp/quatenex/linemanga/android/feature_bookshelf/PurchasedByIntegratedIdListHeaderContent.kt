package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

/**
 * Header row above the book grid. The mode buttons are disabled while the list loads; in edit mode
 * the row shows the add link instead. [downloadId] goes to the download button.
 */
@Composable
fun PurchasedByIntegratedIdListHeader.Content(
    isSeriesMode: Boolean,
    isLoading: Boolean,
    isEditing: Boolean,
    downloadId: Int,
) {
    PurchasedByIntegratedIdListHeader(
        isSeriesMode = isSeriesMode,
        isAddButtonMode = isEditing,
        isModeSwitchEnabled = !isLoading,
        startPadding = dimensionResource(R.dimen.common_side_margin),
        isEditing = isEditing,
        listener = this,
        downloadId = downloadId,
    )
}
