/*
 * Lays out a work's related tags as a wrapping flexbox list with spacing between items. All setup
 * happens once in the constructor, and the adapter is created there as well.
 */
package jp.quatenex.linemanga.android.ui.dradedex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.flexbox.FlexboxLayoutManager

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.DradeDexTagListAdapter
import jp.quatenex.linemanga.android.databinding.DradeDexTagListViewBinding

/**
 * 作品の関連タグ一覧.
 */
class DradeDexTagListView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val layoutInflater = LayoutInflater.from(context)
        val binding = DradeDexTagListViewBinding.inflate(layoutInflater, this, true)
        val adapter = DradeDexTagListAdapter()
        // Flexbox places the tags in rows that wrap onto a new line when the width runs out.
        val flexBoxLayoutManager = FlexboxLayoutManager(context)
        val verticalMargin =
            resources.getDimensionPixelSize(R.dimen.end_guide_tag_list_vertical_margin)
        val horizontalMargin =
            resources.getDimensionPixelSize(R.dimen.end_guide_tag_list_horizontal_margin)
        binding.tagList.apply {
            layoutManager = flexBoxLayoutManager
            // The this qualifier is needed because the local adapter val shadows the list's
            // adapter property.
            this.adapter = adapter
            // Both margins come from dimension resources and are passed horizontal first, then
            // vertical.
            addItemDecoration(DradeDexTagListItemDecoration(horizontalMargin, verticalMargin))
        }
    }
}
