/*
 * Shows the list of devices logged in to the account and lets the user log any one of them out
 * after confirming. The view model's UI state carries the device list, the current device token, a
 * loading flag and a queue of events. Tapping a row's logout button appends a confirm-dialog event
 * to that queue. The screen handles only the head event on each composition: it forwards errors
 * and global logout to the caller's callbacks, or shows the dialog, whose positive button asks the
 * model to log out the chosen token.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.textColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.whiteColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsState
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import kotlinx.coroutines.flow.update

@Composable
fun LoginManageScreen(
    model: LoginManageViewModel = viewModel(),
    onGlobalLogout: () -> Unit,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // Until the flow emits, the screen renders a default LoginManageUiState.
    val uiState by model.uiState.collectAsState(LoginManageUiState())
    val coroutineScope = rememberCoroutineScope()

    // Only the first queued event is handled per composition, so later events wait until the head
    // one is removed through removeEvent.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is LoginManageEvent.Error -> {
                // The callback runs during composition, so the event is removed right after to
                // keep it from being delivered again on the next recomposition.
                onError(event.throwable)
                model.removeEvent(event)
            }
            is LoginManageEvent.GlobalLogout -> {
                onGlobalLogout()
                model.removeEvent(event)
            }
            is LoginManageEvent.ShowConfirmDialog -> {
                // remember keeps one open-state object across recompositions while this event
                // stays at the head, and the dialog reads and may change it.
                val showDialog = remember { mutableStateOf(true) }
                // Forcing it back to true on every composition keeps the dialog open for as long
                // as the event is queued.
                showDialog.value = true

                // Logging out the device whose token matches the stored current token gets a plain
                // confirmation title. Any other device gets a title that includes its device name.
                val title = if (event.loginDevice.lineMangaToken == event.currentToken) {
                    stringResource(id = R.string.logout_confirm)
                } else {
                    stringResource(id = R.string.logout_with, event.loginDevice.deviceName)
                }

                val description = stringResource(id = R.string.logout_description)

                DefaultDialog(
                    isOpen = showDialog,
                    title = title,
                    message = description,
                    negativeText = stringResource(id = R.string.cancel),
                    positiveText = stringResource(id = R.string.logout),
                    onDismiss = { model.removeEvent(event) },
                    onPositiveClick = {
                        model.logout(event.loginDevice.lineMangaToken)
                    },
                    coroutineScope = coroutineScope
                )
            }
        }
    }

    // A row click appends a ShowConfirmDialog holding the tapped device and model.token to the
    // existing events, and the event branch above then picks it up.
    LoginManageView(
        deviceList = uiState.deviceList,
        currentDeviceToken = uiState.currentDeviceToken,
        onBackButtonClick = onBackButtonClick,
        onDeviceClick = { loginDevice ->
            val events = model.mutableUiState.value.events + LoginManageEvent.ShowConfirmDialog(
                loginDevice,
                model.token
            )
            model.mutableUiState.update {
                it.copy(
                    events = events
                )
            }
        }
    )

    // While loading, the loading content is composed after the view.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
fun LoginManageView(
    deviceList: List<LoginDevice>,
    currentDeviceToken: String,
    onBackButtonClick: () -> Unit,
    onDeviceClick: (LoginDevice) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        SimpleHeader(
            title = stringResource(id = R.string.logged_in_devices),
            onBackClick = onBackButtonClick
        )

        LazyColumn {
            // Rows are built by index over the list. An empty list shows only the header.
            items(deviceList.size) { index ->
                val device = deviceList[index]
                LoginManageRow(
                    device = device,
                    currentDeviceToken = currentDeviceToken,
                    onClick = {
                        onDeviceClick(device)
                    }
                )

                // Every row, including the last, is followed by a divider inset by the common side
                // margin.
                MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
            }
        }
    }
}

@Composable
fun LoginManageRow(
    device: LoginDevice,
    currentDeviceToken: String,
    onClick: (LoginDevice) -> Unit
) {
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.login_manage_list_height))
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the row's token equals the current device token, a fixed current-device label
        // replaces the device name. The text is the only weighted child, so it takes the width
        // left over after the fixed-width button.
        Text(
            text = if (device.lineMangaToken == currentDeviceToken) stringResource(id = R.string.current_device) else device.deviceName,
            modifier = Modifier
                .weight(2f),
            fontSize = dimensionResource(R.dimen.login_manga_text_size).toSp(),
            color = textColor(),
            fontWeight = FontWeight.Bold,
        )
        // The button passes its own row's device to onClick. It stays flat in every state because
        // all elevations are zero.
        DebouncingButton(
            onClick = { onClick(device) },
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.logout_button_width))
                .height(dimensionResource(id = R.dimen.logout_button_height)),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp
            ),
            shape = RoundedCornerShape(2.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor()),
            contentPadding = PaddingValues(0.dp),
        ) {
            // The button label reuses the reward button's text size dimension.
            Text(
                text = stringResource(R.string.logout),
                fontSize = dimensionResource(R.dimen.reward_button_text_size).toSp(),
                fontWeight = FontWeight.Bold,
                color = whiteColor(),
            )
        }
    }
}
