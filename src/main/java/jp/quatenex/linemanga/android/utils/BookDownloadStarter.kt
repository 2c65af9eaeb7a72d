/*
 * Starts a download for a book that is already on the bookshelf. startDownload returns at once for
 * a null book or an empty id. Otherwise it runs an IO coroutine on the activity's lifecycleScope,
 * which gets the bookshelf DAO and PrefUtils through the Hilt entry point and looks up the book.
 * In old bookshelf mode it first switches the book to download mode. Only a book in download mode
 * is passed to DownloadWorkManager.enqueueDownload, on the main thread.
 */
package jp.quatenex.linemanga.android.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import app.callbacks6.CallbackHandler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.database.realmdao.BookShelfRealmDao
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 1)
object BookDownloadStarter {
  fun startDownload(activity: AppCompatActivity, book: Book?) {
    if (book == null) return
    if (book.id.isEmpty()) return

    // lifecycleScope cancels this work when the activity is destroyed, so a download may then
    // never be enqueued.
    activity.lifecycleScope.launch(Dispatchers.IO) {
      val bookShelfRealmDao =
        EntryPointAccessors.fromApplication(activity.applicationContext, BookDownloadStarterObjectEntryPoint::class.java)
          .getBookShelfRealmDao()
      val pref = EntryPointAccessors.fromApplication(activity.applicationContext, BookDownloadStarterObjectEntryPoint::class.java)
        .getPrefUtils()
      // A null result means the book is not on the shelf, and nothing further happens.
      val bookshelfData = bookShelfRealmDao.getBookByBookId(book.id)

      if (bookshelfData == null) {
        return@launch
      }

      //旧本棚フラグONの時
      if (pref.isOldBookShelfMode) {
        // The local copy is set as well as the stored row, so the download-mode check below passes
        // without reloading.
        bookshelfData.isDownloadMode = true
        bookShelfRealmDao.updateDownloadModeIsTrue(book.id)
      }

      // The download is enqueued only when the book is in download mode.
      if (!bookshelfData.isDownloadMode) return@launch

      // Enqueuing switches to the main thread; the activity is passed as both of the enqueue's
      // context arguments.
      withContext(Dispatchers.Main) {
        DownloadWorkManager.enqueueDownload(
          activity, book,
          activity,
          { message: String -> CallbackHandler(activity, 5)(message) }
        )
      }
    }
  }

  /**
   * Lets this object, which Hilt does not inject, get the DAO and PrefUtils from the singleton
   * component through the application context.
   */
  @EntryPoint
  @InstallIn(SingletonComponent::class)
  interface BookDownloadStarterObjectEntryPoint {
    fun getBookShelfRealmDao(): BookShelfRealmDao
    fun getPrefUtils(): PrefUtils
  }
}
