/*
 * Shows the user's registered login devices so that one can be logged out, with a bottom button
 * that either goes on to login or goes back. DevicePurgeScreen reads DevicePurgeUiState from
 * DevicePurgeViewModel and handles only the first queued event. That event either reports an error
 * or shows a logout confirmation dialog. The screen then draws DevicePurgeView and, while loading,
 * a loading overlay. Each handled event is passed back to dismissEvent so the next one can
 * surface. DevicePurgeRow renders one device name beside a logout button.
 */
package jp.quatenex.linemanga.android.feature_auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.lifecycle.viewmodel.compose.viewModel
import app.home.ListItemLambda
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Results leave this screen only through onError and onBottomBtnClick. The model defaults to the
 * instance provided by viewModel().
 */
@Composable
fun DevicePurgeScreen(
    model: DevicePurgeViewModel = viewModel(),
    onError: (e: Throwable) -> Unit,
    onBottomBtnClick: (isForceLogin: Boolean) -> Unit,
) {
    // Starts from a default DevicePurgeUiState, so the first frame has an empty list until the
    // flow emits.
    val state by model.uiState.collectAsStateWithLifecycle(DevicePurgeUiState())
    // This scope is handed to DefaultDialog.
    val scope = rememberCoroutineScope()
    // Only the head of the events queue is handled. Later events wait until this one is dismissed
    // and the state recomposes.
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is DevicePurgeEvent.Error -> {
                // The error is reported and then removed at once, so the next state no longer
                // carries it.
                onError(event.throwable)
                model.dismissEvent(event)
            }

            is DevicePurgeEvent.ShowConfirmDialog -> {
                // Remembered so the same MutableState survives recomposition while this branch
                // stays composed.
                val showConfirmDialog = remember {
                    mutableStateOf(true)
                }
                // Reset to true on every recomposition, so the dialog stays open as long as this
                // event is at the head of the queue.
                showConfirmDialog.value = true
                // Both buttons dismiss the event. The positive one then calls logout with the
                // chosen device's lineMangaToken, after the dismissal. The title fills the device
                // name into logout_with.
                DefaultDialog(
                    isOpen = showConfirmDialog,
                    title = stringResource(id = R.string.logout_with, event.loginDevice.deviceName),
                    message = stringResource(id = R.string.logout_description),
                    negativeText = stringResource(id = R.string.cancel),
                    positiveText = stringResource(id = R.string.logout),
                    onNegativeClick = {
                        model.dismissEvent(event)
                    },
                    onPositiveClick = {
                        model.dismissEvent(event)
                        model.logout(event.loginDevice.lineMangaToken)
                    },
                    coroutineScope = scope,
                )
            }
        }
    }
    // The list is drawn whatever the current event is, so the dialog and the loading overlay sit
    // above it.
    DevicePurgeView(
        devices = state.deviceList,
        onDeviceClick = model::onItemClick,
        onBottomBtnClick = { onBottomBtnClick(it) },
    )
    // Drawn after the view so that it covers the view while isLoading is true.
    if (state.isLoading) {
        LoadingContent()
    }
}

/**
 * Stateless: it takes the list and callbacks only, so any list of LoginDevice can drive it.
 */
@Composable
fun DevicePurgeView(
    devices: List<LoginDevice>,
    onDeviceClick: (item: LoginDevice) -> Unit,
    onBottomBtnClick: (isForceLogin: Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .background(MangaBg_01),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(2f) is the only weight in the Column, so the list takes all the height left over
        // by the fixed-height button. Each clicked item is cast back to LoginDevice before it
        // reaches onDeviceClick.
        LazyColumn(
            modifier = Modifier
                .weight(2f)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = ListItemLambda(devices, 3) { onDeviceClick(it as LoginDevice) },
        )
        // With 2 devices, a click calls onBottomBtnClick(true). With 3 or more devices, the click
        // passes false.
        DebouncingButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = dimensionResource(id = R.dimen.login_over_main_button_height)),
            shape = RoundedCornerShape(0.dp),
            // Fewer than 3 registered devices means a login is still possible
            onClick = { onBottomBtnClick(3 > devices.size) },
        ) {
            // Uses the same comparison as onClick, so the label and the flag always agree: login
            // with true, back with false.
            LMText(
                text = if (3 > devices.size) {
                    stringResource(id = R.string.login)
                } else {
                    stringResource(id = R.string.back)
                },
                fontSize = dpToSp(dp = dimensionResource(id = R.dimen.device_purge_bottom_button_text_size))
            )
        }
    }
}

@Composable
fun DevicePurgeRow(item: LoginDevice, onClick: (item: LoginDevice) -> Unit) {
    // Each row has a fixed height from login_manage_list_height and the common side margin.
    Row(
        modifier = Modifier
            .height(height = dimensionResource(id = R.dimen.login_manage_list_height))
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The name is weighted so it fills the width left by the fixed-size logout button.
        LMText(
            text = item.deviceName,
            modifier = Modifier
                .weight(2f),
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(id = R.dimen.login_manga_text_size)),
            fontWeight = FontWeight.Bold,
        )
        // No content padding, so the label fits the fixed button size. A click passes this row's
        // item back.
        DebouncingButton(
            modifier = Modifier.Companion
                .width(width = dimensionResource(id = R.dimen.logout_button_width))
                .height(height = dimensionResource(id = R.dimen.logout_button_height)),
            contentPadding = PaddingValues(0.dp),
            shape = RoundedCornerShape(0.dp),
            onClick = { onClick(item) },
        ) {
            LMText(
                text = stringResource(id = R.string.logout),
                fontSize = dpToSp(dp = dimensionResource(id = R.dimen.device_purge_button_text_size))
            )
        }
    }
}
