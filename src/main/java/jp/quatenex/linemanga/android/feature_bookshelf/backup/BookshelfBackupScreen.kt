/*
 * Renders the bookshelf backup screen. BookshelfBackupScreen collects the view model's state,
 * passes the first pending error event to onError and then removes it from the view model, and
 * hands plain values to the stateless BookshelfBackupView. The view shows an explanation, an
 * optional last-backup line and a button that calls viewModel.backup(). A loading indicator is
 * added next to the view while isLoading is true.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.backup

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_10
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import kotlinx.coroutines.flow.update

@Composable
fun BookshelfBackupScreen(
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit,
    viewModel: BookshelfBackupViewModel = viewModel(),
    getScreenSource: () -> Unit
) {
    // Until the flow emits, the screen renders the default state: not loading, not completed, no
    // last-backup text and no events.
    val state by viewModel.uiState.collectAsStateWithLifecycle(BookshelfBackupUiState())
    // Only the head of the event list is handled in a composition. Any later events wait until the
    // head is removed.
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is BookshelfBackupEvent.Error -> {
                onError(event.throwable)
                // Consume the handled event so it is not delivered again
                viewModel.removeEvent(event)
            }
        }
    }

    ObserveLifecycleEvent { getScreenSource() }

    // Arguments are positional, so their order must match BookshelfBackupView's parameters: back,
    // backup, text, loading, completed.
    BookshelfBackupView(
        onBackButtonClick,
        {
            viewModel.backup()
        },
        state.lastBackupText,
        state.isLoading,
        state.backupCompleted
    )
    // The indicator is emitted in addition to the view rather than replacing it, so the screen
    // stays composed underneath.
    if (state.isLoading) {
        LoadingContent()
    }
}


@Composable
fun BookshelfBackupView(
    onBackButtonClick: () -> Unit,
    onBackup: () -> Unit,
    lastBackupText: String?,
    isLoading: Boolean,
    backupCompleted: Boolean
) {
    Column(
        Modifier
            .fillMaxSize()
    ) {
        SimpleHeader(
            title = stringResource(R.string.bookshelf_backup_title),
            onBackClick = onBackButtonClick
        )
        // weight(1f) lets this area take all height left below the header. The bottom padding
        // equal to the footer tab height keeps the centred content clear of the footer.
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (LocalContext.current.isTablet) 60.dp else 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LMText(
                    text = stringResource(R.string.bookshelf_backup_explanation),
                    color = mangaText_07,
                    fontSize = 13.dp.dpToSp(),
                )
                // The spacer and the last-backup line appear together only when text exists. They
                // stay hidden in the default state, where the text is null.
                if (lastBackupText != null) {
                    Spacer(modifier = Modifier.height(20.dp))
                    LMText(
                        text = stringResource(
                            R.string.menu_bookshelf_backup_last_backup,
                            lastBackupText
                        ),
                        color = mangaText_04,
                        fontSize = 11.dp.dpToSp(),
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                // Only backupCompleted disables clicks, while isLoading only changes the colour.
                // padding(2.dp) comes after the click modifier, so the unpainted 2dp ring around
                // the button still responds to taps.
                Box(
                    modifier = Modifier
                        .debouncingOnClick({ onBackup() }, enabled = !backupCompleted)
                        .padding(2.dp)
                        .background(if (isLoading || backupCompleted) mangaBg_10 else mangaBg_19)
                        .width(164.dp)
                        .height(44.dp),
                    contentAlignment = Alignment.Center
                ) {
                    LMText(
                        text = stringResource(R.string.menu_bookshelf_backup_button),
                        color = mangaText_01,
                        fontSize = 13.dp.dpToSp(),
                        modifier = Modifier.padding(bottom = 1.dp),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
