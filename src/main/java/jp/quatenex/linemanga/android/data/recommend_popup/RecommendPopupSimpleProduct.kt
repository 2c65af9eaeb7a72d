/*
 * Holds one product shown in a simple recommend popup, with JSON keys mapped for Gson and the
 * object passed between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in that same order, so the two must
 * always change together. The nullable badge type and log map each start with a 0/1 presence flag.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.Thumbnails

data class RecommendPopupSimpleProduct(
    @SerializedName("landing_product_id")
    val landingProductId: String,
    @SerializedName("title_text")
    val titleText: String,
    @SerializedName("is_periodic")
    val isPeriodic: Boolean,
    val thumbnails: Thumbnails,
    @SerializedName("benefit_icon")
    val benefitIcon: BenefitIcon,
    @SerializedName("description")
    val description: String?,
    @SerializedName("badge_type")
    val badgeType: Int?,
    @SerializedName("log_context")
    val logContext: Map<String, String>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(landingProductId)
            writeString(titleText)
            // The Boolean is written as the int 1 or 0, and the reader treats any nonzero value as
            // true.
            writeInt(if (isPeriodic) 1 else 0)
            writeSerializable(thumbnails)
            // The icon writes itself inline with no marker, so the reader must call
            // BenefitIcon.CREATOR at exactly this position.
            benefitIcon.writeToParcel(this, flags)
            writeString(description)
            // A 0 flag stands for null. For example, badgeType 3 writes 1 and then 3.
            if (badgeType == null ) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(badgeType)
            }
            if (logContext == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size comes before the pairs so the reader knows how many to read. For
                // example, two entries write 1, 2, k1, v1, k2, v2.
                writeInt(logContext.size)
                logContext.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RecommendPopupSimpleProduct> {
        override fun createFromParcel(parcel: Parcel): RecommendPopupSimpleProduct {
            // Arguments are evaluated left to right, which matches the write order, so reordering
            // the constructor parameters would break reading.
            return RecommendPopupSimpleProduct(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readSerializable() as Thumbnails,
                BenefitIcon.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableMapOf<String, String>().apply {
                        repeat(parcel.readInt()) {
                            // The key is read before the value because put's arguments are
                            // evaluated left to right.
                            put(parcel.readString()!!, parcel.readString()!!)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RecommendPopupSimpleProduct?>(size)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<RecommendPopupSimpleProduct> = Creator()
    }
}
