/*
 * Runs one of four actions chosen by mode, with data cast to a different type in each branch and
 * flag reused for a different purpose in each. In mode 0, flag picks the final alpha. In mode 1,
 * it decides whether noReferrer is called. In mode 2 and in every other mode, it is logged as the
 * is_series parameter.
 */
package app.animation.lambda

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.OWButtonBalloonAnimationParams
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/**
 * Single-argument lambda whose body is chosen by [mode]: 0 builds the balloon
 * keyframes, the other modes add click-log parameters to a [WebtoonParamBuilder].
 */
class LogClickLambda(
    val data: Any?,
    val flag: Boolean,
    val mode: Int,
) : Function1<Any?, Unit> {

    /**
     * This constructor only swaps the order of the first two arguments, so both forms build the
     * same instance.
     */
    constructor(flag: Boolean, data: Any?, mode: Int) : this(data, flag, mode)

    override operator fun invoke(p0: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val config = p0 as KeyframesSpec.KeyframesSpecConfig<Float?>
                // Here data must be OWButtonBalloonAnimationParams; any other type throws
                // ClassCastException.
                val params = data as OWButtonBalloonAnimationParams
                val end = params.keyFrame5
                config.durationMillis = params.framesToMillis(end)
                val start = params.keyFrame0
                with(config) {
                    (params.alpha1 at params.framesToMillis(start)) using LinearEasing
                    val hold = params.alpha2
                    // This keyframe shares the start time with alpha1 and is held until keyFrame4.
                    hold at params.framesToMillis(start)
                    (hold at params.framesToMillis(params.keyFrame4)) using LinearEasing
                    // When the flag is set the animation ends fully opaque
                    (if (flag) 1.0f else params.alpha3) at params.framesToMillis(end)
                }
            }
            // Here data must be a Map of String to String, and its entries are added after the
            // optional noReferrer call.
            1 -> {
                val builder = p0 as WebtoonParamBuilder
                if (flag) builder.noReferrer()
                @Suppress("UNCHECKED_CAST")
                builder.addMapEntries(data as Map<String, String>)
            }
            2 -> {
                val builder = p0 as WebtoonParamBuilder
                // flag is turned into a log value by booleanToFlag from
                // PurchasedBookshelfLogSender.
                builder.putParam(with(PurchasedBookshelfLogSender) { (flag).booleanToFlag() }, "is_series")
                val state = data as SearchResultTagState
                // Tag id and selection come from the SearchResultTagState in data, and selected is
                // logged in its toString form.
                builder.putParam(state.searchResultTag.id, "tag_id")
                builder.putParam(state.selected.toString(), "selected")
            }
            else -> {
                val builder = p0 as WebtoonParamBuilder
                // Here data must be a BookShelfItem, and its productId is set before the is_series
                // parameter.
                builder.productId((data as BookShelfItem).productId)
                builder.putParam(with(PurchasedBookshelfLogSender) { (flag).booleanToFlag() }, "is_series")
            }
        }
    }
}
