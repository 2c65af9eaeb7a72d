/*
 * Groups many single-argument lambdas into one class and picks the behavior by the mode fixed at
 * construction, casting the argument to the type that mode expects. Some modes build content:
 * skeleton placeholders in a lazy list or grid, or grid item spans from
 * ListenerDispatcher.fullLineSpan. Others transform values: they prefix a string, serialize a
 * JSONObject or apply an easing curve to a Float. The rest only cast and return Unit. A failed
 * cast throws, and mode 1 falls through to the BookShelfItem branch.
 */
package garrifen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.compose.trace.ListenerDispatcher
import jp.quatenex.linemanga.android.data.FriendData
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.feature_book_list.taglist.skeletonItemLambda
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_05
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason
import org.json.JSONObject

class LazyListLambda(
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val setIndex = arg as String
                return "\u30fb$setIndex"
            }
            2 -> {
                // Modes 2 and 16 to 19 all return whatever fullLineSpan gives for this scope, with
                // the same fixed string argument.
                return ListenerDispatcher.fullLineSpan(arg as LazyGridItemSpanScope, "\$this\$item")
            }
            3 -> {
                val indentPaddingPx = arg as LazyGridScope
                // Forty placeholder boxes fill the cell width at a 0.7 width-to-height ratio, so a
                // 140 px wide cell gets a 200 px tall box.
                indentPaddingPx.items(40) {
                    Box(Modifier.fillMaxWidth().aspectRatio(0.7f).background(MangaLine_05))
                }
                return Unit
            }
            4 -> {
                // Modes 4 to 11, 13, 14 and 26 onward only cast the argument. They return Unit
                // whatever its value, and a wrong type throws.
                arg as String
                return Unit
            }
            5 -> {
                arg as FriendData
                return Unit
            }
            6 -> {
                arg as String
                return Unit
            }
            7 -> {
                arg as FriendData
                return Unit
            }
            8 -> {
                arg as String
                return Unit
            }
            9 -> {
                arg as FriendData
                return Unit
            }
            10 -> {
                arg as String
                return Unit
            }
            11 -> {
                arg as FriendData
                return Unit
            }
            12 -> {
                val scope = arg as LazyListScope
                // Three fixed skeleton rows with no keys or content types; only the first is
                // marked isFirst.
                scope.item(null, null) { ShortenChargeSkeletonItem(isFirst = true) }
                scope.item(null, null) { ShortenChargeSkeletonItem() }
                scope.item(null, null) { ShortenChargeSkeletonItem() }
                return Unit
            }
            13 -> {
                arg as UserReportReason
                return Unit
            }
            14 -> {
                arg as String
                return Unit
            }
            15 -> {
                val scope = arg as LazyListScope
                // Twenty rows are drawn by the shared skeletonItemLambda.
                scope.items(20, itemContent = skeletonItemLambda)
                return Unit
            }
            16 -> {
                return ListenerDispatcher.fullLineSpan(arg as LazyGridItemSpanScope, "\$this\$item")
            }
            17 -> {
                return ListenerDispatcher.fullLineSpan(arg as LazyGridItemSpanScope, "\$this\$item")
            }
            18 -> {
                return ListenerDispatcher.fullLineSpan(arg as LazyGridItemSpanScope, "\$this\$item")
            }
            19 -> {
                return ListenerDispatcher.fullLineSpan(arg as LazyGridItemSpanScope, "\$this\$item")
            }
            20 -> {
                val subCharsOrNone = arg as JSONObject
                // Modes 20 to 23 return the same JSON text, compact with no indentation.
                return subCharsOrNone.toString()
            }
            21 -> {
                val subCharsOrNone = arg as JSONObject
                return subCharsOrNone.toString()
            }
            22 -> {
                val subCharsOrNone = arg as JSONObject
                return subCharsOrNone.toString()
            }
            23 -> {
                val subCharsOrNone = arg as JSONObject
                return subCharsOrNone.toString()
            }
            24 -> {
                // Quartic ease-out curve
                val fraction = arg as Float
                val one = 1f
                val inverse = one - fraction
                // At fraction 0.5, inverse is 0.5 and the result is 1 - 0.0625 = 0.9375. Fraction
                // 0 maps to 0 and fraction 1 maps to 1.
                return one - inverse * inverse * inverse * inverse
            }
            25 -> {
                // Quintic ease-in curve
                val fraction = arg as Float
                // At 0.5 this gives 0.03125, so most of the change comes late. Fractions 0 and 1
                // map to themselves.
                return fraction * fraction * fraction * fraction * fraction
            }
            26 -> {
                arg as BookShelfItem
                return Unit
            }
            27 -> {
                arg as BookShelfItem
                return Unit
            }
            28 -> {
                arg as BookShelfItem
                return Unit
            }
            else -> {
                arg as BookShelfItem
                return Unit
            }
        }
    }
}
