/*
 * Holds a composable that places notificationListLambda, and so the empty notification view,
 * inside a Material Surface with default arguments.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

val surfaceNotificationListLambda: @Composable () -> Unit = {
    Surface(content = notificationListLambda)
}
