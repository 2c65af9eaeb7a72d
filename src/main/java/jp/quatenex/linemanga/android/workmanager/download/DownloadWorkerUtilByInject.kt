/*
 * Turns a book's current download work into a DownloadStatus, returning NOT_FOUND when no
 * unfinished work carries that book's id tag.
 */
package jp.quatenex.linemanga.android.workmanager.download

import android.content.Context
import androidx.work.WorkInfo
import jp.quatenex.linemanga.android.data.download.DownloadStatus

class DownloadWorkerUtilByInject(private val context: Context) {

    fun getDownloadStatus(id: String): DownloadStatus {
        if (id == null) return DownloadStatus.NOT_FOUND
        val p = DownloadWorkerUtil.findDownloadWork(context, DownloadWorkerUtil.idTag(id))
            ?: return DownloadStatus.NOT_FOUND
        val workInfo = p.first ?: return DownloadStatus.NOT_FOUND
        val state = workInfo.state
        // ENQUEUED maps to WAITING and RUNNING to DOWNLOADING, while BLOCKED and every other
        // unmatched state fall to NOT_FOUND.
        return when (state) {
            WorkInfo.State.ENQUEUED -> DownloadStatus.WAITING
            WorkInfo.State.RUNNING -> DownloadStatus.DOWNLOADING
            WorkInfo.State.CANCELLED -> DownloadStatus.CANCEL
            else -> DownloadStatus.NOT_FOUND
        }
    }
}
