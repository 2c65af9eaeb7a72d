/*
 * Forwards the callbacks of the profile icon download to ProfileEditViewModel. It turns isLoading
 * on when the download starts, and on success passes the downloader's output file to
 * uploadNewIcon, which ignores a null file. Failure, exception and cancel only clear isLoading and
 * raise no ErrorEvent, so the screen shows no error message for them.
 */
package jp.quatenex.linemanga.android.ui.setting.profileedit

import java.io.File
import jp.quatenex.linemanga.android.utils.DownloadListener
import jp.quatenex.linemanga.android.utils.FileDownloader

class ProfileIconDownloadListener(private val model: ProfileEditViewModel): DownloadListener {
    override fun onDownloadStart(downloader: FileDownloader) {
        model.isLoading.value = true
    }

    override fun onDownloadProgress(downloader: FileDownloader, downloaded: Long, totalToDownload: Long) {}

    override fun onDownloadSuccess(downloader: FileDownloader) {
        val file: File? = downloader.outputFile
        model.uploadNewIcon(file)
        model.isLoading.value = false
    }

    override fun onDownloadFailure(downloader: FileDownloader, exception: Exception?) {
        model.isLoading.value = false
    }

    override fun onDownloadException(downloader: FileDownloader, exception: Exception?) {
        model.isLoading.value = false
    }

    override fun onDownloadCancel(downloader: FileDownloader) {
        model.isLoading.value = false
    }

}
