/*
 * Builds the bookshelf settings screen. BookshelfMenuScreen collects the view model's UI state,
 * turns any pending event into an error callback or a confirmation dialog, logs analytics on each
 * resume, and hands the state and remembered callbacks to BookshelfMenuView. BookshelfMenuView
 * lays out a header, a lazy list of menu rows and a background filler, and SectionContentView
 * draws each row with either an arrow or a switch. Events form a queue inside the state: only the
 * head is shown, and each branch must remove it through the view model before the next one can
 * appear.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.rememberCoroutineScope
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitch
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import app.bookshelf.log.SeriesScreenEventLogger
import app.feature.userreport.CallbackForwarder
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The navigate callbacks and getScreenSource come from the caller. The model defaults to the view
 * model that viewModel() scopes to the current owner.
 */
@Composable
fun BookshelfMenuScreen(
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    model: BookshelfMenuViewModel = viewModel(),
    navigateDownload: () -> Unit,
    navigateBackup: () -> Unit,
    navigateRefresh: () -> Unit,
    navigateWishlist: () -> Unit,
    getScreenSource: () -> ScreenSource
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so the events and settings read below come from the latest state emitted while the
    // screen was active.
    val menuUiState = model.state.collectAsStateWithLifecycle()
    // One open flag is shared by whichever dialog is current, and DefaultDialog receives it as
    // state.
    val isShowDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Only the first queued event is handled per composition. Once removeEvent drops it,
    // recomposition brings the next event forward. An event left in the list is shown again on
    // every recomposition.
    menuUiState.value.events.firstOrNull()?.let { event ->
        when (event) {
            is BookshelfMenuEvent.Error -> {
                // Errors are forwarded and removed at once, during composition, so an error never
                // stays at the head of the queue.
                onError(event.throwable)
                model.removeEvent(event)
            }
            is BookshelfMenuEvent.ShowBookshelfStreamModeDialog -> {
                // This flag is set on each composition while this event is at the head, so the
                // dialog stays open until the event is removed.
                isShowDialog.value=true
                // event.checked picks the message: true shows bookshelf_new_mode_confirm and false
                // shows bookshelf_old_mode_confirm.
                val string = stringResource(
                    id = if (event.checked) R.string.bookshelf_new_mode_confirm else R.string.bookshelf_old_mode_confirm
                )
                val confirmMessage = stringResource(id = R.string.lm_yes)
                val cancelMessage = stringResource(id = R.string.cancel)
                // Confirming applies the mode with the same checked value and then removes the
                // event. Dismissing removes the event without changing the mode.
                DefaultDialog(
                    isOpen = isShowDialog,
                    message = string,
                    negativeText = cancelMessage,
                    positiveText = confirmMessage,
                    onDismiss = { model.removeEvent(event) },
                    onPositiveClick = {
                        model.setBookshelfStreamMode(event.checked)
                        model.removeEvent(event)
                    },
                    coroutineScope = scope,
                )
            }
            is BookshelfMenuEvent.ShowSeriesViewSummaryDialog -> {
                isShowDialog.value=true
                val string = stringResource(id = R.string.bookshelf_init_series_list_confirm)
                val confirmMessage = stringResource(id = R.string.lm_update)
                val cancelMessage = stringResource(id = R.string.cancel)
                // Confirming calls initSeriesListAndUpdateSeriesViewSummaryIsTrue, and dismissing
                // removes the event.
                DefaultDialog(
                    isOpen = isShowDialog,
                    message = string,
                    negativeText = cancelMessage,
                    positiveText = confirmMessage,
                    onDismiss = { model.removeEvent(event) },
                    onPositiveClick = { model.initSeriesListAndUpdateSeriesViewSummaryIsTrue() },
                    coroutineScope = scope,
                )
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // Each ON_RESUME launches a logging coroutine in a scope tied to this composition. If the
    // screen leaves composition during the delay, the scope is cancelled and that pending log is
    // dropped.
    ObserveLifecycleEvent { lifecycleEvent ->
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            coroutineScope.launch { logBookshelfSettings(getScreenSource, menuUiState) }
        }
    }

    // These lambdas are remembered per model, which keeps their identity stable across
    // recompositions so the keyed remember in BookshelfMenuView does not rebuild the list because
    // of them. Stream mode and series view changes go to request methods, while the purchase
    // setting is set directly.
    val funOnChangeOpenViewerAfterStoreBookPurchaseCheck: (Boolean) -> Unit =
        remember(model) { { model.setOpenViewerAfterStoreBookPurchase(it) } }
    val funOnChangeBookshelfStreamMode: (Boolean) -> Unit =
        remember(model) { { model.requestBookshelfStreamMode(it) } }

    val funOnChangeSeriesViewSummary: (Boolean) -> Unit =
        remember(model) { { model.requestSeriesViewSummary(it) } }

    BookshelfMenuView(
            onBackButtonClick = onBackButtonClick,
            uiState = menuUiState.value,
            onChangeOpenViewerAfterStoreBookPurchaseCheck = funOnChangeOpenViewerAfterStoreBookPurchaseCheck,
            onChangeBookshelfStreamMode = funOnChangeBookshelfStreamMode,
            onChangeSeriesViewSummary = funOnChangeSeriesViewSummary,
            navigateDownload = navigateDownload,
            navigateBackup = remember(model, navigateBackup) {
                {
                    // The preference flag is written on every tap of the backup row, before
                    // navigating.
                    model.prefUtils.putBoolean("PREF_KEY_IS_BACKUP_SHOWED", true)
                    navigateBackup()
                }
            },
            navigateRefresh = navigateRefresh,
            navigateWishlist = navigateWishlist,
        )
}

/**
 * Stateless layout: all data arrives in uiState and all actions arrive as callbacks, so it can be
 * driven without a view model.
 */
@Composable
fun BookshelfMenuView(
    onBackButtonClick: () -> Unit,
    uiState: BookshelfMenuUiState,
    onChangeOpenViewerAfterStoreBookPurchaseCheck: (isChecked: Boolean) -> Unit,
    onChangeBookshelfStreamMode: (isChecked: Boolean) -> Unit,
    onChangeSeriesViewSummary: (isChecked: Boolean) -> Unit,
    navigateDownload: () -> Unit,
    navigateBackup: () -> Unit,
    navigateRefresh: () -> Unit,
    navigateWishlist: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(
            title = stringResource(id = R.string.bookshelf_setting_title),
            onBackClick = onBackButtonClick
        )

        // The list content lambda is remembered with uiState and every callback as keys, so it is
        // rebuilt only when one of them changes. Callbacks that change identity on each
        // recomposition would rebuild it every time.
        LazyColumn(
            content = remember(
                navigateDownload,
                uiState,
                onChangeSeriesViewSummary,
                onChangeBookshelfStreamMode,
                onChangeOpenViewerAfterStoreBookPurchaseCheck,
                navigateBackup,
                navigateRefresh,
                navigateWishlist
            ) {
                BookshelfMenuLazyListContent(
                    navigateDownloadScreen = navigateDownload,
                    uiState = uiState,
                    onChangeSeriesViewSummary = onChangeSeriesViewSummary,
                    onChangeBookshelfStreamMode = onChangeBookshelfStreamMode,
                    onChangeOpenViewerAfterStoreBookPurchaseCheck = onChangeOpenViewerAfterStoreBookPurchaseCheck,
                    navigateBackupScreen = navigateBackup,
                    navigateRefreshScreen = navigateRefresh,
                    navigateWishlistScreen = navigateWishlist
                )
            }
        )

        // weight(1f) makes this box take whatever column height is left below the header and the
        // list, and fills that space with MangaBg_02.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(MangaBg_02)
        )
    }
}

/**
 * onCheckedChange picks the trailing widget: null gives an arrow image, and non-null gives a
 * switch. The row tap works only when onClick is non-null, and isEnabled affects only the switch.
 */
@Composable
fun SectionContentView(
    modifier: Modifier = Modifier,
    title: String,
    isNew: Boolean = false,
    isChecked: Boolean = false,
    onCheckedChange: ((isChecked: Boolean) -> Unit)? = null,
    isEnabled:Boolean=true,
    onClick: (() -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .debouncingOnClick({ onClick?.invoke() }, onClick != null)
                .background(MangaBg_01_2)
                .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.menu_button_height)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LMText(
                text = title,
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.setting_title_text_size).dpToSp()
            )
            // The badge sits 4 dp after the title and appears only when isNew is true.
            if (isNew) {
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(id = R.drawable.icon_newbadge_small),
                    contentDescription = "icon new"
                )
            }
            // This spacer is the only weighted child in the row, so it takes all free width and
            // pushes the arrow or switch to the end edge. The exact weight value has no effect
            // here.
            Spacer(modifier = Modifier.weight(2f))
            if (onCheckedChange == null) {
                Image(
                    painter = painterResource(id = R.drawable.mymenu_arrow),
                    contentDescription = "icon arrow"
                )
            } else {
                MangaSwitch(
                    checked = isChecked,
                    onCheckedChange = remember(onCheckedChange) { CallbackForwarder({ onCheckedChange(it as Boolean) }, 1) },
                    enabled = isEnabled
                )
            }
        }
    }
}

// Logs the bookshelf settings page view with the current settings after a short delay.
internal suspend fun logBookshelfSettings(
    getScreenSource: () -> ScreenSource,
    input: State<BookshelfMenuUiState>
) {
    // The state is read after the delay rather than at launch, so the logged values are those
    // present 200 ms after resuming.
    delay(200)
    val uiState=input.value
    val isSeriesMode = uiState.isSeriesViewMode
    val isStreamMode = uiState.isBookShelfStreamMode
    val isStraightToViewer = uiState.needOpenViewerAfterPurchase

    // getScreenSource is called once, so both analytics calls receive the same source.
    val screenSource = getScreenSource()
    // Each Boolean is sent as its string form, "true" or "false".
    LineAnalyticsUtil.logScreen("bookshelf_settings", mapOf(
        "group_by_series" to isSeriesMode.toString(),
        "streaming" to isStreamMode.toString(),
        "open_viewer_imidiately" to isStraightToViewer.toString(),
    ), screenSource)
    WebtoonAnalytics.logPageView(
        "bookshelf_settings",
        screenSource,
        SeriesScreenEventLogger(
            isSeriesMode,
            isStreamMode,
            isStraightToViewer
        )
    )
}
