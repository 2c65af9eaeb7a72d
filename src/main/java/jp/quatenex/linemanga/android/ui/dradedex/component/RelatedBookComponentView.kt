/*
 * Displays one related book: a section title, a thumbnail, a name line, a bracketed count and a
 * star rating. Each of these is pushed into the bound layout by its own property setter. The
 * setters skip repeated values, so assigning the same value again does no view or image work.
 * setListener keeps the listener only when it is a RelatedBookComponentListener. A draw listener
 * is on the view tree only while the view is in a window.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.RelatedBookComponentViewBinding
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import app.belronor.ComponentDrawListener

class RelatedBookComponentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), DradeDexPageComponent {
    var listener: RelatedBookComponentListener? = null
    var title: String? = null
        set(value) {
            // Null, blank or unchanged titles are ignored, so once a title is set it cannot be
            // cleared back to empty.
            if (field != value && !value.isNullOrBlank()) {
                field = value
                binding.viewTitle.text = value
            }
        }
    var thumbnailUrl: String? = null
        set(value) {
            // Stops a repeated URL from loading the image again.
            if (field == value) {
                return
            }
            field = value
            // Null or blank falls back to the bundled default thumbnail. Otherwise that same
            // drawable is the placeholder while the remote image loads, sized to the configured
            // maximum width and fixed height.
            if (value.isNullOrBlank()) {
                ImageLoader.loadResourceImageFade(binding.thumbnail, R.drawable.home_store_default_thumbnail)
            } else {
                ImageLoader.loadImageWithOptions(
                    binding.thumbnail,
                    value,
                    ContextCompat.getDrawable(context, R.drawable.home_store_default_thumbnail),
                    null,
                    RequestOptions().override(
                        context.resources.getDimension(R.dimen.end_guide_thumbnail_max_width).toInt(),
                        context.resources.getDimension(R.dimen.end_guide_thumbnail_fixed_height).toInt()
                    )
                )
            }
        }
    var genre: String? = null
        set(value) {
            // Same rule as title: only new, non-blank values reach the bookTitle text.
            if (field != value && !value.isNullOrBlank()) {
                field = value
                binding.bookTitle.text = value
            }
        }
    private var valuationCount: String? = null
        set(value) {
            // Blank strings pass here, unlike in title and genre; only null and repeats are
            // skipped. The value is shown through the parentheses string resource.
            if (field != value && value != null) {
                field = value
                binding.genreText.text = context.getString(R.string.parentheses, value)
            }
        }
    var rating: Float? = null
        set(value) {
            // Null and unchanged ratings leave the bar as it is.
            if (field != value && value != null) {
                field = value
                binding.ratingBar.rating = value
            }
        }
    /**
     * The initial nulls above are stored without running their setters, so no setter touches
     * binding before this line initializes it.
     */
    val binding: RelatedBookComponentViewBinding =
        RelatedBookComponentViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun addData(data: DradeDexComponentData) {
        if (data is RelatedBookInfo) {
            // RelatedBookInfo carries no related book
            throw NullPointerException()
        }
    }

    override fun setListener(listener: DradeDexPageComponentListener) {
        // Other listener types are ignored.
        if (listener is RelatedBookComponentListener) {
            this.listener = listener
        }
    }

    private val drawListener =
        ComponentDrawListener(this, 6)

    /**
     * The same draw listener instance is added here and removed on detach, so each attach is
     * balanced.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnDrawListener(drawListener)
    }
}
