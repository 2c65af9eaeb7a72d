/*
 * Shows a next-episode prompt. The constructor inflates the end-guide layout into this view. Three
 * properties then push a thumbnail, a title and a heading into the bound child views. Each setter
 * compares the new value with the stored one and does no view work when they are equal. The stored
 * value is updated in every case, even when the views are left alone.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.callbacks6.CallbackHandler
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.DradeDexNextEpisodeViewBinding
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

class DradeDexNextEpisodeView : ConstraintLayout {

    /**
     * Public, so callers can reach the inflated child views directly. It is assigned once in the
     * constructor, and the property initializers never call the setters below.
     */
    val binding: DradeDexNextEpisodeViewBinding

    var thumbnailUrl: String? = null
        set(thumbnailUrl) {
            if (field != thumbnailUrl) {
                var url = thumbnailUrl
                // A blank URL counts as absent. For " ", nothing is loaded and the image keeps
                // what it showed before, but the field still records " ".
                if (url == null || url.isBlank()) {
                    url = null
                }
                if (url != null) {
                    // The load result is reported through a CallbackHandler built from this view.
                    ImageLoader.loadImageFadeWithListener(
                        binding.thumbnailImage,
                        url,
                        CallbackHandler(this, 26)
                    )
                }
            }
            field = thumbnailUrl
        }

    var contentTitle: String? = null
        set(contentTitle) {
            if (field != contentTitle) {
                var value = contentTitle
                if (value == null || value.isBlank()) {
                    value = null
                }
                // A null or blank title leaves the previous text in place rather than clearing it.
                if (value != null) {
                    binding.contentTitleText.text = value
                }
            }
            field = contentTitle
        }

    var freeReading: Boolean = false
        set(freeReading) {
            if (field != freeReading) {
                // The field starts as false, so assigning false first changes nothing, and the
                // layout's own heading text stays.
                binding.viewTitleText.text = resources.getString(
                    if (freeReading) R.string.read_next_episode_continuous_is_free_reading else R.string.read_next_episode_continuous
                )
            }
            field = freeReading
        }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        val component = DataBindingUtil.getDefaultComponent()
        // With attachToParent set to true, the inflated layout becomes a child of this view; the
        // cast narrows the generic result.
        binding = DataBindingUtil.inflate<DradeDexNextEpisodeViewBinding>(
            inflater,
            R.layout.end_guide_next_episode_view,
            this,
            true,
            component
        ) as DradeDexNextEpisodeViewBinding
    }
}
