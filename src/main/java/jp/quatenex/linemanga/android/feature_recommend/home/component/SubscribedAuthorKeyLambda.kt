/*
 * Turns a row index into an item key by looking up that product and passing the index and product
 * to the dispatcher.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct

internal class SubscribedAuthorKeyLambda(
    private val dispatcher: (Int, SubscribedAuthorProduct) -> Any,
    private val items: List<SubscribedAuthorProduct>
) : Function1<Int, Any> {

    override fun invoke(p1: Int): Any {
        val product = items[p1]
        return dispatcher.invoke(p1, product)
    }
}
