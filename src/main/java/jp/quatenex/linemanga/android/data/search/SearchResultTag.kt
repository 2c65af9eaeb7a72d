/*
 * Holds one search tag (an id, its text and an optional string map) and moves it through an
 * Android Parcel. writeToParcel writes the id and text, then a 1 or 0 flag for whether the map is
 * present, then the entry count and alternating keys and values. createFromParcel reads the same
 * fields in the same order, so both methods must change together.
 */
package jp.quatenex.linemanga.android.data.search

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

@Immutable
data class SearchResultTag(
    val id: String,
    val text: String,
    @SerializedName("log_context") val logContext: Map<String, String>? = null
) : DiffItem<SearchResultTag>, Parcelable {

    /**
     * Only id is compared, so two tags with the same id but different text count as the same item.
     */
    override fun areItemsTheSame(newItem: SearchResultTag) = id == newItem.id

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
        // Example: the map {a=b} writes 1, 1, "a", "b", while a null map writes only 0.
        logContext?.let {
            dest.writeInt(1)
            dest.writeInt(logContext.size)
            logContext.iterator().forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SearchResultTag> {
        override fun createFromParcel(parcel: Parcel): SearchResultTag {
            return SearchResultTag(
                id = parcel.readString()!!,
                text = parcel.readString()!!,
                logContext = if (parcel.readInt() == 0) null else {
                    mutableMapOf<String, String>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString()!!, parcel.readString()!!)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SearchResultTag?> {
            return arrayOfNulls(size)
        }

    }
}
