/*
 * Describes a product shown in the recommendation popup. It is filled from JSON through the
 * SerializedName keys and can be carried in a Parcel. A Parcel is read by position, so
 * writeToParcel and createFromParcel must handle the fields in the same order: the three strings,
 * the subtitle style, thumbnails, belt, benefit icon, the periodic flag and the optional log
 * context. Nested Parcelable types are written with their own writeToParcel and rebuilt through
 * their CREATOR, while thumbnails go through Java serialization.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.search.SubtitleTextStyle
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt

@Immutable
data class RecommendPopupViewerProduct(
    @SerializedName("landing_product_id") val landingProductId: String,
    @SerializedName("title_text") val titleText: String,
    @SerializedName("subtitle_text") val subTitleText: String,
    @SerializedName("subtitle_text_style") val subtitleTextStyle: SubtitleTextStyle,
    val thumbnails: Thumbnails,
    @SerializedName("thumbnail_belt") val thumbnailBelt: ThumbnailBelt,
    @SerializedName("benefit_icon") val benefitIcon: BenefitIcon,
    @SerializedName("is_periodic") val isPeriodic: Boolean,
    @SerializedName("log_context") val logContext: Map<String, String>?,
) : Parcelable {

    /**
     * True only for the EMPHASIZED style; every other subtitle style counts as not highlighted.
     */
    val isSubtitleHighlighted: Boolean
        get() = subtitleTextStyle == SubtitleTextStyle.EMPHASIZED

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(landingProductId)
        dest.writeString(titleText)
        dest.writeString(subTitleText)
        subtitleTextStyle.writeToParcel(dest, flags)
        // Thumbnails are written with Java serialization, so createFromParcel casts the result of
        // readSerializable back to Thumbnails.
        dest.writeSerializable(thumbnails)
        thumbnailBelt.writeToParcel(dest, flags)
        benefitIcon.writeToParcel(dest, flags)
        // Stored as an int; when read back, any nonzero value counts as true.
        dest.writeInt(if (isPeriodic) 1 else 0)
        // Encoded as a presence flag, then the entry count, then alternating keys and values. A
        // map {a=1, b=2} becomes 1, 2, "a", "1", "b", "2", and null becomes a lone 0.
        if (logContext == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logContext.size)
            logContext.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendPopupViewerProduct> {
            override fun createFromParcel(parcel: Parcel): RecommendPopupViewerProduct {
                val landingProductId = parcel.readString()!!
                val titleText = parcel.readString()!!
                val subTitleText = parcel.readString()!!
                // Each nested type reads back exactly what its writeToParcel wrote, so moving one
                // of these reads without moving its write shifts every later field.
                val subtitleTextStyle = SubtitleTextStyle.CREATOR.createFromParcel(parcel)
                val thumbnails = parcel.readSerializable() as Thumbnails
                val thumbnailBelt = ThumbnailBelt.CREATOR.createFromParcel(parcel)
                val benefitIcon = BenefitIcon.CREATOR.createFromParcel(parcel)
                val isPeriodic = parcel.readInt() != 0
                val logContext = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Entries are stored as read, without null checks
                    val map = LinkedHashMap<String?, String?>(size)
                    repeat(size) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        map[key] = value
                    }
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, String>
                }

                return RecommendPopupViewerProduct(
                    landingProductId,
                    titleText,
                    subTitleText,
                    subtitleTextStyle,
                    thumbnails,
                    thumbnailBelt,
                    benefitIcon,
                    isPeriodic,
                    logContext
                )
            }

            override fun newArray(size: Int): Array<RecommendPopupViewerProduct?> = arrayOfNulls(size)
        }
    }
}
