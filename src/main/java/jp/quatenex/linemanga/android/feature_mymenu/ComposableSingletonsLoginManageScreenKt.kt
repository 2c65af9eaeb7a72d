/*
 * Defines composable lambdas for the login management screen as top-level values. One is a logout
 * button label whose text size comes from a dp dimension resource converted to sp. The other is a
 * preview that gives LoginManageView two sample devices, with empty click handlers. The current
 * key equals the first device's token, so the first device is the one matched as current.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// Label of the logout button shown for each device.
val logoutButtonContent: @Composable RowScope.() -> Unit = {
    val text: String = stringResource(R.string.logout)
    val size: TextUnit = dimensionResource(R.dimen.device_list_item_button_text_size).dpToSp()
    LMText(
        text,
        color = MangaText_01,
        fontSize = size
    )
}

// Preview body with two sample devices.
val loginManagePreviewContent: @Composable () -> Unit = {
    val devices: List<LoginDevice> = listOf(
        LoginDevice(lineMangaToken = "token_xxxxxxxxxxx", deviceName = "Pixel 10"),
        LoginDevice(lineMangaToken = "token_yyyyyyyyyyy", deviceName = "Pixel 5")
    )
    val currentDeviceUniqueKey: String = "token_xxxxxxxxxxx"
    val onClickLogoutAllDevices: () -> Unit = { }
    val onClickLogoutDeviceButton: (LoginDevice) -> Unit = { }
    LoginManageView(
        devices,
        currentDeviceUniqueKey,
        onClickLogoutAllDevices,
        onClickLogoutDeviceButton
    )
}

/**
 * Wraps the preview body in a Material Surface so LoginManageView draws on the theme's surface
 * background and content color.
 */
val loginManagePreview: @Composable () -> Unit = {
    Surface(content = loginManagePreviewContent)
}
