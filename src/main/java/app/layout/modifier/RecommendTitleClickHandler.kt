/*
 * Handles a click on a recommendation component's title or "more" link. It passes three values to
 * one of four listener methods, chosen by the action code: the position fixed at construction, the
 * component's title and the clicked product's id.
 */
package app.layout.modifier

import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener

/**
 * The position comes from the constructor, not from the call, so one instance belongs to one list
 * position. The class implements the one-argument function type.
 */
class RecommendTitleClickHandler(
    val listener: HomeRecommendListener,
    val position: Int,
    val component: HomeRecommendComponentItem,
    val action: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Codes 0, 1 and 2 have their own branches, and every other value goes to else. Actions 1
        // and 2 expect the same product and component types and differ only in the listener
        // method. The product cast runs before the component cast, and either throws on a type
        // mismatch.
        when (action) {
            0 -> {
                val product = p1 as PersonalPeriodicRecommendProduct
                listener.onGenreMoreClick(
                    position,
                    (component as HomeRecommendComponentItem.PersonalPeriodicRecommend).title,
                    product.id,
                )
            }

            1 -> {
                val product = p1 as PersonalRecommendProduct
                listener.onComponentMoreClick(
                    position,
                    (component as HomeRecommendComponentItem.PersonalRecommend).title,
                    product.id,
                )
            }

            2 -> {
                val product = p1 as PersonalRecommendProduct
                listener.onRecommendMoreClick(
                    position,
                    (component as HomeRecommendComponentItem.PersonalRecommend).title,
                    product.id,
                )
            }

            else -> {
                val product = p1 as PeriodicBenefitRecommendProduct
                listener.onLineupMoreClick(
                    position,
                    (component as HomeRecommendComponentItem.PeriodicBenefitRecommend).title,
                    product.id,
                )
            }
        }
    }
}
