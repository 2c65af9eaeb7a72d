/*
 * NextEpisodeComponentView keeps a listener only when it implements this interface.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

interface NextEpisodeComponentListener : DradeDexPageComponentListener {
    fun onNextEpisodeClick()
    fun onNextEpisodeButtonClick()
}
