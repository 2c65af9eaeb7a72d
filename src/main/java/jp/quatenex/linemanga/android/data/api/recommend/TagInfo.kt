/*
 * Holds one recommendation tag as Gson decodes it from the JSON keys named in each annotation, and
 * lets it pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step, because the reader takes values in exactly the order
 * the writer puts them down. Adding, removing or reordering a field therefore needs the same
 * change on both sides, or later fields are read into the wrong properties.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TagInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("activity_type") val activityType: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("os") val os: String?,
    @SerializedName("age_range") val ageRange: String?,
    @SerializedName("tag_group") val tagGroup: String,
    @SerializedName("banner_image_url") val bannerImageUrl: String?,
    @SerializedName("uri") val uri: String?,
    @SerializedName("tag_status") val tagStatus: TagStatus?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(activityType)
        dest.writeString(gender)
        dest.writeString(os)
        dest.writeString(ageRange)
        dest.writeString(tagGroup)
        dest.writeString(bannerImageUrl)
        dest.writeString(uri)
        // Presence flag for the nullable status, followed by its enum name
        tagStatus?.let {
            dest.writeInt(1)
            dest.writeString(tagStatus.name)
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagInfo> = object : Parcelable.Creator<TagInfo> {
            override fun createFromParcel(parcel: Parcel): TagInfo {
                // Reads back in write order. tagGroup is non-null in the constructor, so a null
                // string at that point throws. A status flag of 0 gives a null status; any other
                // flag reads the stored name and resolves it with valueOf, which throws if no
                // TagStatus constant has that name.
                return TagInfo(parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else TagStatus.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TagInfo>(size)
        }
    }
}
