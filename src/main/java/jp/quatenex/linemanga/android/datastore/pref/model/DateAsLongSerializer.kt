/*
 * Converts a Date to and from a single Long, its milliseconds since the epoch, for
 * kotlinx.serialization. The descriptor declares a primitive LONG, so formats store a bare number
 * rather than an object.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores a Date as its milliseconds since the epoch.
 */
object DateAsLongSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateAsLong", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeLong(value.time)

    /**
     * Round-trips exactly, since Date holds whole milliseconds and decodeLong returns the stored
     * Long.
     */
    override fun deserialize(decoder: Decoder): Date = Date(decoder.decodeLong())
}
