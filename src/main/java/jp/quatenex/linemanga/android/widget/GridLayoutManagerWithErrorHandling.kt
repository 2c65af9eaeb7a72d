/*
 * Grid layout manager that catches an IndexOutOfBoundsException thrown while laying out children
 * and reports it instead of letting it crash the app.
 */
package jp.quatenex.linemanga.android.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

/**
 * レイアウト時のIndexOutOfBoundsExceptionを捕捉してNeloに送る
 */
class GridLayoutManagerWithErrorHandling(
    context: Context,
    spanCount: Int
) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // The exception is not rethrown: it is written to Timber and sent to NeloUtil at error
        // level, and the rest of the super layout pass after the throw does not run.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.e("Error under investigation https://tracker.example/browse/JLMANGA-34803")
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "GridLayoutManagerWithErrorHandling#onLayoutChildren#JLMANGA-34803"
            )
        }
    }
}
