/*
 * Fills an analytics parameter builder for a click on one weekly list item. It records the week
 * tab, the combined sort and gender label, the bookmark filter, the product id, the item's
 * position and the item's own log context entries.
 */
package app.draverio.notification

import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.api.response.PeriodicData
import jp.quatenex.linemanga.android.data.extensions.toInt
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class DraveRioClickLogger(
    @JvmField val weekIndex: Int,
    @JvmField val sorting: CompletionSorting,
    @JvmField val gender: DraveRioGender,
    @JvmField val isWeekly: Boolean,
    @JvmField val data: PeriodicData,
    @JvmField val position: Int
) : Function1<WebtoonParamBuilder, Unit> {
    override fun invoke(builder: WebtoonParamBuilder) {
        // The tab value is built from the index, so weekIndex 3 gives "week_3".
        builder.putParam("week_$weekIndex", "week_tab")
        builder.putParam(
            DraveRioLogSender.buildLogString(weekIndex, sorting, gender),
            "week_sort"
        )
        // The Boolean filter flag is converted with the toInt extension and then logged as text.
        builder.putParam(isWeekly.toInt().toString(), "is_bookmark")
        builder.productId(data.id)
        builder.position(position)
        builder.addMapEntries(data.logContext)
    }
}
