/*
 * Wraps a failure from loading the license list so the UI can report it.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

sealed class LicenseEvent {
    data class Error(val throwable: Throwable) : LicenseEvent()
}
