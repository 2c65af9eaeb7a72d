/*
 * Result of a splash decision: show a stored file by its path, download the given splash, or do
 * nothing.
 */
package jp.quatenex.linemanga.android.data.splashmedia

import jp.quatenex.linemanga.android.data.Splash

sealed class SplashMediaAction {
    data class Show(val filePath: String) : SplashMediaAction()
    data class Download(val splash: Splash) : SplashMediaAction()
    data object None : SplashMediaAction()
}
