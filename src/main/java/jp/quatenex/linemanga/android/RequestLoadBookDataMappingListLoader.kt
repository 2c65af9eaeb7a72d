/*
 * Feeds each page number arriving on the shared flow into a new UpdateViewModelMappingCollector.
 * Every collector is built from the same sets, queue, result list and start time, so all pages
 * share that state.
 */
package jp.quatenex.linemanga.android

import app.callbacks2.MigrationTask
import app.callbacks2.ProgressUpdater2
import jp.quatenex.linemanga.android.api.response.BookDataMigrationListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

// Collects requested page numbers forever and loads the mappings of each page.
private suspend fun CoroutineScope.loadBookDataMappingList(
    viewModel: UpdateViewModel,
    pageSharedFlow: MutableSharedFlow<Int>,
    confirmKey: String,
    storedMigratedBookDataIdList: MutableSet<Int>,
    storedMigratedBookDataIdProcessingQueue: ConcurrentLinkedQueue<Int>,
    allImportedBookDataIdList: List<Int>,
    migrationHandler: MigrationTask,
    allMigratedBookDataIdList: ArrayList<BookDataMigrationListResponse.Mapping>,
    startTime: Long,
    progressUpdater: ProgressUpdater2,
) {
    // A shared flow's collect does not return normally, so this suspends until the enclosing scope
    // is cancelled. A collector is built for each page and is also handed pageSharedFlow and the
    // id queue.
    pageSharedFlow.collect { page ->
        UpdateViewModelMappingCollector(
            this, viewModel, confirmKey, storedMigratedBookDataIdList, storedMigratedBookDataIdProcessingQueue,
            pageSharedFlow, allImportedBookDataIdList, migrationHandler, allMigratedBookDataIdList, startTime,
            progressUpdater,
        ).emit(page)
    }
}
