/*
 * Lays out up to three recommendation slots. The binding is inflated as a property initializer,
 * which runs after the super constructor, so context is available by then. Assigning items fills
 * the slots in order. For each slot it picks a thumbnail, a placeholder colour, a title, a free
 * mark and a badge, then sets a click action that passes the slot's position and item to
 * CallbackHandler. Slots without an item are made INVISIBLE, so they still take up their space.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.callbacks6.CallbackHandler
import com.bumptech.glide.request.RequestOptions
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.data.viewer.DradeDexRecommendItem
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendItemViewBinding
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendViewBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

class DradeDexRecommendView : ConstraintLayout {

    private val binding: DradeDexRecommendViewBinding = DataBindingUtil.inflate<DradeDexRecommendViewBinding>(
        LayoutInflater.from(context),
        R.layout.end_guide_recommend_view,
        this,
        true,
        DataBindingUtil.getDefaultComponent()
    ) as DradeDexRecommendViewBinding

    /**
     * The fixed slot order sets each item's index. Items beyond the third are never shown.
     */
    private val itemBindings = arrayOf(binding.firstItem, binding.secondItem, binding.thirdItem)

    // The listener is not retained.
    var listener: Listener?
        get() = null
        set(listener) {}

    /**
     * The constructor body is empty, because the binding and the slot array are already built by
     * the property initializers.
     */
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr)

    var items: List<DradeDexRecommendItem>? = null
        set(items) {
            // An equal list returns at once. A null or empty list is stored but returns before the
            // loop, so the slots keep their previous content and visibility.
            if (field == items) return
            field = items
            if (items == null || items.isEmpty()) return
            var index = 0
            itemBindings.forEach { binding ->
                val item = items.getOrNull(index)
                if (item != null) {
                    val thumbnail = if (item.isNoImage) {
                        null
                    } else if (item.isPeriodic) {
                        val largeThumbnail = ThumbnailsUtil.getThumbnail(
                            item.thumbnails, ThumbnailsUtil.ImageSizeType.LARGE
                        )
                        if (largeThumbnail != null) {
                            (if (largeThumbnail.isBlank()) item.thumbnail else largeThumbnail) ?: item.thumbnail
                        } else {
                            item.thumbnail
                        }
                    } else {
                        item.thumbnail
                    }
                    // An unparsable or absent colour gives white. The result only tints the
                    // placeholder shown while the URL loads.
                    val backgroundColor = ThumbnailUtils.parseColorOrDefault(Color.WHITE, item.backgroundColor)
                    if (thumbnail != null && !thumbnail.isBlank()) {
                        ImageLoader.loadImageWithOptionsDefaults(
                            view = binding.thumbnail,
                            url = thumbnail,
                            placeholder = GradientDrawable().apply {
                                color = ColorStateList.valueOf(backgroundColor)
                            },
                            options = RequestOptions()
                                .fitCenter()
                                .centerInside()
                        )
                    } else {
                        // A null or blank thumbnail shows the default store thumbnail.
                        ImageLoader.loadResourceImageFade(binding.thumbnail, R.drawable.home_store_default_thumbnail)
                    }
                    // A null or blank title leaves the slot's earlier text in place.
                    item.title?.let { title ->
                        if (!title.isBlank()) {
                            binding.title.text = title
                        }
                    }

                    // Zero pass wins over daily free when both are set.
                    val freeMarkResource = when {
                        item.enableZeroPass -> R.drawable.zero_pass_mark_end_guide
                        item.isDailyFree -> R.drawable.free_mark_end_guide
                        else -> null
                    }
                    binding.freeMark.run {
                        // A null resource hides the mark; the zero check also guards against an
                        // unset resource id.
                        if (freeMarkResource == null || freeMarkResource == 0) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            setImageResource(freeMarkResource)
                        }
                    }
                    binding.setVisible(item.isVisibleOriginalBadge)
                    // The position is copied because the click lambda would otherwise capture the
                    // var index, which is 3 once the loop ends.
                    val position = index
                    binding.root.setOnClickAction { CallbackHandler(this@DradeDexRecommendView, position, item).invoke(this) }
                    binding.root.visibility = View.VISIBLE
                } else {
                    binding.root.visibility = View.INVISIBLE
                }
                index++
            }
        }

    interface Listener

}
