/*
 * Shows a titled three-column grid of recommended products, fed by RecommendI2IInfo through
 * addData. Each addData call copies the expansion state and free-episode flag from the data and
 * builds the adapter and grid once. It then asks DradeDexItemRecommendUtil for a collapsed and a
 * full item count and submits that many items, showing a "more" control when more can be revealed.
 * Tapping "more" sets isExpanded on the same data object and calls addData again, so the grid
 * grows in place. Item taps go to the RecommendI2IComponentListener given through setListener.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.DradeDexRecommendBookItemAdapter
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.databinding.RecommendI2iComponentViewBinding
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendItemDecoration
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendUtil
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.widget.GridLayoutManagerWithErrorHandling
import app.belronor.ComponentDrawListener

class RecommendI2IComponentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), DradeDexPageComponent {
    var nextEpisodeIsFree = false
    private var adapter: DradeDexRecommendBookItemAdapter? = null
    val binding: RecommendI2iComponentViewBinding =
        RecommendI2iComponentViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds exactly the items handed to the adapter by the last addData call, or null before the
     * first call.
     */
    var displayedItems: List<DradeDexProduct>? = null
    private var isExpanded = false
    internal var listener: RecommendI2IComponentListener? = null

    override fun addData(data: DradeDexComponentData) {
        if (data !is RecommendI2IInfo) {
            return
        }

        isExpanded = data.isExpanded
        binding.i2iLabel.text = data.productName
        nextEpisodeIsFree = data.nextEpisodeIsFree

        // The adapter, layout manager and item decoration are set up only on the first call;
        // repeating this on later calls would stack another decoration on the list each time.
        if (adapter == null) {
            adapter = DradeDexRecommendBookItemAdapter(object : DradeDexRecommendBookItemAdapter.ItemListener {
                override fun onItemClick(item: DradeDexProduct, position: Int) {
                    // A tap is dropped while no listener has been set.
                    listener?.onProductClicked(item, position)
                }
            })

            with(binding.itemList) {
                layoutManager = GridLayoutManagerWithErrorHandling(context, 3)
                addItemDecoration(
                    DradeDexItemRecommendItemDecoration(
                        context,
                        resources.getDimensionPixelSize(R.dimen.dradedex_recommend_item_grid_space_vertical),
                        resources.getDimensionPixelSize(R.dimen.dradedex_recommend_item_grid_space_vertical_last_row)
                    )
                )
                this.adapter = this@RecommendI2IComponentView.adapter
                // Runs once, just before the first draw, when the list's measured width is known.
                OneShotPreDrawListener.add(this) {
                    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    // split the width left over by the 3-column grid between both sides
                    val horizontalMargin =
                        (width % 3) / 2
                    // Any odd pixel goes to the right. A width of 1000 leaves 1, giving left 0 and
                    // right 1; a width of 1001 leaves 2, giving 1 on each side.
                    layoutParams.rightMargin = horizontalMargin + (width % 3) % 2
                    layoutParams.leftMargin = horizontalMargin
                    this.layoutParams = layoutParams
                }
            }
        }

        val i2iRecommendItems = data.i2iRecommendItems
        val max = DradeDexItemRecommendUtil.getMaxRecommendCount(
            i2iRecommendItems.size,
            nextEpisodeIsFree,
            data.experimentOption,
            data.viewerType
        )
        // While collapsed the shorter count is used; once expanded the full maximum applies.
        val limit = if (isExpanded) {
            max
        } else {
            DradeDexItemRecommendUtil.limitRecommendCount(
                i2iRecommendItems.size,
                nextEpisodeIsFree,
                data.experimentOption,
                data.viewerType
            )
        }

        // A missing experiment option counts as false, so then only the free-episode flag decides.
        adapter?.showDescription =
            nextEpisodeIsFree or (data.experimentOption?.nextPaidRecommendVerticalFlag ?: false)

        val moreLayout = binding.moreLayout
        val separator = binding.separator
        // Example with made-up counts: 10 items, a collapsed limit of 6 and a max of 9 show 6
        // items plus the more control. After expanding, the limit becomes 9, which equals max, so
        // 9 items show and the control hides.
        if (i2iRecommendItems.size > limit) {
            adapter?.submitList(i2iRecommendItems.subList(0, limit))
            if (limit < max) {
                separator.visibility = VISIBLE
                moreLayout.visibility = VISIBLE
                moreLayout.setOnClickAction {
                    // Expansion is stored on the data object itself, so rebinding the same
                    // RecommendI2IInfo keeps the grid expanded.
                    data.isExpanded = true
                    addData(data)
                }
            } else {
                separator.visibility = GONE
                moreLayout.visibility = GONE
            }
        } else {
            adapter?.submitList(i2iRecommendItems)
            separator.visibility = GONE
            moreLayout.visibility = GONE
        }

        // The min keeps subList in range when the list is shorter than the limit.
        displayedItems = i2iRecommendItems.subList(0, minOf(limit, i2iRecommendItems.size))

        // An empty list hides the whole component, label included.
        visibility = if (i2iRecommendItems.isEmpty()) GONE else VISIBLE
    }

    override fun setListener(listener: DradeDexPageComponentListener) {
        // Listeners of any other type are ignored and the previous one is kept.
        if (listener is RecommendI2IComponentListener) {
            this.listener = listener
        }
    }


    private val drawListener =
        ComponentDrawListener(this, 5)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The draw listener is on the tree observer only while attached; each add here is paired
        // with the removal on detach.
        viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnDrawListener(drawListener)
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    fun setDividerVisibility(visibility: Int) {
        binding.divider.visibility = visibility
    }
}
