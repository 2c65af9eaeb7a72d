/*
 * Adapter that shows RemindProduct entries as cards, binding each product through data binding and
 * sizing cards once at creation, either full width or to a width from calculateItemWidth. Each
 * ViewHolder wires two click targets to handlers that receive the holder and this adapter. Binding
 * sets only the product, so any visual change on a card must come from the layout's binding
 * expressions.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.recommend.click.RemindItemClickHandler
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendRemindProductBinding
import jp.quatenex.linemanga.android.feature_recommend.home.data.calculateItemWidth
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

class RemindInnerRecyclerViewAdapter(
    val listener: RemindViewHolder.Listener,
    val fullWidth: Boolean
) : DiffRecyclerViewAdapter<RemindProduct, RecyclerView.ViewHolder>() {

    inner class ViewHolder(
        val binding: ItemHomeRecommendRemindProductBinding
    ) :
        BindingViewHolder(binding) {
        init {
            // The whole horizontal card body shares one handler type with the subscribe area, told
            // apart by the last argument.
            ViewUtils.setOnClickAction(binding.horizontalTypeBinding.root, RemindItemClickHandler(this, this@RemindInnerRecyclerViewAdapter, 0))
            // The subscribe area has its own handler, so tapping it calls onProductShown (the
            // subscribe toggle) instead of onProductClicked.
            ViewUtils.setOnClickAction(binding.subscribeLayout, RemindItemClickHandler(this, this@RemindInnerRecyclerViewAdapter, 1))
        }
    }

    var remindItem: HomeRecommendComponentItem.Remind? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder returns nothing but this ViewHolder.
        val viewHolder = holder as ViewHolder
        // executePendingBindings right after setProduct makes the new product visible before
        // layout, not on the next frame.
        viewHolder.binding.setProduct(getItem(position) as RemindProduct)
        viewHolder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemHomeRecommendRemindProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Unlike the recommend cards, both the outer container and the inner contents row are
        // resized, so their widths have to stay in step or the card and its text area will differ.
        if (fullWidth) {
            binding.container.updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
            binding.horizontalTypeBinding.contents.updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
            binding.horizontalTypeBinding.thumbnail.thumbnailImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = 0
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            binding.container.updateLayoutParams { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            binding.horizontalTypeBinding.contents.updateLayoutParams { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            ViewUtils.setConstraintWidth(
                binding.horizontalTypeBinding.thumbnail.thumbnailImage,
                calculateItemWidth(parent.resources)
            )
        }

        return ViewHolder(binding)
    }
}
