/*
 * Lets DataStore read and write ShownNotiMapData as protobuf bytes. If the stored bytes fail to
 * parse, it falls back to the empty default message.
 */
package com.telribex.notice.util

import androidx.datastore.core.Serializer
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.telribex.notice.datastore.ShownNotiMapData
import java.io.InputStream
import java.io.OutputStream

internal object ShownNotiMapDataSerializer : Serializer<ShownNotiMapData> {
  private val defaultData = ShownNotiMapData.getDefaultInstance()

  override val defaultValue: ShownNotiMapData
    get() = defaultData

  override suspend fun readFrom(input: InputStream): ShownNotiMapData {
    return try {
      ShownNotiMapData.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
      e.printStackTrace()
      defaultData
    }
  }

  override suspend fun writeTo(t: ShownNotiMapData, output: OutputStream) {
    t.writeTo(output)
  }
}
