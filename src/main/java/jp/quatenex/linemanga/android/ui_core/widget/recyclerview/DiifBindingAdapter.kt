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

/**
 * Form of bindDiffItems for bindings whose list type is not known at compile time. A null list
 * submits an empty one.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("bindDiffItemsOf")
fun bindDiffItems(view: RecyclerView, diffItems: List<*>?) {
    (view.adapter as? DiffAdapter<Nothing>)?.submitList((diffItems ?: emptyList<Any>()) as List<Nothing>)
}

@BindingAdapter("items")
fun setItems(view: RecyclerView, items: List<*>?) {
    bindDiffItems(view, items)
}
