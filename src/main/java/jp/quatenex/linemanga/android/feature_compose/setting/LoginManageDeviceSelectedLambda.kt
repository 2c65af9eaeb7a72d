/*
 * Supplies a device-click callback that ignores the LoginDevice it receives.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.LoginDevice

val LoginManageDeviceSelectedAction: (LoginDevice) -> Unit = {}
