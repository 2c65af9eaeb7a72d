/*
 * Abstract ConstraintLayout base for the remind-books panel, so BookEndView can hold either the
 * list layout or DradeDexNextRemindView behind one type, with a listener and one method that shows
 * a titled book list, collapsed or expanded.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook

abstract class AbstractDradeDexNextRemindBookView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    abstract var listener: DradeDexNextRemindBookView.DradeDexNextRemindBookViewListener?
    abstract fun showRemindBooks(
        title: String, books: List<DradeDexNextEpisodeBook>, expand: Boolean
    )
}
