/*
 * Listens to the list's scroll state: when scrolling goes idle it refreshes longIntervalGuard's
 * access time, which the sort-type click handler checks; when a drag starts it calls sendImpEvent.
 */
package jp.quatenex.linemanga.android.ui.purchase

import androidx.recyclerview.widget.RecyclerView

class InitViews1_8(val fragment: BaseGarriFenFragment): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            // Other states, such as settling, are ignored.
            RecyclerView.SCROLL_STATE_IDLE ->
                fragment. longIntervalGuard.updateAccessTime()
            RecyclerView.SCROLL_STATE_DRAGGING ->
                fragment.sendImpEvent()
        }
    }
}
