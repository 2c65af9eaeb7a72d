/*
 * Renders the Labo settings screen in Compose. LaboScreen collects LaboViewModel's uiState and
 * shows a dialog for the first queued event. It also builds the callbacks that write preferences,
 * update mutableUiState and queue events. LaboView only lays out a header and a lazy list of rows
 * from a LaboUiState. LaboSectionView draws each row with either a switch or a cache-size label.
 * Events act as a queue: only the head is shown, and a dialog's onDismiss calls removeEvent so the
 * next event can appear.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.update

import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.highlightedText
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryText
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.ListDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitch
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun LaboScreen(
    model: LaboViewModel = viewModel(),
    onBackButtonClick: () -> Unit
) {
    // Until the flow first emits, a default LaboUiState() is used, so the first frame draws the
    // default switch states and cache size.
    val state by model.uiState.collectAsStateWithLifecycle(LaboUiState())
    val scope = rememberCoroutineScope()
    // Only the head of the event list is handled; later events wait until removeEvent drops the
    // current one. An empty list gives null, which falls to the empty else branch, so no dialog is
    // drawn.
    when (val event = state.events.firstOrNull()) {
        is LaboEvent.ShowBookshelfAutoDownloadDialog -> {
            // The dialog is shown again as long as its event is the current one
            val showDialog = remember { mutableStateOf(true) }
            showDialog.value = true
            DefaultDialog(
                showDialog,
                title = stringResource(R.string.bookshelf_auto_download),
                message = stringResource(R.string.bookshelf_auto_download_description),
                positiveText = stringResource(R.string.ok),
                onDismiss = remember(model, event) { { model.removeEvent(event) } },
                coroutineScope = scope
            )
        }

        is LaboEvent.ShowCacheClearDialog -> {
            // The confirm dialog's positive button starts clearThumbCache. The outcome is expected
            // back as a CacheClearResult event, which this when block renders on a later
            // recomposition.
            val showDialog = remember { mutableStateOf(true) }
            showDialog.value = true
            DefaultDialog(
                showDialog,
                message = stringResource(R.string.clear_thumb_cache_delete_confirm),
                negativeText = stringResource(R.string.cancel),
                positiveText = stringResource(R.string.lm_yes),
                onDismiss = remember(model, event) { { model.removeEvent(event) } },
                onPositiveClick = remember(model) { { model.clearThumbCache() } },
                coroutineScope = scope
            )
        }

        is LaboEvent.CacheClearResult ->
            if (event.success) {
                // On success only an informational message is shown, with no buttons text or
                // coroutineScope passed. The user just dismisses it, which removes the event.
                val showDialog = remember { mutableStateOf(true) }
                showDialog.value = true
                DefaultDialog(
                    showDialog,
                    message = stringResource(R.string.clear_thumb_cache_delete_success),
                    onDismiss = remember(model, event) { { model.removeEvent(event) } }
                )
            } else {
                // On failure the dialog offers a retry that calls clearThumbCache again, exactly
                // as the confirm dialog's positive button does.
                val showDialog = remember { mutableStateOf(true) }
                showDialog.value = true
                DefaultDialog(
                    showDialog,
                    message = stringResource(R.string.clear_thumb_cache_delete_fail),
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.lm_retry),
                    onDismiss = remember(model, event) { { model.removeEvent(event) } },
                    onPositiveClick = remember(model) { { model.clearThumbCache() } },
                    coroutineScope = scope
                )
            }

        else -> {
        }
    }
    // LaboView holds no state of its own. Every change to settings or events flows back through
    // these lambdas to the view model.
    LaboView(
        state = state,
        onAutoDownloadChange = remember(model) {
            { enabled ->
                model.prefUtils.setIsAutoDownloadBook(enabled)
                // The preference is persisted first, then the UI state is updated directly rather
                // than reloaded. This makes the switch and the dependent Wi-Fi row react
                // immediately.
                model.mutableUiState.update { it.copy(autoDownload = enabled) }
                // The explanatory dialog is queued only when auto download is turned on; switching
                // it off queues nothing.
                if (enabled) {
                    model.addEvent(LaboEvent.ShowBookshelfAutoDownloadDialog)
                }
            }
        },
        onWifiChange = remember(model) {
            { enabled ->
                model.prefUtils.setIsAutoDownloadBookForWifi(enabled)
                // The Wi-Fi toggle persists and updates state but queues no event, so no dialog
                // follows it.
                model.mutableUiState.update { it.copy(onlyWifi = enabled) }
            }
        },
        onClearCacheClick = remember(model) { { model.addEvent(LaboEvent.ShowCacheClearDialog) } },
        onBackButtonClick = remember(onBackButtonClick) { { onBackButtonClick() } }
    )
}

@Composable
fun LaboView(
    state: LaboUiState,
    onAutoDownloadChange: (Boolean) -> Unit,
    onWifiChange: (Boolean) -> Unit,
    onClearCacheClick: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top) {
        SimpleHeader(
            title = stringResource(R.string.labo),
            onBackClick = onBackButtonClick
        )
        // Each item pairs a row with a divider inset by the common side margin.
        LazyColumn {
            item {
                LaboSectionView(
                    title = stringResource(R.string.bookshelf_auto_download),
                    checked = state.autoDownload,
                    onCheckedChange = remember(onAutoDownloadChange) { { onAutoDownloadChange(it) } }
                )
                ListDivider(Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
            }
            // The Wi-Fi row exists only while auto download is on. Turning it off hides the row
            // but leaves onlyWifi unchanged in the state and preferences.
            if (state.autoDownload) {
                item {
                    LaboSectionView(
                        title = stringResource(R.string.bookshelf_auto_download_wifi),
                        withIndent = true,
                        checked = state.onlyWifi,
                        onCheckedChange = remember(onWifiChange) { { onWifiChange(it) } }
                    )
                    ListDivider(Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
                }
            }
            item {
                // No onCheckedChange is passed here, so LaboSectionView shows the cache size text
                // instead of a switch. The row is tappable because onClick is set.
                LaboSectionView(
                    title = stringResource(R.string.clear_thumb_cache_title),
                    onClick = remember(onClearCacheClick) { { onClearCacheClick() } },
                    count = state.cacheSize
                )
                ListDivider(Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
            }
        }
    }
}

/**
 * Whether a row shows a switch or the count label depends only on onCheckedChange being null. The
 * checked value is ignored for label rows, and count is ignored for switch rows.
 */
@Composable
fun LaboSectionView(
    title: String,
    withIndent: Boolean = false,
    checked: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    count: Int = 0
) {
    // clickable is disabled when onClick is null, so switch rows get no ripple or tap handling on
    // the whole row. Because clickable comes before padding, the tappable area includes the side
    // margins.
    Row(
        modifier = Modifier
            .clickable(
                enabled = onClick != null,
                onClick = remember(onClick) { { onClick?.invoke() } }
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.common_side_margin)
            )
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.menu_button_height)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (withIndent) {
            // An indented row gets an extra side-margin-wide gap before its title, placing it
            // visually under the row above it.
            Spacer(Modifier.width(dimensionResource(id = R.dimen.common_side_margin)))
        }
        Text(
            text = title,
            color = primaryText(),
            fontSize = dimensionResource(id = R.dimen.menu_list_button_title_text_size).dpToSp()
        )
        // This is the only weighted child in the Row, so it takes all remaining width and pushes
        // the trailing label or switch to the end edge.
        Spacer(modifier = Modifier.weight(2f))
        if (onCheckedChange == null) {
            // count is passed as the format argument of the clear_thumb_cache_size string, for
            // example cacheSize 0 fills that placeholder with 0.
            Text(
                text = stringResource(id = R.string.clear_thumb_cache_size, count),
                color = highlightedText(),
                fontSize = dimensionResource(id = R.dimen.menu_list_button_title_text_size).dpToSp()
            )
        } else {
            // The switch shows the caller's checked value and reports the new value through
            // onCheckedChange. The screen then persists it and updates the state that flows back
            // in here.
            MangaSwitch(
                checked = checked,
                onCheckedChange = remember(onCheckedChange) { { onCheckedChange(it) } }
            )
        }
    }
}
