package app.download.bookshelf

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/** Grid and tracking helpers; [mode] selects the behaviour, [index] is the count, span or value it uses. */
class GridItemLambda(val index: Int, val mode: Int) : (Any?) -> Any? {
    /**
     * What index means depends on mode: a tracking value for mode 0, an item count for skeleton
     * modes, a fixed span for GridItemSpan modes, and a constant for mode 12.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val builder = p1 as WebtoonParamBuilder
                // The count is sent as text together with the name "dl_book_count". For example, 3
                // is sent as "3".
                builder.putParam(index.toString(), "dl_book_count")
                return Unit
            }
            1 -> {
                // The zero-pass screen here draws its own skeleton items; nothing in the app creates
                // this kind.
                p1 as LazyGridScope
                return Unit
            }
            2 -> {
                val scope = p1 as LazyGridItemSpanScope
                // The span is index regardless of the current line, so index has to fit within the
                // grid's line span.
                return GridItemSpan(index)
            }
            3 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(index)
            }
            4 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(index)
            }
            5 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(index)
            }
            6 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(index)
            }
            7 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(index)
            }
            8 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(index)
            }
            9 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(index)
            }
            10 -> {
                val scope = p1 as LazyGridItemSpanScope
                return GridItemSpan(index)
            }
            11 -> {
                // The product info screen here draws its own skeleton items; nothing in the app
                // creates this kind.
                p1 as LazyGridScope
                return Unit
            }
            12 -> {
                val pos = p1 as Int
                // The position is ignored and every position gets index. For example, with index
                // 2, positions 0, 1 and 5 all give 2.
                return index
            }
            else -> {
                // Every mode above 12, and any negative mode, was the search skeleton; the search
                // screen here draws its own, and nothing in the app creates these modes.
                p1 as LazyGridScope
                return Unit
            }
        }
    }
}
