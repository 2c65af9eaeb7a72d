/*
 * Gives the LazyRow content type for each subscribed-author item: every index yields the section
 * type name, so all items in a row share one type.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem

internal class SubscribedAuthorContentTypeLambda(
    private val items: List<SubscribedAuthorProduct>,
    private val author: HomeRecommendComponentItem.SubscribedAuthor
) : Function1<Int, String> {

    override fun invoke(p1: Int): String {
        val product = items[p1]
        return author.type.sectionType.name
    }
}
