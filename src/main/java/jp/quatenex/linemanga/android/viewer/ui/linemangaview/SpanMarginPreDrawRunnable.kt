/*
 * Puts the pixels left over when the target width is divided by three into the RecyclerView's side
 * margins, and any odd pixel goes on the right.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SpanMarginPreDrawRunnable(private val target: View, private val recyclerView: RecyclerView) : Runnable {

    private val spanCount = 3
    override fun run() {
        // 幅をspanCountで割った余りを左右のマージンに振り分ける
        val layoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        // For a width of 1081 the remainder is 1 and offset is 0, so left is 0 and right is 1. For
        // 1082 the remainder is 2, so left is 1 and right is 1.
        val offset = target.width % spanCount / 2
        layoutParams.rightMargin = offset + (target.width % spanCount % 2)
        layoutParams.leftMargin = offset
        // Setting layoutParams again makes the view request a new layout with the new margins.
        recyclerView.layoutParams = layoutParams
    }
}
