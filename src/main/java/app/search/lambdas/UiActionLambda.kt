/*
 * Acts as a one-argument function whose kind picks a branch. Each branch casts the target and
 * argument to the types it expects, so a mismatched kind throws ClassCastException. The branches
 * mirror animation values into state, convert dp to pixels, forward clicks to view listeners, open
 * product detail, show snackbars, fill tracking parameter builders, or ask the wish-list view
 * model to confirm a deletion.
 */
package app.search.lambdas

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.FriendData
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductFragment
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdFragment
import jp.quatenex.linemanga.android.feature_bookshelf.WishListEvent
import jp.quatenex.linemanga.android.feature_bookshelf.WishListViewModel
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeUiEvent
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeViewModel2
import jp.quatenex.linemanga.android.feature_recommend.NewProductListFragment
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexNextRemindBookView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexRatingCommentView
import kotlinx.coroutines.flow.update

/** UI, tracking and state-update callbacks acting on [target]; [kind] selects the action. */
class UiActionLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Results differ by branch: kind 1 gives a pixel Float, kinds 6, 8 and 9 give null, and the
     * else branch gives what showDeleteConfirmDialog returns.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Copies the animation's current value into the float state on each call.
            val s_p = (p1 as Animatable<Float, *>).value
            (target as MutableFloatState).floatValue = s_p as Float
        }
        // Scales the Dp by the target density, so 8.dp at density 2 gives 16f.
        1 ->
            (target as Density).run { (p1 as Dp).toPx() }
        2 -> {
            // The View is only cast, not used. The click goes to the view's listener, and nothing
            // happens when no listener is set.
            p1 as View
            (target as DradeDexNextRemindBookView).listener?.onMoreClick()
            Unit
        }
        3 -> {
            // Same as kind 2, but calls onAction on the rating-comment view's listener.
            p1 as View
            (target as DradeDexRatingCommentView).listener?.onAction()
            Unit
        }
        4 -> {
            // The shorten-charge view model here records shares itself; nothing in the app creates
            // this kind.
            p1 as FriendData
            target as ShortenChargeViewModel2
            Unit
        }
        5 -> {
            val id = (p1 as SearchProduct).productId
            val isPeriodic = p1.isPeriodic
            (target as NewProductListFragment).apply {
                // Periodic products open through openProductDetail and the others through
                // openProductDetailFromId, both with the fragment's activity and the product id.
                if (isPeriodic) {
                    screenRouter.openProductDetail(this.activity, id)
                } else {
                    screenRouter.openProductDetailFromId(this.activity, id)
                }
            }
            Unit
        }
        // The download view models here keep their own download states, so kinds 6, 8 and 9 have
        // none to give; nothing in the app creates these kinds.
        6, 8, 9 -> null
        // Kinds 7 and 10 show the string argument as a snackbar. requireActivity throws if the
        // fragment is not attached.
        7 -> (target as BookDownloadEditByProductFragment).requireActivity().showSnackBar(p1 as String)
        10 -> (target as PurchasedByIntegratedIdFragment).requireActivity().showSnackBar(p1 as String)
        11 -> {
            (p1 as WebtoonParamBuilder).apply {
                (target as SearchResultTagState).searchResultTag.id.also { id ->
                    putParam(id, "tag_id")
                }
                putParam((target as SearchResultTagState).selected.toString(), "selected")
            }
            Unit
        }
        12 -> {
            (p1 as WebtoonParamBuilder).apply {
                // Tracks the landing product id and copies the product's log context entries into
                // the builder.
                productId((target as BookshelfRecommendItem).landingProductId)
                addMapEntries((target as BookshelfRecommendItem).product.logContext)
            }
            Unit
        }
        13 -> {
            (p1 as WebtoonParamBuilder).apply {
                productId((target as BookWithCampaign2).productId)
                // The type's name is lowercased, so a name ABC_DEF is sent as abc_def.
                putParam((target as BookWithCampaign2).type.name.lowercase(), "notice_bar")
                putParam((target as BookWithCampaign2).title, "text")
            }
            Unit
        }
        else -> {
            // Any kind not listed above ends here, so an unexpected kind is treated as a wish-list
            // delete request.
            val product = p1 as Product
            (target as WishListViewModel).showDeleteConfirmDialog(product)
        }
    }
}
