package jp.quatenex.linemanga.android.ui.bookshelf

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering

/**
 * Row click of the bookshelf ordering popup: closes the popup and hands the picked ordering to the
 * header's listener. Rows are in the order of orderings.
 */
class OrderingItemClickListener(
    private val popup: ListPopupWindow,
    private val holder: BookshelfViewHolder.HeaderViewHolder,
    private val orderings: Array<out Ordering>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        popup.dismiss()
        orderings.getOrNull(position)?.let { holder.listener?.onOrderingChanged(it) }
    }
}
