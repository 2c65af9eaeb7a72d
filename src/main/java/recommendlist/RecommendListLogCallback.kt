/*
 * Fills a WebtoonParamBuilder with click parameters for an item in the recommend list. The two
 * public constructors take the same values in a different order, and that order picks the branch:
 * the first sets 0, the second 1. Both branches write the content id, referrer fields and
 * position. Branch 0 records the sort id as recommend_product_list_sort and branch 1 as sort, and
 * they combine extras and the item's log context in opposite operand order.
 */
package recommendlist

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class RecommendListLogCallback private constructor(private val sender: RecommendListLogSender, private val index: Int, private val sortId: String, private val extras: Map<String, String>, private val item: ProductItem, private val branch: Int) : Function1<Any,Unit> {
    constructor(sender: RecommendListLogSender, index: Int, sortId: String, extras: Map<String, String>, item: ProductItem): this(sender, index, sortId, extras, item, 0)
    constructor(sender: RecommendListLogSender, index: Int, item: ProductItem, extras: Map<String, String>, sortId: String): this(sender, index, sortId, extras, item, 1)

    override fun invoke(args: Any) {
        // The argument must be a WebtoonParamBuilder; the cast also smart-casts args for the rest
        // of invoke.
        args as WebtoonParamBuilder
        when (branch) {
            0 -> {
                a_2.s(args, "content_id", "name", "content_id", sender.contentId)
                args.putParam(sender.referrer, "referrer")
                args.putParam(sender.referrerMenu, "referrer_menu")
                args.position(index)
                args.putParam(sortId, "recommend_product_list_sort")
                args.addMapEntries(with(MapExtensions) { extras plus item.logContext })
            }
            else -> {
                a_2.s(args, "content_id", "name", "content_id", sender.contentId)
                args.position(index)
                args.putParam(sender.referrer, "referrer")
                args.putParam(sender.referrerMenu, "referrer_menu")
                // The operands are swapped compared with branch 0, so if plus prefers one side on
                // shared keys, a different map wins here.
                args.addMapEntries(with(MapExtensions) { item.logContext plus extras })
                args.putParam(sortId, "sort")
            }
        }
    }
}
