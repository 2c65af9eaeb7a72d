/*
 * Shows the devices logged in to the account, each with a logout button, above a bottom button
 * whose label and callback argument depend on how many devices are listed. DevicePurgeScreen
 * collects the view model's state, handles the event at the head of its queue and passes device
 * taps down. DevicePurgeView lays out the list and the bottom button, and DevicePurgeRow draws one
 * device. Events form a queue inside the state: a row tap appends ShowConfirmDialog, and an event
 * leaves the queue only through removeEvent, called when the dialog is dismissed or right after an
 * error is reported.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.textPrimary
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsState
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import kotlinx.coroutines.flow.update

@Composable
fun DevicePurgeScreen(
    viewModel: DevicePurgeViewModel, onError: (Throwable) -> Unit, onBottomBtnClick: (Boolean) -> Unit
) {
    // An empty DevicePurgeUiState is shown until the view model's flow emits its first value.
    val state by viewModel.state.collectAsState(DevicePurgeUiState())
    val scope = rememberCoroutineScope()

    // Only the first queued event is handled in a composition. Later events wait until removeEvent
    // drops the head and the new state recomposes the screen.
    state.events.firstOrNull()?.also {
        when (it) {
            is DevicePurgeEvent.Error -> {
                onError(it.throwable)
                // Removing the error right after reporting it stops onError from firing again on
                // the next recomposition.
                viewModel.removeEvent(it)
            }

            is DevicePurgeEvent.ShowConfirmDialog -> {
                // remember keeps the same holder across recompositions. The next line sets it back
                // to true on every composition while this event heads the queue.
                val openConfirmDialog = remember { mutableStateOf(true) }
                openConfirmDialog.value = true
                DefaultDialog(
                    isOpen = openConfirmDialog,
                    title = stringResource(R.string.logout_with, it.loginDevice.deviceName),
                    message = stringResource(R.string.logout_description),
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.logout),
                    coroutineScope = scope,
                    onDismiss = { viewModel.removeEvent(it) },
                    onPositiveClick = { viewModel.logout(it.loginDevice.lineMangaToken) },
                )
            }
        }
    }

    DevicePurgeView(
        state.deviceList, { device ->
            val events = viewModel.mutableState.value.events + DevicePurgeEvent.ShowConfirmDialog(device)
            viewModel.mutableState.update { it.copy(events = events) }
        }, onBottomBtnClick
    )

    // The loading content is emitted after the device view, so it comes later in the composition
    // order.
    if (state.isLoading) {
        LoadingContent()
    }
}

@Composable
fun DevicePurgeView(
    devices: List<LoginDevice>, onClick: (LoginDevice) -> Unit, onBottomBtnClick: (Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.background(color = primaryBackground())
    ) {
        // As the only weighted child of the Column, the list takes all the height left after the
        // fixed-height bottom button.
        LazyColumn(
            modifier = Modifier
                .weight(2f)
                .fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.common_side_margin)))
            }
            // Every item is a row followed by a divider, so the last row gets a divider too.
            items(devices.size) { index ->
                val device = devices[index]

                // The lambda ignores the device passed back by the row and uses the captured one,
                // which is the same object.
                DevicePurgeRow(device) {
                    onClick(device)
                }
                MangaDivider(
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
                )
            }
        }

        // With 2 devices the button reads "login" and passes true. With 3 or more it reads "back"
        // and passes false.
        DebouncingButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.login_over_main_button_height)), onClick = {
                onBottomBtnClick(devices.size < 3)
            }, shape = RoundedCornerShape(0.dp)
        ) {
            Text(
                text = if (devices.size < 3) stringResource(R.string.login) else stringResource(R.string.back),
                fontSize = dimensionResource(R.dimen.device_purge_bottom_button_text_size).toSp()
            )
        }
    }
}

@Composable
fun DevicePurgeRow(device: LoginDevice, onClick: (LoginDevice) -> Unit) {
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.login_manage_list_height))
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = device.deviceName,
            modifier = Modifier.weight(2f),
            color = textPrimary(),
            fontSize = dimensionResource(R.dimen.login_manga_text_size).toSp(),
            fontWeight = FontWeight.Bold
        )
        DebouncingButton(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.logout_button_width))
                .height(dimensionResource(id = R.dimen.logout_button_height)),
            onClick = { onClick(device) },
            shape = RoundedCornerShape(0.dp),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = stringResource(id = R.string.logout),
                maxLines = 1,
                fontSize = dimensionResource(R.dimen.logout_button_font_size).toSp(),
            )
        }
    }
}
