/*
 * Carries the content of a popup viewer: a type string, the previewed book, its images and an
 * optional log context, filled from JSON through Gson names and passed as a Parcelable.
 * writeToParcel writes the type, hands the book and each image to their own writeToParcel, then
 * writes the log context. The private constructor reads everything back in that same order through
 * the nested CREATORs. The nested objects write no length or marker of their own, so both sides
 * must stay field-for-field in step.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.LinkedHashMap

@Immutable
data class RecommendPopupOriginalViewer(
        val type: String,
        @SerializedName(value = "previewed_book") val previewedBook: PreviewedBook,
        @SerializedName(value = "images") val images: List<RecommendPopupViewerImage>,
        @SerializedName(value = "log_context") val logContext: Map<String, String?>?
) : Parcelable {

    /**
     * Reading the book and images through their CREATORs consumes exactly what their writeToParcel
     * produced, which keeps the parcel aligned for the fields after them.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            PreviewedBook.CREATOR.createFromParcel(parcel),
            parcel.readInt().let { count ->
                ArrayList<RecommendPopupViewerImage>(count).apply {
                    for (i in (0 until count)) {
                        add(RecommendPopupViewerImage.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt().let { count ->
                    LinkedHashMap<String, String?>(count).apply {
                        for (i in (0 until count)) {
                            put(parcel.readString()!!, parcel.readString())
                        }
                    }
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(type)
            // The book is written inline rather than with writeParcelable, so no class name is
            // stored and the reader must call PreviewedBook.CREATOR itself.
            previewedBook.writeToParcel(this, flags)
            writeInt(images.size)
            images.forEach { image ->
                image.writeToParcel(this, flags)
            }

            // Presence flag, then the entry count and the entries
            when (logContext) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(logContext.size)

                    logContext.forEach { entry ->
                        writeString(entry.key)
                        writeString(entry.value)
                    }
                }
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendPopupOriginalViewer> {
            // Routes framework unparceling to the private constructor, which reads the fields back
            // in the same order they were written.
            override fun createFromParcel(source: Parcel) = source.run { RecommendPopupOriginalViewer(source) }

            override fun newArray(size: Int) = arrayOfNulls<RecommendPopupOriginalViewer?>(size)
        }
    }
}
