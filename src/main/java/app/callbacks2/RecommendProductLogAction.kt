/*
 * Writes a recommendation's logging parameters into a caller-supplied WebtoonParamBuilder. Two
 * public constructors fix which shape recommendProductId has. That field is typed Serializable so
 * it can hold either a String or a DradeDexProduct, and invoke casts it back according to mode.
 * Modes 0 and 1 run the same steps, so they produce the same output.
 */
package app.callbacks2

import androidx.media3.extractor.text.a_2
import java.io.Serializable
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

/**
 * Fills a [WebtoonParamBuilder] for recommended product logs.
 *
 * Modes 0 and 1 log a recommended product id ([recommendProductId] is a String).
 * Mode 2 logs an [DradeDexProduct]: [isPeriodic] is sent as "show_recommend_more",
 * [bookId] as product id and [productId] as book id, and the product's log context
 * is merged into [dradeDexLogEventContext].
 */
class RecommendProductLogAction private constructor(
    @JvmField val mode: Int,
    @JvmField val isPeriodic: Boolean,
    @JvmField val bookId: String,
    @JvmField val productId: String,
    @JvmField val position: Int,
    @JvmField val recommendProductId: Serializable,
    @JvmField val isLastVolume: Boolean,
    @JvmField val viewerType: ViewerType,
    @JvmField val isLastFreeVolume: Boolean,
    @JvmField val dradeDexLogEventContext: Map<String, String>
) : Function1<WebtoonParamBuilder, Unit> {
    /** Mode 2 constructor. */
    constructor(bookId: String, productId: String, viewerType: ViewerType, isPeriodic: Boolean, isLastVolume: Boolean, isLastFreeVolume: Boolean, position: Int, recommendProductId: DradeDexProduct, dradeDexLogEventContext: Map<String, String>) : this(2, isPeriodic, bookId, productId, position, recommendProductId, isLastVolume, viewerType, isLastFreeVolume, dradeDexLogEventContext)

    override fun invoke(builder: WebtoonParamBuilder) {
        when (this.mode) {
            0 -> {
                // Here the product type follows isPeriodic. Mode 2 always writes "periodic" and
                // uses isPeriodic for a different key.
                builder.productType(if (this.isPeriodic) "periodic" else "store")
                builder.bookId(this.bookId)
                builder.productId(this.productId)
                builder.position(this.position)
                // Only the constructor for modes 0 and 1 stores a String here. With mode 0 or 1
                // this cast holds.
                builder.putParam(this.recommendProductId as String, "recommend_product_id")
                // isLastVolume is passed as is while isLastFreeVolume is negated. For example,
                // isLastVolume=true with isLastFreeVolume=true hands true and then false to a_2.t.
                a_2.t(this.isLastVolume, "is_last_volume", "name", builder, "is_last_volume")
                builder.toggleType(if (this.viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                a_2.t(!this.isLastFreeVolume, "is_last_free_volume", "name", builder, "is_last_free_volume")
                builder.addMapEntries(this.dradeDexLogEventContext)
            }
            1 -> {
                builder.productType(if (this.isPeriodic) "periodic" else "store")
                builder.bookId(this.bookId)
                builder.productId(this.productId)
                builder.position(this.position)
                builder.putParam(this.recommendProductId as String, "recommend_product_id")
                a_2.t(this.isLastVolume, "is_last_volume", "name", builder, "is_last_volume")
                builder.toggleType(if (this.viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                a_2.t(!this.isLastFreeVolume, "is_last_free_volume", "name", builder, "is_last_free_volume")
                builder.addMapEntries(this.dradeDexLogEventContext)
            }
            else -> {
                builder.productType("periodic")
                builder.productId(this.bookId)
                builder.bookId(this.productId)
                builder.toggleType(if (this.viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                a_2.t(this.isPeriodic, "show_recommend_more", "name", builder, "show_recommend_more")
                a_2.t(this.isLastVolume, "is_last_volume", "name", builder, "is_last_volume")
                a_2.t(!this.isLastFreeVolume, "is_last_free_volume", "name", builder, "is_last_free_volume")
                // In this mode position is written after the flags, later than in modes 0 and 1.
                // Only the call order differs.
                builder.position(this.position)
                val product = this.recommendProductId as DradeDexProduct
                // recommend_book_id takes the product's own productId, while modes 0 and 1 send
                // their String id under recommend_product_id.
                builder.putParam(product.productId, "recommend_book_id")
                // Both contexts are merged first and added in one call. Modes 0 and 1 add
                // dradeDexLogEventContext alone.
                val logContext = with(MapExtensions) { (this@RecommendProductLogAction.dradeDexLogEventContext) plus (product.logContext) }
                builder.addMapEntries(logContext)
            }
        }
    }

    /**
     * Constructor for modes 0 and 1, with mode as the last argument. Passing 2 here makes the
     * String id fail the DradeDexProduct cast.
     */
    constructor(isPeriodic: Boolean, bookId: String, productId: String, position: Int, recommendProductId: String, isLastVolume: Boolean, viewerType: ViewerType, isLastFreeVolume: Boolean, dradeDexLogEventContext: Map<String, String>, mode: Int) : this(mode, isPeriodic, bookId, productId, position, recommendProductId, isLastVolume, viewerType, isLastFreeVolume, dradeDexLogEventContext)
}
