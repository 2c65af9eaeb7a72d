package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

/**
 * onLapClick is its only callback beyond DradeDexPageComponentListener.
 */
interface LapComponentListener : DradeDexPageComponentListener {
    fun onLapClick()
}
