/*
 * A sealed set of one-off events that the app-info screen state can carry.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

sealed class AppInfoEvent {
    data class Error(val throwable: Throwable) : AppInfoEvent()
}
