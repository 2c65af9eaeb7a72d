/*
 * Wraps an inflated rating-and-comment layout in a ConstraintLayout. The constructor inflates the
 * binding into this view and sends taps on its container to the optional listener. The rating
 * property reads and writes the rating widget's value directly, with no copy held here.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import jp.quatenex.linemanga.android.databinding.DradeDexRatingCommentViewBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class DradeDexRatingCommentView : ConstraintLayout {
    fun interface Listener {
        fun onAction()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = LayoutInflater.from(context)
        binding = DradeDexRatingCommentViewBinding.inflate(inflater, this, true)
        binding.rating.rating
        // Taps are forwarded only while a listener is set; with listener null a tap does nothing.
        binding.container.setOnClickAction {
            listener?.onAction()
        }
    }

    val binding: DradeDexRatingCommentViewBinding
    var listener: Listener? = null

    var rating: Float
        get() = this.binding.rating.rating
        set(value) {
            this.binding.rating.rating = value
        }
}
