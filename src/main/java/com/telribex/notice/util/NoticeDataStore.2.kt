package com.telribex.notice.util

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.telribex.notice.datastore.NotificationDataList
import com.telribex.notice.datastore.ShownNotiMapData

/**
 * A corrupt preferences file is replaced with empty preferences, so reads do not keep failing.
 */
val Context.prefDataStore by preferencesDataStore(
  name = "wnm_data",
  corruptionHandler = ReplaceFileCorruptionHandler(
    produceNewData = { emptyPreferences() },
  ),
)

/**
 * Protobuf-backed stores. An unreadable file is reset to the proto default instance.
 */
val Context.prevNotiListDataStore by dataStore<NotificationDataList>(
  fileName = "prev_notification_data_list.pb",
  serializer = NotificationDataListSerializer,
  corruptionHandler = ReplaceFileCorruptionHandler(
    produceNewData = { NotificationDataList.getDefaultInstance() },
  ),
)

val Context.shownNotiMap by dataStore<ShownNotiMapData>(
  fileName = "shown_noti_id_map.pb",
  serializer = ShownNotiMapDataSerializer,
  corruptionHandler = ReplaceFileCorruptionHandler(
    produceNewData = { ShownNotiMapData.getDefaultInstance() },
  ),
)
