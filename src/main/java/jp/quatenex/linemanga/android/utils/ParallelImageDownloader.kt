/*
 * Downloads a title's thumbnail into the thumbnail directory on the IO dispatcher of the given
 * scope. It then writes the saved file path onto every matching bookshelf record and tells the
 * listener. One variant matches records by integratedId and sets periodicFilePath; the other
 * matches by id and sets memo. Each download runs as its own coroutine, so several may run at
 * once, and their completions arrive in any order and off the main thread. Only success updates
 * records and calls the listener; cancel, failure, exception, progress and start are ignored.
 */
package jp.quatenex.linemanga.android.utils

import android.text.TextUtils
import java.io.File
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.realm.BookShelfManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ParallelImageDownloader(val scope: CoroutineScope, val listener: ParallelImageDownloader.Listener) {

    interface Listener {
        fun onDownloadComplete()
    }

    fun downloadIntegratedThumbnail(title_id: Int, url: String) {
        // The file is named after the numeric id, so id 42 gives 42.jpg in the thumbnail
        // directory.
        val imageFile = File(FileUtils.getThumbnailDir(), title_id.toString() + ".jpg")
        scope.launch(Dispatchers.IO) {
            FileDownloaderImpl(url, imageFile, object : DownloadListener {
                override fun onDownloadSuccess(downloader: FileDownloader) {
                    BookShelfManager.getInstance()
                    val path = imageFile.toString()
                    // An id of 0 means there is no title to update
                    if (title_id != 0) {
                        // All records matching the id are changed inside one transaction run
                        // through BookShelfRealmExecutor, so they are updated together.
                        BookShelfRealmExecutor.execute { realm ->
                            realm.executeTransaction {
                                realm.where(BookShelfData::class.java).equalTo("integratedId", title_id).findAll()
                                    .forEach { it.periodicFilePath = path }
                            }
                        }
                    }
                    // The listener is called even when the id is 0 and no record was touched.
                    listener.onDownloadComplete()
                }

                override fun onDownloadCancel(downloader: FileDownloader) {
                }

                override fun onDownloadException(downloader: FileDownloader, e: Exception?) {
                }

                override fun onDownloadFailure(downloader: FileDownloader, e: Exception?) {
                }

                override fun onDownloadProgress(downloader: FileDownloader, progress: Long, total: Long) {
                }

                override fun onDownloadStart(downloader: FileDownloader) {
                }
            }).execute()
        }
    }

    fun downloadThumbnail(title_id: String, url: String) {
        val imageFile = File(FileUtils.getThumbnailDir(), "$title_id.jpg")
        scope.launch(Dispatchers.IO) {
            FileDownloaderImpl(url, imageFile, object : DownloadListener {
                override fun onDownloadSuccess(downloader: FileDownloader) {
                    BookShelfManager.getInstance()
                    val path = imageFile.toString()
                    // An empty id skips the record update, but the file is still downloaded and
                    // the listener is still called.
                    if (!TextUtils.isEmpty(title_id)) {
                        BookShelfRealmExecutor.execute { realm ->
                            realm.executeTransaction {
                                // Here the path goes into memo, unlike the integrated variant,
                                // which writes periodicFilePath.
                                realm.where(BookShelfData::class.java).equalTo("id", title_id).findAll()
                                    .forEach { it.memo = path }
                            }
                        }
                    }
                    listener.onDownloadComplete()
                }

                override fun onDownloadCancel(downloader: FileDownloader) {
                }

                override fun onDownloadException(downloader: FileDownloader, e: Exception?) {
                }

                override fun onDownloadFailure(downloader: FileDownloader, e: Exception?) {
                }

                override fun onDownloadProgress(downloader: FileDownloader, progress: Long, total: Long) {
                }

                override fun onDownloadStart(downloader: FileDownloader) {
                }
            }).execute()
        }
    }
}
