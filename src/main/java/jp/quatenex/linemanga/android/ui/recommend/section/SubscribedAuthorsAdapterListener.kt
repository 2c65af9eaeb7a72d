/*
 * Forwards an inner product click to the section listener together with the outer section item,
 * and does nothing if either one is unset.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

class SubscribedAuthorsAdapterListener(
    val holder: SubscribedAuthorsViewHolder,
    val listener: SubscribedAuthorsViewHolder.Listener
) {
    fun onItemClicked(viewHolder: SubscribedAuthorsAdapter.ViewHolder) {
        val item = holder.binding.subscribedAuthor ?: return
        val product = viewHolder.binding.product ?: return
        listener.onAuthorProductClicked(item, product)
    }
}
