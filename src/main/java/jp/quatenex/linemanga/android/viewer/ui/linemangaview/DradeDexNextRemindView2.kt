/*
 * Constraint layout that inflates its own binding and, on each bindRemindItem call, appends one
 * remind row to binding.container. Each row shows a thumbnail, a title, a free mark, an optional
 * original badge and a read button. This view never removes rows, so callers decide how many rows
 * build up. Clicks on a row or on its read button go to nextRemindClickListener, which is read at
 * click time, so the listener can be set after the rows are bound. viewerType and
 * nextRemindListExpanded are plain state that other code sets; NextRemindListAction sets the
 * expand flag.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.NextRemindResponse
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindView2Binding
import jp.quatenex.linemanga.android.databinding.NextRemindListItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.utils.PicassoUtils
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewerType
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.transformation.ThumbnailTransformation
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper

class DradeDexNextRemindView2 : ConstraintLayout {

    val binding: DradeDexNextRemindView2Binding
    var nextRemindClickListener: NextRemindClickListener? = null
    var viewerType: ViewerType = ViewerType.VERTICAL_FREE
    var nextRemindListExpanded = false

    /**
     * Layout inflation uses this two-argument constructor, which delegates with a zero default
     * style attribute.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view at once places the layout under it; binding is a val, so it must
        // be assigned here.
        binding = DradeDexNextRemindView2Binding.inflate(inflater, this, true)
    }

    fun bindRemindItem(
        inflater: LayoutInflater,
        remind: NextRemindResponse.Remind,
        isLast: Boolean = false
    ) {
        // Attaching to container adds rows in call order, so list order follows the order in which
        // the caller binds reminds.
        NextRemindListItemBinding.inflate(inflater, binding.container, true).apply {

            // Flushes pending data-binding work before the row's views are set by hand below.
            executePendingBindings()

            (ThumbnailsUtil.getThumbnail(remind.thumbnails, ThumbnailsUtil.ImageSizeType.LARGE)
                ?: remind.thumbnail).let { url ->
                if (url.isNullOrBlank()) {
                    // The URL is the LARGE thumbnail if there is one, otherwise remind.thumbnail;
                    // if that is null or blank, the default drawable is shown without the
                    // transformation.
                    PicassoUtils.loadDrawableOrDefault(R.drawable.home_store_default_thumbnail)
                        .fit()
                        .into(thumbnail)
                } else {
                    // Only an OutOfMemoryError thrown while the request is being built is caught;
                    // it falls back to the default drawable and logs the product id and URL.
                    try {
                        PicassoUtils.loadImage(url)
                            .placeholder(R.drawable.home_store_default_thumbnail)
                            .fit()
                            .transform(
                                ThumbnailTransformation(
                                    context.resources.getDimension(R.dimen.end_guide_next_remind2_thumbnail_width),
                                    context.resources.getDimension(R.dimen.end_guide_next_remind2_thumbnail_height)
                                )
                            )
                            .into(thumbnail)
                    } catch (e: OutOfMemoryError) {
                        PicassoUtils.loadDrawableOrDefault(R.drawable.home_store_default_thumbnail)
                            .fit()
                            .into(thumbnail)
                        ViewerNeloHelper.getInstance().logError(
                            "0302_0007",
                            "OOM, productId: ${remind.productId}, URL: $url",
                            e
                        )
                    }
                }
            }

            freeMark.isVisible = remind.isDailyFree
            contentTitle.text = remind.productName
            // The badge views are only switched on here, never off; each row is freshly inflated,
            // so when the flag is false they keep their layout default.
            if (remind.isShowOriginalBadge) {
                originalBadge.isVisible = true
                originalBadgeBackground.isVisible = true
            }

            if (isLast) {
                // Invisible rather than gone, so the last row keeps the separator's space and
                // stays the same height as the other rows.
                separator.isInvisible = true
            }

            // The listener is looked up when the click happens, so a null listener at that moment
            // just ignores the click.
            root.onClick {
                nextRemindClickListener?.onItemClick(remind)
            }

            readButton.onClick {
                nextRemindClickListener?.onReadButtonClick(remind)
            }
        }
    }

    /**
     * onMoreClick is called by NextRemindListAction after it has appended the extra rows.
     */
    interface NextRemindClickListener {
        fun onItemClick(remind: NextRemindResponse.Remind)
        fun onReadButtonClick(remind: NextRemindResponse.Remind)
        fun onMoreClick()
    }
}
