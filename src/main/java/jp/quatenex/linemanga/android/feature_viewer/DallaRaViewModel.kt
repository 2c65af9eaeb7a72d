/*
 * Reads the recommend product, viewer dataset, recommend type and log context from the saved state
 * handle once, at construction, and publishes them as a single UiState through a read-only
 * StateFlow. Missing entries fall back to an empty image list, a null book and product, and an
 * empty type string.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupOriginalViewer
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerImage
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DallaRaViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    // data
    internal val product = savedStateHandle.get<RecommendPopupViewerProduct?>(
        "key_recommend_product"
    )
    /**
     * May be null when the key is absent; init then uses an empty image list and a null previewed
     * book.
     */
    private val originalViewer = savedStateHandle.get<RecommendPopupOriginalViewer>("key_viewer_dataset")
    internal val recommendType = savedStateHandle.get<String?>("key_recommend_type") ?: ""
    /**
     * Unlike the UiState default of an empty map, a missing entry stays null and is carried into
     * the state as null.
     */
    internal val logContext = savedStateHandle.get<Map<String, String>?>("key_log_context")


    // UIState
    private val mutableState = MutableStateFlow(UiState())
    /**
     * Read-only view, so only this class can replace the state.
     */
    val uiState = mutableState.asStateFlow()

    var loaded: Boolean = false

    data class UiState(
        val images: List<RecommendPopupViewerImage> = listOf(),
        val previewedBook: PreviewedBook? = null,
        val product: RecommendPopupViewerProduct? = null,
        val recommendType: String = "",
        val logContext: Map<String, String>? = mapOf()
    )

    init{
        /**
         * Runs once per instance and replaces the default state outright, ignoring the previous
         * value.
         */
        mutableState.update {
            UiState(
                images = originalViewer?.images ?: listOf(),
                previewedBook = originalViewer?.previewedBook,
                product = product,
                recommendType = recommendType,
                logContext = logContext
            )
        }
    }
}
