/*
 * Each function returns a lazy-list item lambda that draws one settings row through
 * LaboSectionView from a LaboUiState snapshot and then a divider; switch rows report the new value
 * to onCheckedChange, and the cache row reports taps to onClick.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

// The rows of LaboListLambda, one a row.

fun LaboAutoDownloadItem(state: LaboUiState, onCheckedChange: (Boolean) -> Unit): @Composable LazyItemScope.() -> Unit = {
    LaboSectionView(
        title = stringResource(id = R.string.bookshelf_auto_download),
        checked = state.autoDownload,
        onCheckedChange = onCheckedChange,
    )
    LaboItemDivider()
}

fun LaboWifiOnlyItem(state: LaboUiState, onCheckedChange: (Boolean) -> Unit): @Composable LazyItemScope.() -> Unit = {
    // The leading spacer indents the Wi-Fi row beneath the auto-download row.
    LaboSectionView(
        title = stringResource(id = R.string.bookshelf_auto_download_wifi),
        showLeadingSpacer = true,
        checked = state.onlyWifi,
        onCheckedChange = onCheckedChange,
    )
    LaboItemDivider()
}

/**
 * Unlike the other rows, this one takes the click handler before the state, so positional callers
 * must keep that order.
 */
fun LaboClearCacheItem(onClick: () -> Unit, state: LaboUiState): @Composable LazyItemScope.() -> Unit = {
    // With no onCheckedChange, this row shows the cache size text instead of a switch, and onClick
    // makes the whole row tappable.
    LaboSectionView(
        title = stringResource(id = R.string.clear_thumb_cache_title),
        onClick = onClick,
        cacheSize = state.cacheSize,
    )
    LaboItemDivider()
}

/**
 * The switch reflects disableViewerPagingAnimation; showLeadingSpacer is set to false explicitly,
 * unlike the auto-download row, which leaves it unset.
 */
fun LaboPagingAnimationItem(state: LaboUiState, onCheckedChange: (Boolean) -> Unit): @Composable LazyItemScope.() -> Unit = {
    LaboSectionView(
        title = stringResource(id = R.string.e_ink_disable_paging_animation),
        showLeadingSpacer = false,
        checked = state.disableViewerPagingAnimation,
        onCheckedChange = onCheckedChange,
    )
    LaboItemDivider()
}

/**
 * Each row ends with this divider, inset by common_side_margin on both sides, so it stops short of
 * the list's edges.
 */
@Composable
private fun LaboItemDivider() {
    MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
}
