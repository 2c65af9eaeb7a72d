/*
 * A horizontal row of text filters in which at most one filter is shown as selected, by bold type
 * and the selected state. setFilters rebuilds one TextView per string and clears the selection.
 * selectIndex then styles the children and, when asked, tells each FilterListener the old and new
 * index. Taps go through clickListener, which turns the tapped child back into its index.
 */
package jp.quatenex.linemanga.android.ui.ranking

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import java.util.concurrent.CopyOnWriteArrayList

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.HeaderFilterViewBinding
import jp.quatenex.linemanga.android.ui_core.extensions.onClick

class HeaderFilterView : LinearLayout {

    // -1 means that no filter is selected
    private var selectedIndex = -1

    private var filters: List<String> = emptyList()

    /**
     * A copy-on-write list, so notifying iterates over a snapshot and a listener may add or remove
     * listeners during its callback; callers use addIfAbsent to avoid duplicates.
     */
    val filterListeners = CopyOnWriteArrayList<FilterListener>()

    /** A tap on a filter selects it and tells the listeners. */
    private val clickListener = android.view.View.OnClickListener { selectIndex(indexOfChild(it), true) }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)
        val binding = HeaderFilterViewBinding.inflate(inflater, this, true)
    }

    fun getFilters(): List<String> {
        return filters
    }

    fun getPosition(): Int {
        return selectedIndex
    }

    fun selectIndex(index: Int, notify: Boolean) {
        // -1 only records that nothing is selected; the children keep their current styling and no
        // listener is called.
        if (index == -1) {
            selectedIndex = index
            return
        }
        if (selectedIndex != index) {
            var i = 0
            children.forEach { child ->
                child.setSelected(i == index)
                (child as? TextView)?.typeface =
                    if (i == index) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                ++i
            }
            // Listeners run before selectedIndex changes, so getPosition inside a callback still
            // returns the old index; for example, tapping tab 2 after tab 0 sends (0, 2).
            if (notify) {
                val oldIndex = selectedIndex
                for (filterListener in filterListeners) {
                    filterListener.onFilterSelected(oldIndex, index)
                }
            }
            selectedIndex = index
        }
    }

    fun setFilters(value: List<String>) {
        removeAllViews()
        value.forEachIndexed { i, s ->
            val tv = TextView(context)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            params.marginStart =
                if (i == 0) 0 else resources.getDimensionPixelSize(R.dimen.ranking_gender_filter_gap_margin)
            tv.layoutParams = params
            tv.text = s
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.ranking_header_item_text_size)
            )
            tv.includeFontPadding = false
            tv.setTextColor(resources.getColorStateList(R.color.header_filter_color))
            tv.onClick {
                if (it != null) {
                    clickListener.onClick(it)
                }
            }
            addView(tv)
        }
        // Resetting to -1 means the next selectIndex call restyles the new children even if it
        // passes the old index.
        selectedIndex = -1
        filters = value
    }

    interface FilterListener {
        fun onFilterSelected(oldIndex: Int, newIndex: Int)
    }
}
