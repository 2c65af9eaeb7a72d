/*
 * Lets list items compare identity and contents; contents default to equals.
 */
package jp.quatenex.linemanga.android.data.recyclerview

interface DiffItem<T> {
    fun areItemsTheSame(newItem: T): Boolean

    fun areContentsTheSame(newItem: T): Boolean = this == newItem
}
