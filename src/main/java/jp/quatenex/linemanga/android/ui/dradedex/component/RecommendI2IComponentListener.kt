/*
 * Callbacks a recommendation component uses to report the more button, closing, and a product tap
 * with its position.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

interface RecommendI2IComponentListener: DradeDexPageComponentListener {
    fun onRecommendMoreClicked()
    fun onRecommendClosed()
    fun onProductClicked(product: DradeDexProduct, position: Int)
}
