/*
 * Fills an analytics parameter builder for an impression of one weekly list item, with the same
 * week tab, sort and bookmark fields as the click logger. Unlike the click logger, it sends the
 * product id as a plain "product_id" parameter. It also looks up the log context in the shared
 * item list by position.
 */
package app.draverio.notification

import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.data.extensions.toInt
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class DraveRioImpLogger(
    @JvmField val weekIndex: Int,
    @JvmField val sorting: CompletionSorting,
    @JvmField val gender: DraveRioGender,
    @JvmField val isWeekly: Boolean,
    @JvmField val position: Int,
    @JvmField val productId: String,
    @JvmField val items: List<@JvmSuppressWildcards Any>,
) : Function1<WebtoonParamBuilder, Unit> {
    override fun invoke(builder: WebtoonParamBuilder) {
        builder.putParam("week_$weekIndex", "week_tab")
        builder.putParam(
            DraveRioLogSender.buildLogString(weekIndex, sorting, gender),
            "week_sort"
        )
        builder.putParam(isWeekly.toInt().toString(), "is_bookmark")
        builder.position(position)
        builder.putParam(productId, "product_id")
        // position must be a valid index into items and that element must be PeriodicData.
        // Otherwise this throws IndexOutOfBoundsException or ClassCastException.
        builder.addMapEntries((items[position] as PeriodicData).logContext)
    }
}
