/*
 * Lets DataStore read and write a NotificationDataList as protobuf bytes. If the stored bytes fail
 * to parse, it falls back to the empty default message.
 */
package com.telribex.notice.util

import androidx.datastore.core.Serializer
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.telribex.notice.datastore.NotificationDataList
import java.io.InputStream
import java.io.OutputStream

internal object NotificationDataListSerializer : Serializer<NotificationDataList> {
  private val defaultList = NotificationDataList.getDefaultInstance()

  override val defaultValue: NotificationDataList
    get() = defaultList

  override suspend fun readFrom(input: InputStream): NotificationDataList {
    return try {
      NotificationDataList.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
      e.printStackTrace()
      defaultList
    }
  }

  override suspend fun writeTo(t: NotificationDataList, output: OutputStream) {
    t.writeTo(output)
  }
}
