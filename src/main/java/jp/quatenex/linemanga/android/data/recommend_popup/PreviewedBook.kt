/*
 * Holds one previewed book for a recommendation popup, filled from JSON through the Gson field
 * names and passed between Android components as a Parcelable. The private parcel constructor
 * reads fields in exactly the order writeToParcel writes them: three strings, the serialized
 * thumbnails, an int for isPeriodic, then the optional log context. CREATOR sends unparceling to
 * that constructor, and RecommendPopupOriginalViewer embeds a book by calling CREATOR and
 * writeToParcel directly.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

import jp.quatenex.linemanga.android.data.Thumbnails

@Immutable
data class PreviewedBook(
        @SerializedName(value = "id") val id: String,
        @SerializedName(value = "landing_product_id") val landingProductId: String,
        @SerializedName(value = "title_text") val titleText: String,
        @SerializedName(value = "thumbnails") val thumbnails: Thumbnails,
        @SerializedName(value = "is_periodic") val isPeriodic: Boolean,
        @SerializedName(value = "log_context") val logContext: Map<String, String?>?
) : Parcelable {

    /**
     * Parcel stores no field names, so any change to the read order here must be mirrored in
     * writeToParcel; the !! assumes the three strings were written non-null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as Thumbnails,
            parcel.readInt() != 0,
            when (parcel.readInt()) {
                // A zero flag restores a null map; otherwise the next int is the entry count, so
                // flag 1 then count 2 reads two key-value pairs.
                0 -> null
                else -> parcel.readInt().let { count ->
                    LinkedHashMap<String, String?>(count).apply {
                        for (i in (0 until count)) {
                            // Keys must be non-null while values may be null, and LinkedHashMap
                            // keeps the entries in the order they were written.
                            put(parcel.readString()!!, parcel.readString())
                        }
                    }
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(landingProductId)
            writeString(titleText)
            writeSerializable(thumbnails)
            // Stored as 1 or 0 because the read side treats any nonzero int as true.
            writeInt(if (isPeriodic) 1 else 0)

            // Presence flag, then the entry count and the entries
            when (logContext) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(logContext.size)

                    logContext.forEach { entry ->
                        writeString(entry.key)
                        writeString(entry.value)
                    }
                }
            }
        }
    }

    /**
     * Nothing in the written data needs special content flags, so this reports none.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PreviewedBook> {
            override fun createFromParcel(source: Parcel) = source.run { PreviewedBook(source) }

            override fun newArray(size: Int) = arrayOfNulls<PreviewedBook?>(size)
        }
    }
}
