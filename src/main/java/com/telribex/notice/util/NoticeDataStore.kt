package com.telribex.notice.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.telribex.notice.datastore.NotificationDataList
import com.telribex.notice.datastore.ShownNotiData
import com.telribex.notice.datastore.ShownNotiMapData
import com.telribex.notice.datastore.Target
import com.telribex.notice.model.NotificationData
import com.telribex.notice.model.ShownNotiInfo

/**
 * Persists notices and their shown state. Each save replaces the stored contents instead of
 * merging into them.
 */
internal class NoticeDataStore(context: Context) {
    private val preferencesStore: DataStore<Preferences> = context.prefDataStore
    private val notificationDataStore: DataStore<NotificationDataList> =
        context.prevNotiListDataStore
    private val shownNotiMapStore: DataStore<ShownNotiMapData> = context.shownNotiMap


    /**
     * Protobuf fields cannot hold null, so a null body, contentUrl or linkUrl is stored as an
     * empty string and null targets as an empty list. Enums cross by name, and valueOf throws if a
     * model constant has no proto constant with the same name.
     */
    suspend fun saveNotificationDataList(notificationDataList: ArrayList<NotificationData>) {
        val updatedNotifications = notificationDataList.map { notification ->
            com.telribex.notice.datastore.NotificationData.newBuilder()
                .setId(notification.id)
                .setRevision(notification.revision)
                .setStatus(
                    com.telribex.notice.datastore.NotificationData.Status.valueOf(
                        notification.status.name
                    )
                )
                .setTitle(notification.title)
                .setBody(notification.body ?: "")
                .setContentUrl(notification.contentUrl ?: "")
                .setOpen(notification.open)
                .setClose(notification.close)
                .addAllTargets(
                    notification.targets?.map { target ->
                        Target.newBuilder()
                            .setValue(target.value)
                            .setType(target.type)
                            .setCondition(target.condition)
                            .build()
                    } ?: emptyList()
                )
                .setType(
                    com.telribex.notice.datastore.NotificationData.Type.valueOf(
                        notification.type.name
                    )
                )
                .setTiming(
                    com.telribex.notice.datastore.NotificationData.Timing.valueOf(
                        notification.timing.name
                    )
                )
                .setLinkUrl(notification.linkUrl ?: "")
                .setInterval(notification.interval)
                .build()
        }
        // Clearing before adding leaves exactly the given list stored. The update is atomic, so
        // readers never see a half-written list.
        notificationDataStore.updateData { currentData ->
            currentData.toBuilder().apply {
                clearNotifications()
                addAllNotifications(updatedNotifications)
            }.build()
        }
    }

    /**
     * Ids missing from the given map are dropped from storage; an empty map clears every stored
     * entry.
     */
    suspend fun saveShownNotiMap(shownNotiMap: LinkedHashMap<Long, ShownNotiInfo>) {

        shownNotiMapStore.updateData { currentShownNotiMap ->
            currentShownNotiMap.toBuilder().apply {
                clearIdToInfo()
                shownNotiMap.forEach { (key, value) ->
                    putIdToInfo(
                        key,
                        ShownNotiData.newBuilder().apply {
                            readTimestamp = value.readTimestamp
                            dontShowAgain = value.dontShowAgain
                            close = value.close
                        }.build()
                    )
                }
            }.build()
        }
    }

}
