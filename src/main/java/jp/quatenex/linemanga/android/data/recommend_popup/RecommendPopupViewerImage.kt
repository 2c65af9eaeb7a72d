/*
 * Holds an image's uid, URL, optional size and pixel dimensions as an immutable value that can be
 * carried in a Parcel. writeToParcel and CREATOR must keep the same field order: uid, url, a size
 * presence flag followed by the size, then width and height.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Immutable

@Immutable
data class RecommendPopupViewerImage(
    val uid: String,
    val url: String,
    val size: Int?,
    val width: Int,
    val height: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(url)
        // A null size is written as a single 0, while a size of 512 is written as 1 then 512, so
        // the reader knows whether a second int follows.
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendPopupViewerImage> {
            override fun createFromParcel(parcel: Parcel): RecommendPopupViewerImage = RecommendPopupViewerImage(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<RecommendPopupViewerImage?> = arrayOfNulls(size)
        }
    }
}
