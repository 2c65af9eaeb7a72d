/*
 * Runs one of several callbacks on a single untyped argument, with the branch fixed by the
 * selector given at construction. Cases 0 to 20 only cast the argument to an expected type and
 * return Unit. Case 21 builds a fragment whose arguments carry a genre. Every other selector,
 * negatives included, returns a grid span as wide as the whole line.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import androidx.compose.foundation.lazy.grid.GridItemSpan

/** Shared one-argument callbacks, picked by [selector]. */
class ActionDispatcher2(@JvmField val selector: Int) : Function1<Any?, Any?> {
    /**
     * The selector never changes, so each instance takes the same branch on every call.
     */
    override fun invoke(p0: Any?): Any? = when (selector) {
        // A wrong type throws here, and so does null, since every target type in cases 0 to 20 is
        // non-null.
        0 -> { p0 as AddToBookshelfByProductDownloadItem; Unit }
        1 -> { p0 as AddToBookshelfByProductDownloadItem; Unit }
        2 -> { p0 as AddToBookshelfByProductDownloadItem; Unit }
        3 -> { p0 as BookShelfItem; Unit }
        4 -> { p0 as String; Unit }
        5 -> { p0 as AddToBookshelfByProductItem; Unit }
        6 -> { p0 as AddToBookshelfByProductItem; Unit }
        7 -> { p0 as BookShelfItem; Unit }
        8 -> { p0 as String; Unit }
        9 -> { p0 as AddToBookshelfDownloadItem; Unit }
        10 -> { p0 as AddToBookshelfDownloadItem; Unit }
        11 -> { p0 as BookShelfItem; Unit }
        12 -> { p0 as AddToBookshelfDownloadItem; Unit }
        13 -> { p0 as AddToBookshelfDownloadItem; Unit }
        14 -> { p0 as BookShelfItem; Unit }
        15 -> { p0 as AddToBookshelfItem; Unit }
        16 -> { p0 as BookShelfItem; Unit }
        17 -> { p0 as AddToBookshelfItem; Unit }
        18 -> { p0 as AddToBookshelfItem; Unit }
        19 -> { p0 as BookShelfItem; Unit }
        20 -> { p0 as AddToBookshelfItem; Unit }
        21 -> {
            // Indies ranking list for the given genre
            val genre = p0 as RankingGenre?
            val fragment: Fragment = PeriodicListFragment()
            // The bundle becomes the fragment's arguments and holds a type key and a genre key.
            val bundle = Bundle()
            // The enum constant's name is stored as a plain string, not the enum value itself.
            bundle.putString("type", BasePeriodicListFragment.TYPE.INDIES_RANKING.name)
            // The nullable cast lets a null genre through, and it is stored under the key as null.
            bundle.putSerializable("genre", genre)
            fragment.arguments = bundle
            // The fragment is returned as the result, typed as Any? to the caller.
            fragment
        }
        // Each of these spans the whole line.
        22 -> GridItemSpan((p0 as LazyGridItemSpanScope).maxLineSpan)
        // With a maxLineSpan of 3, the span is 3, so the item fills the full row.
        23 -> GridItemSpan((p0 as LazyGridItemSpanScope).maxLineSpan)
        24 -> GridItemSpan((p0 as LazyGridItemSpanScope).maxLineSpan)
        25 -> GridItemSpan((p0 as LazyGridItemSpanScope).maxLineSpan)
        26 -> GridItemSpan((p0 as LazyGridItemSpanScope).maxLineSpan)
        27 -> GridItemSpan((p0 as LazyGridItemSpanScope).maxLineSpan)
        28 -> GridItemSpan((p0 as LazyGridItemSpanScope).maxLineSpan)
        else -> GridItemSpan((p0 as LazyGridItemSpanScope).maxLineSpan)
    }
}
