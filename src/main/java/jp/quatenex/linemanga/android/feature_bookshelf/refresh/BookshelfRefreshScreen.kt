/*
 * Shows the bookshelf refresh page and runs a confirm-then-refresh flow through
 * BookshelfRefreshViewModel. The screen collects the model's uiState and gives the view a button
 * callback bound to the model's showConfirmDialog. It reacts to the first event in the state's
 * event list by opening a confirmation dialog. Confirming calls the model's refresh with the
 * caller's onSync, while cancelling consumes the event through the model. A loading indicator is
 * added whenever the state reports isLoading.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.refresh

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun BookshelfRefreshScreen(
    onBackButtonClick: () -> Unit,
    onSync: () -> Unit,
    model: BookshelfRefreshViewModel = viewModel()
) {
    // Until the flow emits, a default state with isLoading false and no events is used, so the
    // first frame shows neither the dialog nor the loading indicator.
    val state by model.uiState.collectAsStateWithLifecycle(BookshelfRefreshUiState())
    val scope = rememberCoroutineScope()
    val showDialog = remember { mutableStateOf(false) }

    // Only the head of the events list is examined, so later events are handled only once the
    // model has removed the ones before them.
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is BookshelfRefreshEvent.ShowConfirmDialog -> {
                // Written on every composition in which ShowConfirmDialog is the first event, so
                // the flag is set true again each time this branch runs until the model drops the
                // event.
                showDialog.value = true
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(R.string.menu_bookshelf_refresh_popup),
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.menu_bookshelf_refresh_btn),
                    onPositiveClick = {
                        model.refresh(onSync)
                    },
                    onNegativeClick = {
                        model.consumeEvent(event)
                    },
                    coroutineScope = scope
                )
            }
        }
    }

    // The view's onSync parameter is bound to showConfirmDialog rather than to this screen's
    // onSync, so tapping the button only asks for confirmation; the real sync callback reaches the
    // model through refresh.
    BookshelfRefreshView(onBackButtonClick, model::showConfirmDialog)

    // LoadingContent is emitted after the view, and only while the state says a refresh is
    // running.
    if (state.isLoading) {
        LoadingContent()
    }
}

@Composable
fun BookshelfRefreshView(
    onBackButtonClick: () -> Unit,
    onSync: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(
            title = stringResource(R.string.bookshelf_refresh_title),
            onBackClick = onBackButtonClick
        )

        // weight(1f) gives this box the height left under the header, and the bottom padding equal
        // to the footer tab height moves its centered content up by that amount.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (LocalContext.current.isTablet()) 60.dp else 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LMText(
                    text = stringResource(R.string.bookshelf_refresh_detail),
                    color = mangaText_07,
                    fontSize = 13.dp.dpToSp(),
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(20.dp))

                // clip comes before background so the fill gets the 2dp rounded corners, and the
                // button has a fixed size of 164 by 44 dp.
                Box(
                    modifier = Modifier
                        .debouncingOnClick({ onSync() }, true)
                        .clip(RoundedCornerShape(2.dp))
                        .background(color = mangaBg_09)
                        .width(164.dp)
                        .height(44.dp),
                    contentAlignment = Alignment.Center
                ) {
                    LMText(
                        text = stringResource(R.string.bookshelf_refresh_button),
                        modifier = Modifier.padding(bottom = 1.dp),
                        color = mangaText_01,
                        fontSize = 13.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
