/*
 * Moves the recommendation block to its next page, rebinds it, then logs the click.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.view.View
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem

class RecommendViewHolderShowMoreClickListener(
    private val recommend: BookshelfListItem.Recommend,
    private val holder: BookshelfViewHolder.RecommendViewHolder
) : (View?) -> Unit {
    override fun invoke(v: View?) {
        // retryCount serves as the page index. Past the last page, bindRecommendItems resets it to
        // zero, so repeated taps cycle through the pages.
        recommend.retryCount = holder.currentPage + 1
        holder.bindRecommendItems()
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.put("screen", holder.logSender.screenName)
        paramBuilder.put("menu", "bookshelf_recommend")
        paramBuilder.put("click_target", "show_more")
        LineAnalyticsUtil.logClick(paramBuilder.params)
    }
}
