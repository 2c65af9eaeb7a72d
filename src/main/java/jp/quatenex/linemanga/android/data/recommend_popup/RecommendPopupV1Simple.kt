/*
 * Holds one simple popup entry, pairing a product with an optional log context, and is parcelable
 * so it can be passed between Android components. writeToParcel writes the type name, then the
 * product inline, then the flagged map. Creator reads these back in the same order and hands the
 * product section to RecommendPopupSimpleProduct.CREATOR.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RecommendPopupV1Simple(
    override val type: RecommendPopupType,
    val product: RecommendPopupSimpleProduct,
    @SerializedName("log_context")
    val logContext: Map<String, String>?,
): Parcelable, RecommendPopupV1Data {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The enum is stored by name. valueOf throws IllegalArgumentException if the name read
            // back is not a RecommendPopupType constant.
            writeString(type.name)
            // The product is written with no length or marker, so the reader must parse it
            // completely before reading the log flag.
            product.writeToParcel(this, flags)
            // The same 0/1 flag, count and key-value layout as the product's own log context.
            if (logContext == null) {
                writeInt(0)
            } else {
                writeInt(1)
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

    class Creator : Parcelable.Creator<RecommendPopupV1Simple> {
        override fun createFromParcel(parcel: Parcel): RecommendPopupV1Simple {
            return RecommendPopupV1Simple(
                RecommendPopupType.valueOf(parcel.readString()!!),
                RecommendPopupSimpleProduct.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableMapOf<String, String>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString()!!, parcel.readString()!!)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RecommendPopupV1Simple?>(size)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<RecommendPopupV1Simple> = Creator()
    }
}
