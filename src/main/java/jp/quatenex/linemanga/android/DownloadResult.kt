/*
 * Result of a download: a splash media file path, or a detach signal.
 */
package jp.quatenex.linemanga.android

sealed class DownloadResult {
    data class StartSplashMediaActivity(val filePath: String) : DownloadResult()

    data object DetachMainLaunchFragment : DownloadResult()
}
