/*
 * Callback contract a RelatedBookComponentView keeps through setListener, adding a more-tap
 * action.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

interface RelatedBookComponentListener : DradeDexPageComponentListener {
    fun onMoreClick()
}
