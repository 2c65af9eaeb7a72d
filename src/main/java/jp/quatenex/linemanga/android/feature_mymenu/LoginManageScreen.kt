/*
 * Shows the list of devices logged in to the account and lets the user log one out after
 * confirming. LoginManageScreen collects the view model's UI state and feeds the device list and
 * current token to LoginManageView, which draws one LoginManageRow per device. A row's logout
 * button passes its device up to viewModel.onLogoutClick. Events queued in the state are handled
 * one at a time, and each is removed from the view model once acted on.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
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
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun LoginManageScreen(
    viewModel: LoginManageViewModel = viewModel(),
    onGlobalLogout: () -> Unit,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // Until the flow emits, an empty LoginManageUiState() is used, so the first frame shows
    // whatever that default holds.
    val state = viewModel.uiState.collectAsStateWithLifecycle(LoginManageUiState())
    val scope = rememberCoroutineScope()

    // Only the head of the event queue is handled per composition; once removeEvent changes the
    // state, recomposition exposes the next event, if any.
    val event = state.value.events.firstOrNull()
    if (event != null) {
        when (event) {
            is LoginManageEvent.Error -> {
                onError(event.throwable)
                // Removing the event right after the callback keeps it from firing again on the
                // next recomposition.
                viewModel.removeEvent(event)
            }
            is LoginManageEvent.GlobalLogout -> {
                onGlobalLogout()
                viewModel.removeEvent(event)
            }
            is LoginManageEvent.ShowConfirmDialog -> {
                // The remembered flag is forced back to true on every composition, so the dialog
                // stays open as long as this event is still at the head of the queue, even if
                // DefaultDialog set it false.
                val showDialog = remember { mutableStateOf(true) }
                showDialog.value = true
                val loginDevice = event.loginDevice
                // If the chosen device's token equals the current token, the title is the plain
                // confirmation; otherwise it includes the device name. On confirm, the event is
                // removed before ConfirmActionLambda runs; on cancel it is only removed.
                DefaultDialog(
                    isOpen = showDialog,
                    title = if (loginDevice.lineMangaToken == event.currentToken)
                        stringResource(id = R.string.logout_confirm) else
                            stringResource(id = R.string.logout_with, loginDevice.deviceName),
                    message = stringResource(id = R.string.logout_description),
                    negativeText = stringResource(id = R.string.cancel),
                    positiveText = stringResource(id = R.string.logout),
                    onPositiveClick = {
                        viewModel.removeEvent(event)
                        ConfirmActionLambda(viewModel, event, 0).invoke()
                    },
                    onNegativeClick = { viewModel.removeEvent(event) },
                    coroutineScope = scope
                )
            }
        }
    }

    // The list is composed whether or not a dialog or the loading indicator is showing.
    LoginManageView(
        list = state.value.deviceList,
        currentToken = state.value.currentDeviceToken,
        onBackButtonClick = onBackButtonClick,
        onDeviceClick = { viewModel.onLogoutClick(it) }
    )

    // LoadingContent is emitted after the view while isLoading is true.
    if (state.value.isLoading) {
        LoadingContent()
    }
}

/**
 * Holds no state of its own: it draws the header and the list, and reports back clicks and device
 * clicks through its callbacks.
 */
@Composable
fun LoginManageView(
    list: List<LoginDevice>,
    currentToken: String,
    onBackButtonClick: () -> Unit,
    onDeviceClick: (LoginDevice) -> Unit
) {
    Column {
        SimpleHeader(
            title = stringResource(id = R.string.logged_in_devices),
            onBackClick = onBackButtonClick
        )
        LazyColumn {
            // Every row is followed by a divider, including the last one. The rows are given no
            // key, so they are tracked by their position in the list.
            items(list) { loginDevice ->
                LoginManageRow(
                    device = loginDevice,
                    currentToken = currentToken,
                    onClick = { onDeviceClick.invoke(loginDevice) }
                )
                MangaDivider(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.common_side_margin)
                    )
                )
            }
        }
    }
}

/**
 * Draws one device row: a bold label and a fixed-size logout button that hands this row's device
 * to onClick.
 */
@Composable
fun LoginManageRow(
    device: LoginDevice,
    currentToken: String,
    onClick: (LoginDevice) -> Unit
) {
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.login_manage_list_height))
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(2f) gives the label the width the fixed-width button leaves. The row matching the
        // current token shows the current-device text instead of its device name.
        LMText(
            modifier = Modifier.weight(2f),
            text = if (device.lineMangaToken == currentToken) stringResource(id = R.string.current_device) else device.deviceName,
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(id = R.dimen.login_manga_text_size)),
            fontWeight = FontWeight.Bold
        )
        // All five elevation states are set to 0.dp, so the button stays flat when pressed,
        // hovered or disabled.
        DebouncingButton(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.logout_button_width))
                .height(dimensionResource(id = R.dimen.logout_button_height)),
            shape = RoundedCornerShape(2.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MangaBg_09
            ),
            contentPadding = PaddingValues(0.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            onClick = { onClick.invoke(device) },
            content = logoutButtonContent
        )
    }
}
