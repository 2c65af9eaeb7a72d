// List pieces under the names the screens use: dividers, a load-more footer that asks for the next page when shown, a retry footer.
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun Divider(modifier: Modifier = Modifier) = MangaDivider(modifier = modifier)

@Composable
fun ListDivider(modifier: Modifier = Modifier) = MangaDivider(modifier = modifier)

/** Shown at the end of a list: asks once for the next page and shows the paging spinner meanwhile. */
@Composable
fun LoadMoreItem(onLoadMore: () -> Unit) {
    LaunchedEffect(Unit) { onLoadMore() }
    PagingProgressBar()
}

@Composable
fun invokeAndShowProgress(onClick: () -> Unit) = LoadMoreItem(onLoadMore = onClick)

/** Footer after a failed page load: tapping it tries again. */
@Composable
fun RetryFooter(onRetry: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .debouncingOnClick(onRetry, true)
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        LMText(
            text = stringResource(R.string.retry),
            color = MangaText_12,
            fontSize = 14.dp.dpToSp(),
        )
    }
}

@Composable
@JvmName("invokeAndShowProgressOf")
fun (() -> Unit).invokeAndShowProgress() = LoadMoreItem(onLoadMore = this)
