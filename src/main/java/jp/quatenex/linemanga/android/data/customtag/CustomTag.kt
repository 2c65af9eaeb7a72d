/*
 * Tag value with an id and an optional title and group, made Parcelable so it can be put into
 * Android Bundles and Intents.
 */
package jp.quatenex.linemanga.android.data.customtag

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

@Immutable
data class CustomTag(
    val id: String,
    val title: String? = null,
    @SerializedName("tag_group") val tagGroup: String? = null
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. The id is a non-null String
     * when written, so the !! assertion holds for any parcel this class produced.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order must stay in step with the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(tagGroup)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomTag> {
        override fun createFromParcel(parcel: Parcel): CustomTag {
            return CustomTag(parcel)
        }

        override fun newArray(size: Int): Array<CustomTag?> {
            return arrayOfNulls(size)
        }
    }
}
