/*
 * Push setting outcomes: either the OS setting is needed, or an error carrying its throwable.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

sealed class PushSettingEvent {
    object OsSettingNeededError : PushSettingEvent()
    data class Error(val throwable: Throwable) : PushSettingEvent()
}
