package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * Adapters that don't implement DiffAdapter make this attribute a silent no-op.
 */
@BindingAdapter("bindDiffItems")
fun <T: DiffItem<T>> RecyclerView.bindDiffItems(diffItems: List<T>) {
    (adapter as? DiffAdapter<T>)?.submitList(diffItems)
}
