/*
 * Fills a lazy list with one header row followed by one row per book. It is itself a function from
 * LazyListScope, so an instance can be passed to any slot expecting LazyListScope.() -> Unit
 * content.
 */
package jp.quatenex.linemanga.android.feature_viewer.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct

class DallaRaItemsLambda(
    val items: List<PreviewedBook>,
    val product: RecommendPopupViewerProduct,
    val onBookClick: (PreviewedBook) -> Unit,
    val title: String,
    val previewedBook: PreviewedBook,
    val thumbnails: Map<String, String>,
    val selectedState: MutableState<PreviewedBook?>,
    val onClosePreview: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item {
                DallaRaHeader(product, onBookClick)
            }
            // No key is given, so rows are identified by position. The header takes list index 0,
            // so the book at items[i] sits at list index i + 1. Each row also receives the whole
            // list and its own index.
            items(
                items.size,
                null,
                { null },
                { index ->
                    DallaRaItem(
                        items[index],
                        title,
                        product,
                        previewedBook,
                        thumbnails,
                        items,
                        selectedState,
                        onClosePreview,
                        index,
                    )
                }
            )
        }
    }
}
