/*
 * Declares three DataStore files on Context and wraps two of them in NoticeDataStore, which
 * converts between the notice model classes and their protobuf messages. Reads go through
 * NotificationDataListFlow and ShownNotiMapFlow, which map each stored snapshot to model objects.
 * Writes build proto messages and then replace the stored content wholesale inside updateData. The
 * top-level delegates keep a single DataStore instance per file, and a corrupt file is replaced
 * with empty or default data so reads do not fail.
 */
package com.telribex.notice.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import com.telribex.notice.datastore.NotificationDataList
import com.telribex.notice.datastore.ShownNotiData
import com.telribex.notice.datastore.ShownNotiMapData
import com.telribex.notice.datastore.Target
import com.telribex.notice.model.NotificationData
import com.telribex.notice.model.ShownNotiInfo

/**
 * On corruption every stored preference is reset to empty instead of the read throwing.
 */
val Context.prefDataStore by preferencesDataStore(
  name = "wnm_data",
  corruptionHandler = ReplaceFileCorruptionHandler(
    produceNewData = { emptyPreferences() },
  ),
)

/**
 * Holds the last saved notice list; a corrupt file becomes an empty default list.
 */
val Context.prevNotiListDataStore by dataStore<NotificationDataList>(
  fileName = "prev_notification_data_list.pb",
  serializer = NotificationDataListSerializer,
  corruptionHandler = ReplaceFileCorruptionHandler(
    produceNewData = { NotificationDataList.getDefaultInstance() },
  ),
)

/**
 * Holds per-notice shown state keyed by notice id; a corrupt file becomes an empty map.
 */
val Context.shownNotiMap by dataStore<ShownNotiMapData>(
  fileName = "shown_noti_id_map.pb",
  serializer = ShownNotiMapDataSerializer,
  corruptionHandler = ReplaceFileCorruptionHandler(
    produceNewData = { ShownNotiMapData.getDefaultInstance() },
  ),
)

/**
 * Holds no copies of the data: the getters return cold flows over the stores, and the saves
 * overwrite rather than merge.
 */
internal class NoticeDataStore(context: Context) {
    // Exposed as is for callers that read or write preferences directly; this class does no
    // mapping for it.
    val preferencesStore: DataStore<Preferences> = context.prefDataStore
    private val notificationDataStore: DataStore<NotificationDataList> =
        context.prevNotiListDataStore
    private val shownNotiMapStore: DataStore<ShownNotiMapData> = context.shownNotiMap


    /** The stored notices, as model objects. */
    fun getNotificationDataList(): Flow<List<NotificationData>> =
        NotificationDataListFlow(notificationDataStore.data, this)

    /** The shown state of notices, by notice id. */
    fun getShownNotiMap(): Flow<Map<Long, ShownNotiInfo>> = ShownNotiMapFlow(shownNotiMapStore.data)

    /**
     * Protobuf fields cannot hold null, so null targets are stored as an empty list. Enums cross
     * by name, and valueOf throws if a model constant has no proto constant with the same name.
     */
    suspend fun saveNotificationDataList(notificationDataList: List<NotificationData>) {
        // The proto messages are built before updateData, so the transform inside it only swaps
        // the list.
        val updatedNotifications = notificationDataList.map { notification ->
            com.telribex.notice.datastore.NotificationData.newBuilder().apply {
                setId(notification.id)
                setRevision(notification.revision)
                setStatus(com.telribex.notice.datastore.NotificationData.Status.valueOf(notification.status.name))
                setTitle(notification.title)
                setBody(notification.body)
                setContentUrl(notification.contentUrl)
                setOpen(notification.open)
                setClose(notification.close)
                addAllTargets(
                    notification.targets?.map { target ->
                        Target.newBuilder().apply {
                            setValue(target.value)
                            setType(target.type)
                            setCondition(target.condition)
                        }.build()
                    } ?: emptyList()
                )
                setType(com.telribex.notice.datastore.NotificationData.Type.valueOf(notification.type.name))
                setTiming(com.telribex.notice.datastore.NotificationData.Timing.valueOf(notification.timing.name))
                setLinkUrl(notification.linkUrl)
                setInterval(notification.interval)
            }.build()
        }
        // Clearing first makes the save a full replacement: stored notices absent from the
        // argument are dropped, and an empty argument leaves an empty list.
        notificationDataStore.updateData { currentData ->
            currentData.toBuilder().apply {
                clearNotifications()
                addAllNotifications(ArrayList(updatedNotifications))
            }.build()
        }
    }

    // Replaces the whole stored map with the given one. For example, with ids 1 and 2 stored,
    // saving a map with only id 2 leaves just id 2.
    suspend fun saveShownNotiMap(shownNotiMap: Map<Long, ShownNotiInfo>) {
        shownNotiMapStore.updateData { currentShownNotiMap ->
            currentShownNotiMap.toBuilder().apply {
                // Without this clear, ids removed from the argument would survive from earlier
                // saves.
                clearIdToInfo()
                shownNotiMap.forEach { (key, value) ->
                    putIdToInfo(
                        key,
                        ShownNotiData.newBuilder().apply {
                            setReadTimestamp(value.readTimestamp)
                            setDontShowAgain(value.dontShowAgain)
                            setClose(value.close)
                        }.build()
                    )
                }
            }.build()
        }
    }
}
