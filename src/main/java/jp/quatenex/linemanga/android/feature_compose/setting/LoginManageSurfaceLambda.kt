/*
 * Wraps the sample device list in a default Material Surface that supplies its background and
 * content color.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
fun LoginManageSurfaceLambda() {
    Surface {
        LoginManageDevicesLambda()
    }
}
