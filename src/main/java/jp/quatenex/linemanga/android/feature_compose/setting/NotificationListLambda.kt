package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

/**
 * This always shows NotificationEmpty and reads no notification data.
 */
val notificationListLambda: @Composable () -> Unit = {
    NotificationEmpty()
}
