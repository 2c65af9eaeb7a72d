/*
 * Runs the book data migration on the IO dispatcher inside the view model's scope. It posts
 * StartUpdate and stops when migration is neither needed nor forced, when the bookshelf is empty,
 * or when the status API reports no new mapping or a total of zero. Otherwise it shows the
 * migration UI and resets progress. It then subscribes a MigrationTask to bookDataMappingListFlow,
 * and only after that asks requestLoadBookDataMappingList to page through the list API. Exceptions
 * from the status call and setup go to handleBookDataMigrationError.
 */
package jp.quatenex.linemanga.android

import app.callbacks2.MigrationTask
import app.callbacks2.ProgressUpdater2
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.ui.bookshelf.BookDataMigrationLog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

/**
 * Exceptions caught inside are passed to handleBookDataMigrationError; handler receives anything
 * that escapes the coroutine.
 */
fun UpdateViewModel.startMigrate(handler: CoroutineExceptionHandler): Job =
    viewModelScope.launch(handler) { startMigrate(this@startMigrate) }

private suspend fun startMigrate(viewModel: UpdateViewModel) {
    withContext(Dispatchers.IO) {
        val logger = viewModel.migrationLog
        val uiEvents = viewModel.uiEvents
        // Either flag alone is enough to continue; forceUpdate overrides shouldMigrate being
        // false.
        if (!viewModel.shouldMigrate && !viewModel.forceUpdate) {
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartUpdate)
            return@withContext
        }
        val repository = viewModel.repository
        val bookShelfManager = repository.bookShelfManager
        // The count is read inside the callback given to executeBlocking, so it is carried out
        // through this holder.
        val queryBookShelfCount = AtomicInteger(0)
        BookShelfRealmExecutor.executeBlocking { realm ->
            queryBookShelfCount.set(bookShelfManager.getAllBookShelfItemCount(realm))
        }
        val bookShelfTotalCount = queryBookShelfCount.get()
        if (bookShelfTotalCount == 0) {
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartUpdate)
            return@withContext
        }
        try {
            logger.setMigrationState(BookDataMigrationLog.MigrationState.PROGRESS)
            val startTime = System.nanoTime()
            val prefUtils = PrefUtils.getInstance(LineManga.getInstance())
            // This is null when no key has been stored, and the null is passed to the status API
            // as is.
            val confirmKey = prefUtils.preferences.getString("PREF_KEY_DATA_MIGRATE_LAST_CONFIRM_KEY", null)
            val mappingsStatusCall = repository.bookDataMigrationApi.getMappingsStatus(confirmKey)
            val response = mappingsStatusCall.execute()
            // The response is handed to ApiCallback before its body is read.
            ApiCallback.onResponseSync(mappingsStatusCall, response)
            // A missing body or a null result throws here, and the catch below handles it.
            val counts = response.body()?.result
                ?: throw RuntimeException("count result is null on BookDataMigrationListCountResponse")
            if (!counts.hasNewMapping) {
                uiEvents.postEvent(UpdateViewModel.UIEvent.StartUpdate)
                return@withContext
            }
            // Unlike the other early exits, a zero total is also recorded in the migration log
            // with a message before the log is sent.
            if (counts.totalCount == 0) {
                uiEvents.postEvent(UpdateViewModel.UIEvent.StartUpdate)
                logger.setApiAllMigrationCount(0)
                logger.setExceptionMessage("total count is 0")
                viewModel.logBookDataMigration()
                return@withContext
            }
            uiEvents.postEvent(UpdateViewModel.UIEvent.ShowMigrationGroup)
            // Both secondary progress values and the main progress are reset, and secondaryTotal
            // is set to the server's total count.
            viewModel.secondaryFirstProgress = 0
            viewModel.secondarySecondProgress = 0
            viewModel.progress.postValue(0)
            viewModel.secondaryTotal = counts.totalCount
            logger.setApiAllMigrationCount(counts.totalCount)
            val progressUpdater = ProgressUpdater2(viewModel, 2)
            val migrationHandler = MigrationTask(viewModel, counts, startTime, 0)
            // The handler subscribes before any page is requested, so it gets the full list.
            viewModel.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
                migrationHandler(viewModel.bookDataMappingListFlow.first())
            }
            // The loader fetches one page for the key and returns that page's mappings, or null
            // when the body has no result. A null body throws instead.
            viewModel.requestLoadBookDataMappingList(counts.confirmKey, counts.pageCount, { progressUpdater(it) }) { key, page ->
                val call = repository.bookDataMigrationApi.getMappingsList(key!!, page)
                val pageResponse = call.execute()
                ApiCallback.onResponseSync(call, pageResponse)
                (pageResponse.body() ?: throw RuntimeException("error occurred on '/api/book_data_migration/mappings/list' request"))
                    .result?.mappings
            }
        } catch (e: Exception) {
            // This catches only Exception, including the RuntimeExceptions thrown above;
            // viewModel.handleBookDataMigrationError decides what follows.
            viewModel.handleBookDataMigrationError(e)
        }
    }
}
