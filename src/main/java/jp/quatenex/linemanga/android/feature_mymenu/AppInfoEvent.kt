/*
 * Events the app-info screen must react to, currently only errors.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class AppInfoEvent {
    data class Error(val throwable: Throwable): AppInfoEvent()
}
