/*
 * Thumbnail belt marking that Gson reads by its JSON name; it is parcelled by constant name, so it
 * comes back as the same constant.
 */
package jp.quatenex.linemanga.android.data.search

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

@Immutable
enum class ThumbnailBelt(val badge: String?) : Parcelable {
    @SerializedName("ORIGINAL")
    ORIGINAL("ORIGINAL"),

    @SerializedName("NO_BELT")
    NO_BELT("NO_BELT"),
    /**
     * Carries no badge and has no Gson name.
     */
    UNKNOWN(null);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant name is written, and CREATOR maps it back with valueOf, so a renamed
        // constant no longer reads from parcels that use the old name.
        dest.writeString(name)
    }

    companion object {
        @JvmStatic
        fun isOriginal(mark: ThumbnailBelt?): Boolean {
            return mark == ORIGINAL
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailBelt> = object : Parcelable.Creator<ThumbnailBelt> {
            override fun createFromParcel(parcel: Parcel): ThumbnailBelt {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ThumbnailBelt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
