/*
 * Fills a WebtoonParamBuilder with impression parameters for a periodic product shown in the
 * viewer. It sets fixed and book-level fields, maps the viewer type to a toggle value and adds
 * three boolean flags. It then records the position and the product at that position, and finally
 * merges the extra parameters with the guide product's log context.
 */
package feature.viewer

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

class WebtoonImpressionLogger(
    private val bookId: String,
    private val periodicSource: String,
    private val viewerType: ViewerType,
    private val showRecommendMore: Boolean,
    private val isLastVolume: Boolean,
    private val notLastFreeVolume: Boolean,
    private val currentIndex: Int,
    private val products: List<DradeDexProduct>,
    private val extraParams: Map<String, String?>,
    private val guideProduct: DradeDexProduct,
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(arg: WebtoonParamBuilder) {
        val param = arg
        param.productId("periodic")
        param.bookId(bookId)
        param.productType(periodicSource)
        val type = ViewerType.VERTICAL_FREE
        // Only VERTICAL_FREE maps to "vertical"; every other viewer type is logged as
        // "horizontal".
        param.toggleType(if (viewerType == type) "vertical" else "horizontal")
        a_2.t(showRecommendMore, "show_recommend_more", "name", param, "show_recommend_more")
        a_2.t(isLastVolume, "is_last_volume", "name", param, "is_last_volume")
        // The flag is negated, so is_last_free_volume receives true when notLastFreeVolume is
        // false.
        a_2.t(!notLastFreeVolume, "is_last_free_volume", "name", param, "is_last_free_volume")
        param.position(currentIndex)
        // currentIndex must be a valid index into products, or this throws.
        param.putParam(products[currentIndex].productId, "recommend_book_id")
        param.addMapEntries(with(MapExtensions) { extraParams plus guideProduct.logContext })
    }
}
