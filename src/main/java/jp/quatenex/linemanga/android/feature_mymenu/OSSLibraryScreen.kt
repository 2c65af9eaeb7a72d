/*
 * Renders the open-source license screen and the dialogs it opens, driven by the state held in
 * OSSLibraryViewModel. OSSLibraryScreen collects the UI state, draws the library list through
 * OSSLibraryView, and sends item taps to model.fetchDetail. It reads one event at a time from the
 * front of the events queue and shows an error, a license text dialog or a Publus list dialog for
 * it. Each event is removed through model.removeEvent once it is handled or its dialog is
 * dismissed, so the next queued event can be shown. Both dialogs share the flag passed in as show.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.text.Spanned
import android.widget.TextView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import app.callbacks4.ListItemsBuilder
import app.home.ListItemLambda
import jp.quatenex.linemanga.android.data.license.OSSLibrary
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightDialogButtonBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightDialogBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightDialogButtonText
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.simpleVerticalScrollbar
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Full-width close button shared by both dialogs; the tap goes through debouncingOnClick, and the
 * label size is a dp dimension converted to sp with dpToSp.
 */
@Composable
fun DialogCloseBtn(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .debouncingOnClick(onClick)
            .height(dimensionResource(jp.quatenex.linemanga.android.ui_core.R.dimen.default_dialog_button_height))
            .fillMaxWidth()
            .background(LightDialogButtonBackground),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        LMText(
            stringResource(R.string.lm_close),
            color = LightDialogButtonText,
            fontSize = dimensionResource(R.dimen.default_dialog_button_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows a license text as HTML in a TextView. When show is false it calls onDismiss and draws
 * nothing. The dialog's dismiss request (back press or outside tap) only clears the flag, so
 * onDismiss runs on the next composition that sees it false.
 */
@Composable
fun LicenseDetailDialog(show: MutableState<Boolean>, content: String, onDismiss: () -> Unit) {
    if (!show.value) {
        onDismiss.invoke()
        return
    }
    Dialog({ show.value = false }) {
        // Newlines become <br> because HTML parsing collapses raw newlines into spaces. For
        // example, "MIT\nCopyright" renders on two lines. Flag 0 is HtmlCompat's legacy mode.
        val spannableString: Spanned =
            HtmlCompat.fromHtml(
                content.replace("\n", "<br>"),
                0,
            )
        val ctx = LocalContext.current
        Surface(
            modifier = Modifier
                .width(dimensionResource(R.dimen.default_dialog_width))
                .background(LightDialogBackground),
            shape = RoundedCornerShape(2.dp)
        ) {
            Column(
                modifier = Modifier
                    .background(LightDialogBackground)
            ) {
                // The factory builds the TextView once. The update block sets the parsed text
                // again on each recomposition that reads a new spannableString.
                AndroidView(
                    factory = {
                        TextView(ctx)
                    }, update = {
                        it.text = spannableString
                    },
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.default_dialog_text_margin_side),
                            vertical = 24.dp
                        )
                        .heightIn(min = 10.dp, max = LocalConfiguration.current.screenHeightDp.dp / 2)
                        .verticalScroll(rememberScrollState())
                )
                // The close button calls onDismiss directly without clearing show. Removing the
                // event in the caller is what takes the dialog away.
                DialogCloseBtn {
                    onDismiss.invoke()
                }
            }
        }
    }
}

/**
 * Entry composable for the license screen; the default model comes from viewModel(), scoped to the
 * current owner.
 */
@Composable
fun OSSLibraryScreen(
    model: OSSLibraryViewModel = viewModel(),
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // Until the flow emits, a default OSSLibraryUiState() is used.
    val uiState by model.uiState.collectAsStateWithLifecycle(OSSLibraryUiState())

    // 다이얼로그 로직 제어 (Flag)
    val showDialog = remember { mutableStateOf(false) }

    // Only the first queued event is handled per composition. Later events wait until it is
    // removed.
    uiState.events.firstOrNull()?.let {
        when (it) {
            is OSSLibraryEvent.Error -> {
                // The error is passed on and removed right away, so it is reported only once.
                onError.invoke(it.throwable)
                model.removeEvent(it)
            }

            is OSSLibraryEvent.OpenLibraryDetail -> {
                // The flag is set during composition each time this event is at the head of the
                // queue, so the dialog is shown again as long as the event stays queued.
                showDialog.value = true
                LicenseDetailDialog(
                    show = showDialog,
                    content = it.detail,
                    onDismiss = {
                        model.removeEvent(it)
                    }
                )
            }

            is OSSLibraryEvent.OpenPublusLicenseDetail -> {
                showDialog.value = true
                PublusDialog(
                    show = showDialog,
                    list = it.list,
                    onDismiss = {
                        model.removeEvent(it)
                    }
                )
            }
        }
    }

    // The list is always drawn. Item taps go straight to fetchDetail in the view model.
    OSSLibraryView(
        uiState.list,
        onItemClick = model::fetchDetail,
        onBackButtonClick = onBackButtonClick
    )
    // The loading indicator is emitted after the list only while isLoading is true.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
fun OSSLibraryView(
    list: List<OSSLibrary>,
    onItemClick: (OSSLibrary) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // One list state is passed to both the scrollbar modifier and the LazyColumn, so the scrollbar
    // follows the list's scroll position.
    val lazyListState = rememberLazyListState()
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        SimpleHeader(
            stringResource(R.string.license),
            onBackClick = onBackButtonClick
        )

        // weight(1f) gives the list all the height left below the header. Each clicked item is
        // cast back to OSSLibrary before it is passed to onItemClick.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .simpleVerticalScrollbar(lazyListState),
            state = lazyListState,
            content = ListItemLambda(list, 2) { onItemClick(it as OSSLibrary) },
        )
    }
}

/**
 * Same show and dismiss contract as LicenseDetailDialog, but it lists plain strings instead of one
 * HTML text.
 */
@Composable
fun PublusDialog(show: MutableState<Boolean>, list: List<String>, onDismiss: () -> Unit) {
    if (!show.value) {
        onDismiss.invoke()
        return
    }
    Dialog({ show.value = false }) {
        Surface(
            modifier = Modifier
                .width(dimensionResource(R.dimen.default_dialog_width))
                .background(LightDialogBackground),
            shape = RoundedCornerShape(2.dp)
        ) {
            Column(
                modifier = Modifier
                    .background(LightDialogBackground)
            ) {
                // Unlike the license dialog, whose height is only capped, this list always takes
                // exactly half the screen height, whatever the number of items.
                LazyColumn(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.default_dialog_text_margin_side),
                            vertical = 24.dp
                        )
                        .height(LocalConfiguration.current.screenHeightDp.dp / 2),
                    content = ListItemsBuilder(list, 1)
                )
                DialogCloseBtn {
                    onDismiss.invoke()
                }
            }
        }
    }
}
