/*
 * An adapter base that gets its diffing from ListAdapter and meets DiffAdapter through
 * ListAdapter's own submitList and getCurrentList.
 */
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

abstract class DiffRecyclerViewAdapter<T: DiffItem<T>, VH: RecyclerView.ViewHolder>: ListAdapter<T, VH>(SimpleDiffItemCallback<T>()), DiffAdapter<T>
