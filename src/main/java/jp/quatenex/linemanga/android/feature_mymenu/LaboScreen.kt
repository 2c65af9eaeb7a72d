/*
 * Renders a settings screen that reads its state from LaboViewModel and shows at most one dialog
 * at a time, taken from the state's event list. LaboScreen collects uiState, builds a dialog for
 * the first queued event only, and passes ViewModel method references down to LaboView. LaboView
 * stacks a header above a lazy list whose items come from LaboListLambda, and LaboSectionView
 * draws one row holding either a switch or a cache-size label. Dialog callbacks hand the shown
 * event back to removeEvent, so which event appears next depends on the list the ViewModel
 * publishes afterwards.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitch
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun LaboScreen(
    model: LaboViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
) {
    // LaboUiState() is the initial value, so the first composition has an empty state to draw
    // before the flow emits.
    val uiState by model.uiState.collectAsStateWithLifecycle(LaboUiState())
    // The scope belongs to this composition and is passed to the dialogs that accept a
    // coroutineScope.
    val coroutine = rememberCoroutineScope()

    // Only the head of events is handled; later events wait until it leaves the list, and an empty
    // list shows no dialog.
    uiState.events.firstOrNull()?.also { event ->
        when (event) {
            is LaboEvent.ShowBookshelfAutoDownloadDialog -> {
                // remember gives each branch its own slot that survives recomposition.
                val state = remember { mutableStateOf(true) }
                // Setting the flag back to true on every recomposition keeps the dialog open while
                // this event is still first, even if the dialog had set it to false.
                state.value = true
                DefaultDialog(
                    isOpen = state,
                    title = stringResource(R.string.bookshelf_auto_download),
                    message = stringResource(R.string.bookshelf_auto_download_description),
                    negativeText = stringResource(R.string.lm_ok),
                    onPositiveClick = {
                        model.removeEvent(event)
                    },
                    coroutineScope = coroutine,
                )
            }
            is LaboEvent.ShowCacheClearDialog -> {
                val state = remember { mutableStateOf(true) }
                state.value = true
                // Cancel removes the event, while OK calls clearCachePermitted and does not call
                // removeEvent here.
                DefaultDialog(
                    isOpen = state,
                    message = stringResource(R.string.clear_thumb_cache_delete_confirm),
                    positiveText = stringResource(R.string.cancel),
                    negativeText = stringResource(R.string.lm_ok),
                    onPositiveClick = {
                        model.removeEvent(event)
                    },
                    onNegativeClick = { model.clearCachePermitted() },
                    coroutineScope = coroutine,
                )
            }
            is LaboEvent.CacheClearResult -> {
                // Success shows a single-button notice without a coroutineScope; failure offers
                // Cancel or Retry.
                if (event.success) {
                    val state = remember { mutableStateOf(true) }
                    state.value = true
                    DefaultDialog(
                        isOpen = state,
                        message = stringResource(R.string.clear_thumb_cache_delete_success),
                        onPositiveClick = {
                            model.removeEvent(event)
                        },
                    )
                } else {
                    val state = remember { mutableStateOf(true) }
                    state.value = true
                    // Retry calls clearCache directly and does not call removeEvent for this
                    // failure event.
                    DefaultDialog(
                        isOpen = state,
                        message = stringResource(R.string.clear_thumb_cache_delete_fail),
                        positiveText = stringResource(R.string.cancel),
                        negativeText = stringResource(R.string.lm_retry),
                        onPositiveClick = {
                            model.removeEvent(event)
                        },
                        onNegativeClick = {
                            model.clearCache()
                        },
                        coroutineScope = coroutine,
                    )
                }
            }
        }
    }

    // The method references are bound to this model instance, which keeps LaboView unaware of the
    // ViewModel.
    LaboView(
        state = uiState,
        onAutoDownloadChange = model::onAutoDownloadChange,
        onWifiOnlyChange = model::onWiFiOnlyChange,
        onClearCacheClick = model::onClearCacheClick,
        onDisablePagingAnimationChange = model::onDisablePagingAnimationChange,
        onBackButtonClick = onBackButtonClick,
    )
}

@Composable
fun LaboView(
    state: LaboUiState,
    onAutoDownloadChange: (Boolean) -> Unit,
    onWifiOnlyChange: (Boolean) -> Unit,
    onClearCacheClick: () -> Unit,
    onDisablePagingAnimationChange: (Boolean) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // The top-start column puts the header above the list and aligns both to the leading edge.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(stringResource(id = R.string.labo), onBackButtonClick)

        // LaboListLambda turns the state and callbacks into the LazyColumn content, so rows are
        // built from this same state snapshot.
        LazyColumn(
            content = LaboListLambda(
                state,
                onAutoDownloadChange,
                onWifiOnlyChange,
                onClearCacheClick,
                onDisablePagingAnimationChange,
            )
        )
    }
}

/**
 * A null onCheckedChange switches the row into label mode, where checked is ignored; a null
 * onClick disables the row's click.
 */
@Composable
internal fun LaboSectionView(
    title: String,
    showLeadingSpacer: Boolean = false,
    checked: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    cacheSize: Int = 0,
) {
    // The click modifier comes before padding, so the clickable area includes the side margins,
    // and the row height is fixed to menu_button_height.
    Row(
        modifier = Modifier
            .debouncingOnClick(onClick = {
                onClick?.invoke()
            }, enabled = (onClick != null))
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.menu_button_height)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The extra leading margin indents the row, for example to nest it under another row.
        if (showLeadingSpacer) {
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.common_side_margin)))
        }
        // As the only weighted child, the title takes all leftover width and pushes the switch or
        // label to the trailing edge.
        LMText(
            text = title,
            modifier = Modifier.weight(2f),
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(id = R.dimen.menu_list_button_title_text_size)),
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.common_side_margin)))

        // Switch rows show a toggle; the cache row shows the current cache size instead
        if(onCheckedChange == null) {
            // cacheSize is the format argument of the string resource, so a value of 12 is placed
            // into that resource's text as 12.
            LMText(
                text = stringResource(id = R.string.clear_thumb_cache_size, cacheSize),
                color = MangaText_03,
                fontSize = dpToSp(dimensionResource(id = R.dimen.menu_list_button_title_text_size)),
            )
        }
        else {
            // The switch shows checked and reports changes only through onCheckedChange,
            // separately from the row's onClick.
            MangaSwitch(
                checked = checked,
                onCheckedChange =
                onCheckedChange,
            )
        }
    }
}
