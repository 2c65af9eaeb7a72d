/*
 * Converts each stored NotificationDataList snapshot into a list of model NotificationData and
 * emits it downstream, as the read-side counterpart of saveNotificationDataList. Enums map by
 * constant name through valueOf, which throws if the model lacks a constant with the same name.
 */
package com.telribex.notice.util

import com.telribex.notice.datastore.NotificationDataList
import com.telribex.notice.model.Status
import com.telribex.notice.model.Timing
import com.telribex.notice.model.Type
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationDataListCollector(
    private val collector: FlowCollector<List<com.telribex.notice.model.NotificationData>>,
    private val store: NoticeDataStore
) : FlowCollector<NotificationDataList> {
    /**
     * Order is kept, and an empty stored list emits an empty list.
     */
    override suspend fun emit(value: NotificationDataList) {
        // Targets are never null after this mapping: a notice saved with null targets was stored
        // as an empty list, so it comes back as an empty list.
        val mappedList = value.notifications.map { notificationData ->
            com.telribex.notice.model.NotificationData(
                id = notificationData.id,
                revision = notificationData.revision,
                status = Status.valueOf(notificationData.status.name),
                title = notificationData.title,
                body = notificationData.body.ifEmpty { "" },
                contentUrl = notificationData.contentUrl.ifEmpty { "" },
                open = notificationData.open,
                close = notificationData.close,
                targets = notificationData.targets.map { target ->
                    com.telribex.notice.model.Target(
                        value = target.value,
                        type = target.type,
                        condition = target.condition
                    )
                },
                type = Type.valueOf(notificationData.type.name),
                timing = Timing.valueOf(notificationData.timing.name),
                linkUrl = notificationData.linkUrl.ifEmpty { "" },
                interval = notificationData.interval,
            )
        }
        // One model list is emitted for each upstream snapshot.
        collector.emit(mappedList)
    }
}
