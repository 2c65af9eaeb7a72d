/*
 * Pairs a SearchResultTag with a selection flag and parcels both. The flag is written first as 1
 * or 0, then the tag writes its own fields into the same Parcel.
 */
package jp.quatenex.linemanga.android.data.search

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class SearchResultTagState(
    @SerializedName("is_selected")
    val selected: Boolean,
    @SerializedName("search_tag")
    val searchResultTag: SearchResultTag
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (selected) 1 else 0)
        searchResultTag.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<SearchResultTagState> {
        override fun createFromParcel(parcel: Parcel): SearchResultTagState =
            SearchResultTagState(
                parcel.readInt() != 0,
                SearchResultTag.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<SearchResultTagState?> =
            arrayOfNulls(size)
    }
}
