/*
 * Hands both DiffUtil checks to the items themselves, so each DiffItem type defines its own
 * identity and content equality.
 */
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

import androidx.recyclerview.widget.DiffUtil
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

class SimpleDiffItemCallback<T : DiffItem<T>> : DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem.areContentsTheSame(newItem)
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.areItemsTheSame(newItem)
}
