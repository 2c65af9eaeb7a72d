/*
 * Holds a composable lambda with no receiver whose only content is the NotificationEmpty view.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.feature_mymenu.NotificationEmpty

val notificationListLambda: @Composable () -> Unit = {
    NotificationEmpty()
}
