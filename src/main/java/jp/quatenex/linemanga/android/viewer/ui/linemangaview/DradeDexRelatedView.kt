package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.request.RequestOptions
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.DradeDexRelatedViewBinding
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

/**
 * Shows one related title in a card. The constructor inflates the related-view layout. Five
 * properties each write one field of the card when set. Most setters ignore a null or unchanged
 * value, and the title and genre setters also ignore blank ones. Unlike the others, the thumbnail
 * setter reacts to null and blank by loading the default image. Ignored values leave both the
 * stored field and the view untouched.
 */
class DradeDexRelatedView : ConstraintLayout {

    private val binding: DradeDexRelatedViewBinding

    var title: String? = null
        set(title) {
            // A null or blank title is rejected before the field is updated, so the previous title
            // keeps showing.
            if (field == title || title == null || title.isBlank()) return
            field = title
            binding.bookTitle.text = title
        }

    var thumbnailUrl: String? = null
        set(thumbnailUrl) {
            // Any change, including one to null, updates the field and reloads the image.
            if (field != thumbnailUrl) {
                field = thumbnailUrl
                binding.run {
                    if (thumbnailUrl != null && !thumbnailUrl.isBlank()) {
                        // The default thumbnail is used as the placeholder while the URL loads.
                        // The request is sized to the end-guide width and height dimensions,
                        // truncated to whole pixels.
                        ImageLoader.loadImageWithOptionsDefaults(
                            view = thumbnail,
                            url = thumbnailUrl,
                            placeholder = ContextCompat.getDrawable(context, R.drawable.home_store_default_thumbnail),
                            options = RequestOptions().override(
                                context.resources.getDimension(R.dimen.end_guide_thumbnail_max_width).toInt(),
                                context.resources.getDimension(R.dimen.end_guide_thumbnail_fixed_height).toInt()
                            )
                        )
                    } else {
                        // A null or blank URL falls back to the default thumbnail with a fade.
                        ImageLoader.loadResourceImageFade(thumbnail, R.drawable.home_store_default_thumbnail)
                    }
                }
            }
        }

    var genre: String? = null
        set(genre) {
            if (field != genre && genre != null && !genre.isBlank()) {
                field = genre
                binding.genre.text = genre
            }
        }

    var rating: Float? = null
        set(rating) {
            // A null rating is ignored, so the rating bar keeps its last value.
            if (field != rating && rating != null) {
                field = rating
                binding.ratingBar.rating = rating
            }
        }

    var valuationCount: String? = null
        set(valuationCount) {
            if (field != valuationCount && valuationCount != null) {
                field = valuationCount
                // Any non-null text, even a blank one, is wrapped by the parentheses string
                // resource before display.
                binding.valuationCount.text = context.getString(R.string.parentheses, valuationCount)
            }
        }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        val component = DataBindingUtil.getDefaultComponent()
        binding = DataBindingUtil.inflate<DradeDexRelatedViewBinding>(
            inflater,
            R.layout.end_guide_related_view,
            this,
            true,
            component
        ) as DradeDexRelatedViewBinding
    }
}
