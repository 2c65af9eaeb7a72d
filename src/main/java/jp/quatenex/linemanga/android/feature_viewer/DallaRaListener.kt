package jp.quatenex.linemanga.android.feature_viewer

import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct

/**
 * Callbacks through which the recommend previewer reports closing, a request to keep reading a
 * previewed book in the viewer, and a tap on a product thumbnail.
 */
interface DallaRaListener {
    fun onClose()

    fun onOpenViewer(recommendType: String, product: RecommendPopupViewerProduct, book: PreviewedBook, logContext: Map<String, String>)

    fun onOpenProduct(productId: String, position: Int)
}
