/*
 * Turns the view model's state into the bottom sheet's content by building remembered click
 * callbacks and handing them, with the data, to DallaRaContent. Every click handler calls
 * startJob. The book click also reports the previewed book's landing product id and the list's
 * first visible index. The overlay click reports its product id to onOverlayChange.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Bottom sheet content; only rendered once images, the previewed book and the product are all present.
@Composable
fun ColumnScope.SheetContentLambda(
    listState: LazyListState,
    uiState: State<DallaRaViewModel.UiState>,
    scope: CoroutineScope,
    onClose: () -> Unit,
    onRecommendClick: (String, String, String, Int) -> Unit,
    onOverlayChange: (Boolean, String) -> Unit,
    overlayState: State<OverlayState>,
    startJob: () -> Job
) {
    val previewedBook = uiState.value.previewedBook
    val product = uiState.value.product
    if (uiState.value.images.isNotEmpty() && previewedBook != null && product != null) {
        val images = uiState.value.images
        val logContext = uiState.value.logContext ?: emptyMap()
        // Passed as a provider, so DallaRaContent reads overlayState only when it calls it, and
        // the lambda is created once.
        val overlayProvider: () -> OverlayState = remember { { overlayState.value } }
        // Keyed on the State object, not its value, so the lambda survives state updates while
        // still reading the latest type.
        val recommendTypeProvider: () -> String = remember(uiState) { { uiState.value.recommendType } }
        // startJob depends on scope and onClose, so those are the keys
        val onCloseClick: () -> Unit = remember(scope, onClose) { { startJob() } }
        // firstVisibleItemIndex is read at click time, so it gives the scroll position when
        // tapped; a null landingProductId is sent as an empty string.
        val onBookClick: () -> Unit = remember(listState, onRecommendClick, previewedBook, scope, onClose) {
            {
                startJob()
                onRecommendClick(
                    previewedBook.landingProductId.orEmpty(),
                    "",
                    "",
                    listState.firstVisibleItemIndex
                )
            }
        }
        // onOverlayChange runs before startJob, so the overlay change is reported before the job
        // starts.
        val onOverlayClick: (Boolean, String) -> Unit = remember(onOverlayChange, scope, onClose) {
            { shown: Boolean, id: String ->
                onOverlayChange(shown, id)
                startJob()
            }
        }
        // The overlay callback given here drops its Int argument and always reports the overlay as
        // shown, with the tapped product id.
        DallaRaContent(
            Modifier,
            listState,
            overlayProvider,
            images,
            recommendTypeProvider,
            product,
            previewedBook,
            onCloseClick,
            onBookClick,
            { productId: String, _: Int -> onOverlayClick(true, productId) },
            logContext
        )
    }
}
