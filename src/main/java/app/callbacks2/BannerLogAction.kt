/*
 * Maps the values fixed at construction onto a caller-supplied WebtoonParamBuilder each time the
 * action is invoked, and the single mode field picks which keys get written. The action only
 * writes into the builder and changes none of its own fields, so one instance can fill several
 * builders with the same output.
 */
package app.callbacks2

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/**
 * Fills a [WebtoonParamBuilder] for viewer logs.
 *
 * Modes 0-3 send [label] as toggle type, mode 4 as "toggle_type" and the other modes
 * as "banner_id". Modes 0-4 send the negated [lastVolume] as "is_last_free_volume",
 * the other modes send it as "is_last_volume".
 */
class BannerLogAction(@JvmField val productId: String, @JvmField val bookId: String, @JvmField val label: String, @JvmField val mode: Int, @JvmField val lastVolume: Boolean) : Function1<WebtoonParamBuilder, Unit> {

    override fun invoke(builder: WebtoonParamBuilder) {
        // Modes 0 through 3 run identical steps, so they produce the same parameters. Mode 4
        // differs only in writing label through putParam under the literal key "toggle_type"
        // instead of through toggleType().
        when (mode) {
            0 -> {
                builder.productType("periodic")
                builder.productId(productId)
                builder.bookId(bookId)
                builder.toggleType(label)
                a_2.t(!lastVolume, "is_last_free_volume", "name", builder, "is_last_free_volume")
            }
            1 -> {
                builder.productType("periodic")
                builder.productId(productId)
                builder.bookId(bookId)
                builder.toggleType(label)
                a_2.t(!lastVolume, "is_last_free_volume", "name", builder, "is_last_free_volume")
            }
            2 -> {
                builder.productType("periodic")
                builder.productId(productId)
                builder.bookId(bookId)
                builder.toggleType(label)
                a_2.t(!lastVolume, "is_last_free_volume", "name", builder, "is_last_free_volume")
            }
            3 -> {
                builder.productType("periodic")
                builder.productId(productId)
                builder.bookId(bookId)
                builder.toggleType(label)
                a_2.t(!lastVolume, "is_last_free_volume", "name", builder, "is_last_free_volume")
            }
            4 -> {
                builder.productType("periodic")
                builder.productId(productId)
                builder.bookId(bookId)
                builder.putParam(label, "toggle_type")
                a_2.t(!lastVolume, "is_last_free_volume", "name", builder, "is_last_free_volume")
            }
            // Mode 5, and every value outside 0-5 including negative ones, skips productType, so
            // no product type is written. These branches pass lastVolume as is, so lastVolume=true
            // hands true to a_2.t, where modes 0-4 would hand false.
            5 -> {
                builder.productId(productId)
                builder.bookId(bookId)
                builder.putParam(label, "banner_id")
                a_2.t(lastVolume, "is_last_volume", "name", builder, "is_last_volume")
            }
            else -> {
                builder.productId(productId)
                builder.bookId(bookId)
                builder.putParam(label, "banner_id")
                a_2.t(lastVolume, "is_last_volume", "name", builder, "is_last_volume")
            }
        }
    }
}
