/*
 * Common list-submitting contract that lets binding code feed either adapter base class.
 */
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

interface DiffAdapter<T: DiffItem<T>> {
    fun submitList(list: List<T>?)
    fun submitList(list: List<T>?, commitCallback: Runnable?)
    fun getCurrentList(): List<T>
}
