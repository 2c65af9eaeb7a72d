/*
 * Writes the log fields for one product in the recommend list into a WebtoonParamBuilder. The
 * fields are content id, list position (index), sort, referrer data, and a merge of extraParams
 * with the product's logContext. The kind value picks one of three write orders. The secondary
 * constructor always picks kind 1.
 */
package app.recommend.log

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class RecommendSortLogAction(
    private val sender: U2IRecommendListLogSender,
    private val index: Int,
    private val extraParams: Map<String, String>?,
    private val product: ProductItem,
    private val sort: String,
    private val kind: Int
) : (WebtoonParamBuilder) -> Unit {
    /**
     * Takes sort before extraParams and fixes kind to 1, so callers using this form always get the
     * sort-after-position order.
     */
    constructor(
        sender: U2IRecommendListLogSender,
        index: Int,
        sort: String,
        extraParams: Map<String, String>?,
        product: ProductItem
    ) : this(sender, index, extraParams, product, sort, 1)

    override fun invoke(builder: WebtoonParamBuilder) {
        when (kind) {
            0 -> {
                a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
                builder.position(index)
                sender.referrer?.let { builder.putParam(it, "referrer") }
                sender.referrerDetail?.let { builder.putParam(it, "referrer_menu") }
                // Each map falls back to emptyMap when null, and the two are then merged through
                // the plus that MapExtensions puts in scope.
                val searchAttrs = with(MapExtensions) { (extraParams ?: emptyMap()).plus(product.logContext ?: emptyMap()) }
                builder.addMapEntries(searchAttrs)
                builder.putParam(sort, "sort")
            }
            // The fields match kind 0, but sort is written right after position, ahead of the
            // referrer fields and the merged map.
            1 -> {
                a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
                builder.position(index)
                builder.putParam(sort, "sort")
                sender.referrer?.let { builder.putParam(it, "referrer") }
                sender.referrerDetail?.let { builder.putParam(it, "referrer_menu") }
                val searchAttrs2 = with(MapExtensions) { (extraParams ?: emptyMap()).plus(product.logContext ?: emptyMap()) }
                builder.addMapEntries(searchAttrs2)
            }
            else -> {
                // Writes the referrer fields before position, and sort last.
                a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
                sender.referrer?.let { builder.putParam(it, "referrer") }
                sender.referrerDetail?.let { builder.putParam(it, "referrer_menu") }
                builder.position(index)
                // Passes the possibly-null extraParams and logContext straight to MapExtensions'
                // plus, with no emptyMap fallback as in the other branches.
                val searchAttrs3 = with(MapExtensions) { extraParams.plus(product.logContext) }
                builder.addMapEntries(searchAttrs3)
                builder.putParam(sort, "sort")
            }
        }
    }
}
