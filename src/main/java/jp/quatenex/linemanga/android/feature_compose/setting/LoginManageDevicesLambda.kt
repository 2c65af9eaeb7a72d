package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.LoginDevice

// Sample device list in which the first device is the current one.
@Composable
fun LoginManageDevicesLambda() {
    // currentDeviceToken must stay equal to the first device's accessToken to keep it the
    // current device. Both callbacks do nothing.
    LoginManageView(
        deviceList = listOf(
            LoginDevice(
                lineMangaToken = "token_xxxxxxxxxxx",
                deviceName = "Pixel 10"
            ),

            LoginDevice(
                lineMangaToken = "token_yyyyyyyyyyy",
                deviceName = "Pixel 5"
            )
        ),
        currentDeviceToken = "token_xxxxxxxxxxx",
        onBackButtonClick = LoginManageNoOpAction,
        onDeviceClick = LoginManageDeviceSelectedAction,
    )
}
