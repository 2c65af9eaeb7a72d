package jp.quatenex.linemanga.android.ui.dradedex.nextremind

import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook

/**
 * Clicks on a next-remind row: expand is true for the row itself and false for its read button.
 */
interface ItemClickListener {
    fun forwardItemClick(item: DradeDexNextEpisodeBook, pos: Int, expand: Boolean)
}
