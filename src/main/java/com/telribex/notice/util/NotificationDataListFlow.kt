/*
 * Cold Flow that turns NoticeDataStore's proto notice snapshots into model lists by collecting
 * upstream through NotificationDataListCollector.
 */
package com.telribex.notice.util

import com.telribex.notice.datastore.NotificationDataList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationDataListFlow(
    private val upstream: Flow<NotificationDataList>,
    private val store: NoticeDataStore
) : Flow<List<com.telribex.notice.model.NotificationData>> {
    override suspend fun collect(collector: FlowCollector<List<com.telribex.notice.model.NotificationData>>) {
        // Each collect starts its own upstream collection with a new collector.
        upstream.collect(NotificationDataListCollector(collector, store))
    }
}
