/*
 * Holds one viewer popup entry, combining a product, viewer details and an optional log context.
 * It is marked @Immutable so Compose treats instances as unchanging, and unlike the simple entry
 * it is not Parcelable.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

@Immutable
data class RecommendPopupV1Viewer(
    override val type: RecommendPopupType,
    val product: RecommendPopupViewerProduct,
    val viewer: RecommendPopupOriginalViewer,
    @SerializedName("log_context")
    val logContext: Map<String, String>?,
) : RecommendPopupV1Data
