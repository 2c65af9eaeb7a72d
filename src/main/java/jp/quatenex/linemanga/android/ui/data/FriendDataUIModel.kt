/*
 * Holds a friend's mid, name, optional image URL and a mutable isShared flag; diffing matches rows
 * by mid alone.
 */
package jp.quatenex.linemanga.android.ui.data

import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class FriendDataUIModel(
    val mid: String = "",
    val name: String = "",
    val imageUrl: String? = null,
    var isShared: Boolean = false
) : DiffItem<FriendDataUIModel> {

    override fun areItemsTheSame(newItem: FriendDataUIModel) =
        mid == newItem.mid
}
