/*
 * Abstract ConstraintLayout base for the next-book panel: subclasses supply a listener slot and
 * setters that show or hide the garri fen button and the promotion balloons for the current and
 * the next book.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import jp.quatenex.linemanga.android.data.Book

abstract class AbstractDradeDexNextBookView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    abstract var listener: DradeDexNextBookView.DradeDexNextBookViewListener?
    abstract fun setGarriFenVisibility(visible: Boolean)
    abstract fun setCurrentBookRewardVisibility(book: Book)
    abstract fun setNextBookRewardVisibility(nextBook: Book?)
}
