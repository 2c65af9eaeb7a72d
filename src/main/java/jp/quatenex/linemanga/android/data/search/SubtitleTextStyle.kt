/*
 * Subtitle text styles that Gson reads from matching JSON strings. Each style is parceled by its
 * constant name.
 */
package jp.quatenex.linemanga.android.data.search

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
enum class SubtitleTextStyle(val style: String?): Parcelable {
    @SerializedName("NORMAL")
    NORMAL("NORMAL"),
    @SerializedName("EMPHASIZED")
    EMPHASIZED("EMPHASIZED"),
    UNKNOWN(null);

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing name rather than style lets UNKNOWN survive the round trip, because its style is
        // null.
        dest.writeString(name)
    }

    companion object CREATOR: Parcelable.Creator<SubtitleTextStyle> {

        /**
         * valueOf throws IllegalArgumentException when the string matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): SubtitleTextStyle =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<SubtitleTextStyle?> =
            arrayOfNulls(size)
    }
}
