/*
 * Receives tag taps, with the tag and its list position, and taps on the more control.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

interface TagListComponentListener : DradeDexPageComponentListener {
    fun onTagClick(tag: SearchResultTag, position: Int)
    fun onMoreClick()
}
