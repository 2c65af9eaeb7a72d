/*
 * Gson-mapped record holding a thumbnail, image data, and the object read from the end_guide_info
 * JSON key.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class SimpleViewerData(
    val thumbnail: ThumbnailInfo,
    @SerializedName("image_data")
    val imageData: SimpleViewerImageData,
    @SerializedName("end_guide_info")
    val dradeDexInfo: DradeDexInfo
)
