/*
 * Holds a category from the API, parsed by Gson, and lets it travel in a Parcel.
 */
package jp.quatenex.linemanga.android.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("genre_id") val genreId: String?,
    @SerializedName("gender_filter")val genderFilter: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is name, type, genreId, then genderFilter as 1 or 0, and createFromParcel must
     * read the values in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
        out.writeString(this.type)
        out.writeString(this.genreId)
        out.writeInt(if (this.genderFilter) 1 else 0)
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // Any non-zero int reads back as true; name and type must be present or the non-null
            // assertion throws, while genreId may stay null.
            return Category(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()
    }
}
