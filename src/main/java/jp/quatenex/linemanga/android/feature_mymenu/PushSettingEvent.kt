/*
 * Two event kinds: an error holding a throwable, or a singleton needing OS settings.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class PushSettingEvent {
    data class Error(val throwable: Throwable) : PushSettingEvent()
    object OsSettingNeededError : PushSettingEvent()
}
