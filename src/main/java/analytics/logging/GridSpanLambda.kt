/*
 * Returns a lazy-grid span chosen by caseIndex. Cases 0, 1 and 9 span the whole line through the
 * scope's maxLineSpan. Cases 3, 4, 10 and any unlisted value take a single cell. Cases 2 and 5
 * through 8 return Unit without reading their arguments.
 */
package analytics.logging

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Three-argument lambda selected by [caseIndex]: grid span providers and no-op callbacks.
 */
class GridSpanLambda(
    private val caseIndex: Int,
) : (Any, Any, Any) -> Any {
    /**
     * Each span case casts scope to LazyGridItemSpanScope, so any other scope type throws
     * ClassCastException. The index and item arguments are never read.
     */
    override fun invoke(scope: Any, index: Any, item: Any): Any = when (caseIndex) {
        0 -> {
            val s = scope as LazyGridItemSpanScope
            GridItemSpan(s.maxLineSpan)
        }
        1 -> {
            val s = scope as LazyGridItemSpanScope
            GridItemSpan(s.maxLineSpan)
        }
        2 -> Unit
        3 -> {
            val s = scope as LazyGridItemSpanScope
            GridItemSpan(1)
        }
        4 -> {
            val s = scope as LazyGridItemSpanScope
            GridItemSpan(1)
        }
        5 -> Unit
        6 -> Unit
        7 -> Unit
        8 -> Unit
        9 -> {
            val s = scope as LazyGridItemSpanScope
            GridItemSpan(s.maxLineSpan)
        }
        10 -> {
            val s = scope as LazyGridItemSpanScope
            GridItemSpan(1)
        }
        else -> {
            val s = scope as LazyGridItemSpanScope
            GridItemSpan(1)
        }
    }
}
