/*
 * Shows a section's tags as wrapping chips in a RecyclerView, trimmed to what fits in a given
 * number of rows. addData measures each tag in an off-screen tag view, estimates how rows fill up,
 * and sends only the tags that fit to the adapter. The view hides itself when the section has no
 * tags. setListener keeps only a TagListComponentListener, and an empty draw listener is added on
 * attach and removed on detach.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayoutManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.DradeDexTagListAdapter
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.databinding.SearchTagBinding
import jp.quatenex.linemanga.android.databinding.TagListComponentViewBinding
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTagListItemDecoration
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

class TagListComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleInt: Int = 0,
) : ConstraintLayout(context, attrs, defStyleInt), DradeDexPageComponent {

    /**
     * Set only by setListener, and only when the listener passed in is a TagListComponentListener.
     */
    internal var listener: TagListComponentListener? = null

    private val binding = TagListComponentViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = DradeDexTagListAdapter()

    /**
     * Gap given to each tag: used by the item decoration and also added to every measured tag
     * width in addData, so the row estimate includes the spacing.
     */
    private val horizontalMargin = resources.getDimensionPixelSize(R.dimen.end_guide_tag_list_horizontal_margin)

    init {

        // RecyclerView 初期化
        with(binding.tagList) {
            val verticalMargin = resources.getDimensionPixelSize(R.dimen.end_guide_tag_list_vertical_margin)
            // FlexboxLayoutManager wraps tags onto new lines, which is the row filling that
            // addData models.
            layoutManager = FlexboxLayoutManager(context)
            adapter = this@TagListComponentView.adapter
            addItemDecoration(DradeDexTagListItemDecoration(horizontalMargin, verticalMargin))
        }
    }

    /**
     * The same instance must be added in onAttachedToWindow and removed in onDetachedFromWindow,
     * or the removal will not match.
     */
    private val drawListener = ViewTreeObserver.OnDrawListener { }

    override fun setListener(listener: DradeDexPageComponentListener) {
        if (listener is TagListComponentListener) {
            this.listener = listener
        }
    }

    /**
     * Data of any other type is ignored and the view stays as it was.
     */
    override fun addData(data: DradeDexComponentData) {

        if (data is TagListInfo) {

            val section = data.listSection
            val title = section.title
            val tagList = section.tagList

            // タブレットかタブレット以外で横向きの場合の処理
            val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // The width of one row of tags: a fixed dimension on tablets or in landscape,
            // otherwise the screen width minus the side padding on both sides.
            val sideMargin = if (context.isTablet() || isLandscape) {
                // タブレットの場合は固定値
                resources.getDimensionPixelSize(R.dimen.end_guide_component_width_in_tablet)
            } else {
                // タブレット以外の場合は画面幅とパディングから計算
                WindowUtils.getScreenWidth(context) - resources.getDimensionPixelSize(
                    R.dimen.end_guide_additional_info_padding_side
                ) * 2
            }

            // 何行までタグを表示するか
            val maxRows = data.maxRows
            // Total width allowed across all rows; for example, 2 rows of 1000 px give 2000.
            val maxListSizeWidth = maxRows * sideMargin

            // 表示したいタグの件数を求める
            val displayList: MutableList<SearchResultTag> = mutableListOf()

            var tagSumWidth = 0
            // Space still free in the current row, which starts out empty.
            var remainder = sideMargin

            // AT_MOST lets a tag wrap its content but never be wider than one row minus its
            // margin; the height is unbounded.
            val width = sideMargin - horizontalMargin
            val widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

            // One binding is reused for every measurement and never added to the layout; the
            // WRAP_CONTENT params make measure report the content size.
            val tagBinding = SearchTagBinding.inflate(LayoutInflater.from(context)).apply {
                tagText.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }

            // The label lets return@breaking leave forEach at the first tag over budget, so later
            // tags are dropped even if they are shorter.
            run breaking@ {
                tagList.forEach { tag ->

                    val tagName = tag.text

                    with(tagBinding.tagText) {
                        text = tagName
                        measure(widthMeasureSpec, heightMeasureSpec)
                    }

                    val currentTagWidth = tagBinding.tagText.measuredWidth + horizontalMargin

                    // A tag that does not fit the row's free space counts that space as used and
                    // starts a new row. Example with a 1000 px row: tag 600 leaves 400; tag 500
                    // adds 400 plus 500, making 1500, which goes past a 1-row budget.
                    if (remainder < currentTagWidth) {
                        tagSumWidth += remainder
                        remainder = sideMargin - currentTagWidth
                    } else {
                        remainder -= currentTagWidth
                    }

                    tagSumWidth += currentTagWidth
                    // The check is strictly greater than, so a tag that exactly fills the last row
                    // is kept.
                    if (tagSumWidth > maxListSizeWidth) return@breaking
                    displayList.add(tag)
                }
            }

            binding.apply {
                adapter.submitList(displayList)
                adapter.tagListener = object : DradeDexTagListAdapter.TagListener { }
            }

            // Visibility follows the full tag list, not displayList.
            visibility = if (tagList.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Takes a View visibility constant for the divider in this component's layout.
     */
    fun setDividerVisibility(visibility: Int) {
        binding.divider.visibility = visibility
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnDrawListener(drawListener)
    }
}
