/*
 * Produces the sequence of states for opening a book's sample. Books that are not light novels get
 * CanStreaming at once. Light novels reserve the sample, store original-delivery metadata and the
 * license key when needed, and delete other sample files. They then reuse an existing file or
 * download it in a separate IO scope. The cancel callback in DownloadStart sets a flag and cancels
 * that scope. After join, the flag and then any caught exception choose Cancel, Exception or
 * Success.
 */
package jp.quatenex.linemanga.android.repository

import java.io.File
import java.io.FileNotFoundException
import jp.quatenex.linemanga.android.data.SampleDownloadState
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import jp.quatenex.linemanga.android.database.realmdao.EpubDRMRealmDao
import jp.quatenex.linemanga.android.database.realmdao.EpubOriginalDeliveryMetaDataRealmDao
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<SampleDownloadState>.sampleDownloadFlow(
  impl: DownloadRepositoryImpl,
  bookId: String,
) {
  val bookDetail = impl.getBookDetailWhenSampleDownload(bookId)
  if (!bookDetail.is_light_novel) {
    // サンプルファイルのダウンロード無しでストリーミング再生可能状態にする。
    Timber.d("sampleDownload CanStreaming")
    emit(SampleDownloadState.CanStreaming(bookDetail))
    return
  }

  var exception: Throwable? = null
  val sampleBookId = bookDetail.sampleIdForViewing ?: ""
  val reserveBookResponse =
    impl.reserveBook(sampleBookId, ViewerDrmType.NONE)
  if (reserveBookResponse.isOriginalDelivery) {
    val data = OriginalDeliveryMetaData()
    with(reserveBookResponse.result) {
      data.setImageData(sampleBookId, fileSize, imageData)
    }
    data.bookId = bookDetail.sampleIdForViewing
    EpubOriginalDeliveryMetaDataRealmDao.storeOriginalDeliveryMetaData(data)
    EpubDRMRealmDao.storeLicenseKey(
      sampleBookId,
      { impl.getLicenseKey(reserveBookResponse) }
    )
  }
  // Original delivery takes the CDN URL from the reserved image data; otherwise the response's own
  // link is used.
  val downloadLink =
    if (reserveBookResponse.isOriginalDelivery) reserveBookResponse.result.imageData.cdnUrl
    else reserveBookResponse.downloadLink

  if (downloadLink.isNullOrEmpty()) {
    emit(SampleDownloadState.DownloadFailure("No download link is obtained."))
    return
  }

  val samplesDir = FileUtils2.getSamplesDir(impl.context)

  val destFile = File(samplesDir, FileUtils2.getBookFileName(sampleBookId))
  Timber.d("file name: ${destFile.name}")

  // 対象ファイルとその一時ファイル以外のサンプルを削除
  try {
    // A FileNotFoundException here only skips the cleanup instead of ending the flow.
    FileUtils2.getSamplesDir(impl.context)
  } catch (ex: FileNotFoundException) {
    null
  }?.let { dir ->
    val temp = File(destFile.parentFile, "${destFile.name}.TMP")
    dir.listFiles()?.forEach { f ->
      if (f != destFile && f != temp) FileUtils2.deleteFile(f)
    }
  }

  // A sample already on disk is reported as success with no DownloadStart emitted.
  if (destFile.exists()) {
    emit(SampleDownloadState.DownloadSuccess(bookDetail, destFile))
    return
  }

  val job = Job()
  val scope = CoroutineScope(Dispatchers.IO + job)
  var canceled = false

  // キャンセル時はダウンロード用スコープを止める
  emit(SampleDownloadState.DownloadStart { canceled = true; scope.cancel() })

  val jobD = scope.launch {
    try {
      impl.downloader.downloadFile(downloadLink, destFile.path)
    } catch (e: Throwable) {
      scope.cancel()
      exception = e
    }
  }

  // Waits for the download job to finish, even when cancelled, so the flag and exception read
  // below are final.
  jobD.join()

  // Cancellation is checked first, so a cancelled download reports DownloadCancel even if an
  // exception was also recorded.
  if (canceled) {
    Timber.d("sampleDownload canceled")
    emit(SampleDownloadState.DownloadCancel)
  } else {
    exception?.let {
      Timber.d("sampleDownload failed Throwable = $it")
      emit(SampleDownloadState.DownloadException(it))
    } ?: run {
      Timber.d("sampleDownload success")
      emit(SampleDownloadState.DownloadSuccess(bookDetail, destFile))
    }
  }
}
