package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

/**
 * Add and remove callbacks receive the DradeDexNextEpisodeBook that was affected.
 */
interface NextRemindComponentListener : DradeDexPageComponentListener {
    fun onRemindClick()
    fun onRemindDismiss()
    fun onRemindEpisodeAdded(book: DradeDexNextEpisodeBook)
    fun onRemindEpisodeRemoved(book: DradeDexNextEpisodeBook)
}
