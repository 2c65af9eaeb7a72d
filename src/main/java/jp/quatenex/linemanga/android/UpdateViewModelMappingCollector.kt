/*
 * Fetches mapping lists for a queue of ids, one id per collected value. Each id from the shared
 * flow starts an IO coroutine that fetches that id's mappings, appends them to mappingList and
 * reports their count as progress. The coroutine then takes the next id from queueIds and emits it
 * back into sharedFlow, so finishing one request starts the next. Once the queue is empty and
 * every id in list is marked finished, the mappings go to onCompleteHandler and the timing and
 * success are logged.
 */
package jp.quatenex.linemanga.android

import app.callbacks2.MigrationTask
import app.callbacks2.ProgressUpdater2
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import jp.quatenex.linemanga.android.api.response.BookDataMigrationListResponse
import jp.quatenex.linemanga.android.network.ApiCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class UpdateViewModelMappingCollector(
    private val scope: CoroutineScope,
    private val viewModel: UpdateViewModel,
    private val key: String,
    private val finishedQueueIds: MutableSet<Int>,
    private val queueIds: ConcurrentLinkedQueue<Int>,
    private val sharedFlow: MutableSharedFlow<Int>,
    private val list: List<Int>,
    private val onCompleteHandler: MigrationTask,
    private val mappingList: ArrayList<BookDataMigrationListResponse.Mapping>,
    private val timeStart: Long,
    private val onProgress: ProgressUpdater2,
) : FlowCollector<Int> {
    /**
     * emit returns as soon as the coroutine is launched, so the collector is not held while the
     * request runs.
     */
    override suspend fun emit(needToProcessQueueId: Int) {
        scope.launch(Dispatchers.IO) {
            val call = viewModel.repository.bookDataMigrationApi.getMappingsList(key, needToProcessQueueId)
            val response = call.execute()
            ApiCallback.onResponseSync(call, response)
            // A missing body throws, so this id is never marked finished and no next id is sent
            // from here.
            val listMappingResponse = response.body()
                ?: throw RuntimeException("error occurred on '/api/book_data_migration/mappings/list' request")
            // A null result counts this id as finished with no mappings, so the next id is still
            // dispatched and the completion check below still counts it.
            val result = listMappingResponse.result
            val mapping = result?.mappings.orEmpty()

            // Requests for different ids can run in parallel on IO threads, so each append to the
            // shared mappingList holds its lock.
            synchronized(mappingList) {
                mappingList.addAll(mapping)
            }
            onProgress.invoke(mapping.size)

            finishedQueueIds.add(needToProcessQueueId)

            val newNeedToProcess = queueIds.poll()
            if (newNeedToProcess != null) {
                sharedFlow.emit(newNeedToProcess)
            }

            // For example, with three ids in list, completion runs in the coroutine that finds the
            // queue empty after the third id has been added to finishedQueueIds.
            if (queueIds.isEmpty()) {
                if (finishedQueueIds.size == list.size) {
                    onCompleteHandler.invoke(mappingList)
                    viewModel.migrationLog.measureApiSpendTime(timeStart)
                    viewModel.migrationLog.markApiSuccess()
                }
            }
        }
    }
}
