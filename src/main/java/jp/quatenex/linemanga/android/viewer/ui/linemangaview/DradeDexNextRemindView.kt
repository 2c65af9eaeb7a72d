/*
 * Fills a reminder card for the next book. Only the first entry of the list passed to
 * showRemindBooks is used; the title and freeSetting arguments are not read here. That call sets
 * the thumbnail, the benefit mark, the texts and the original badge from the book. It then wires
 * two click targets, and both invoke DradeDexNextRemindClickHandler. The binding is inflated in
 * the constructor, so showRemindBooks relies on it already being set.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.request.RequestOptions
import dradedex.DradeDexNextRemindClickHandler
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BenefitBadgeType
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewOldBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.AbstractDradeDexNextRemindBookView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexNextRemindBookView

class DradeDexNextRemindView : AbstractDradeDexNextRemindBookView {

    private val binding: DradeDexNextRemindViewOldBinding

    /**
     * Stored as given; this class does not read it, so any use happens through the base type or
     * the click handler.
     */
    override var listener: DradeDexNextRemindBookView.DradeDexNextRemindBookViewListener? = null

    override fun showRemindBooks(title: String, books: List<DradeDexNextEpisodeBook>, freeSetting: Boolean) {
        // An empty list returns before touching any view, so the card keeps whatever it showed
        // from an earlier call.
        if (books.isEmpty()) return
        val book = books.first()
        val thumbnailUrl = book.thumbnail?.url
        binding.run {
            if (thumbnailUrl != null && !thumbnailUrl.isBlank()) {
                // The image is scaled with fitCenter into a box whose width and height come from
                // the end-guide dimension resources. The dimensions are floats and are truncated
                // to whole pixels by toInt.
                ImageLoader.loadImageWithOptionsDefaults(
                    view = thumbnail,
                    url = thumbnailUrl,
                    transition = ImageLoadTransition.NO_TRANSITION,
                    options = RequestOptions()
                        .fitCenter()
                        .override(
                            (context.resources.getDimension(R.dimen.end_guide_thumbnail_max_width)).toInt(),
                            (context.resources.getDimension(R.dimen.end_guide_thumbnail_fixed_height)).toInt()
                        )
                )
            } else {
                // A null or blank thumbnail URL shows the default store thumbnail, so no stale
                // image from an earlier book remains.
                ImageLoader.loadResourceImage(
                    thumbnail,
                    R.drawable.home_store_default_thumbnail,
                    ImageLoadTransition.NO_TRANSITION
                )
            }
        }

        val freeMark = binding.freeMark
        // The when covers every badge type named in this code. Only NONE hides the mark, and each
        // visible case also swaps its drawable.
        when (book.benefitBadge) {
            BenefitBadgeType.ZERO_PASS -> {
                freeMark.visibility = View.VISIBLE
                freeMark.setImageResource(R.drawable.zero_pass_mark_end_guide)
            }
            BenefitBadgeType.DAILY_FREE -> {
                freeMark.visibility = View.VISIBLE
                freeMark.setImageResource(R.drawable.free_mark_end_guide)
            }
            BenefitBadgeType.NONE -> freeMark.visibility = View.GONE
        }

        binding.contentTitle.text = book.productName
        // The episode volume is filled into the info format string.
        binding.contentInfo.text = resources.getString(R.string.dradedex_next_remind_info, book.episodeVolume)

        // The badge is shown only when the book's badge type reports isOriginal.
        binding.setVisible(book.badgeType.isOriginal())

        // The button and the whole card both build a handler for the same book, telling it apart
        // only by the second argument, 0 here and 1 below. The listeners are replaced on every
        // call, so only the latest book is acted on.
        binding.readButton.setOnClickAction { DradeDexNextRemindClickHandler(this@DradeDexNextRemindView, book, 0).invoke(this) }
        binding.root.setOnClickAction { DradeDexNextRemindClickHandler(this@DradeDexNextRemindView, book, 1).invoke(this) }
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        val component = DataBindingUtil.getDefaultComponent()
        binding = DataBindingUtil.inflate<DradeDexNextRemindViewOldBinding>(
            inflater,
            R.layout.end_guide_next_remind_view_old,
            this,
            true,
            component
        ) as DradeDexNextRemindViewOldBinding
    }
}
