/*
 * Handles three kinds of user action for fragments inside tabs, and is passed around as a plain
 * function value. Kind 0 toggles the bookmark on an indies product: it logs the click and sends a
 * delete or create/update request. Kind 1 opens the comment list for the last book. If that book
 * is not cached yet, it fetches the book first. Any other kind fills a WebtoonParamBuilder with
 * the ranking genre or tag of a PeriodicListFragment.
 */
package jp.quatenex.linemanga.android.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.safedk.android.utils.Logger
import app.home.MultiCaseLambda
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment
import timber.log.Timber

/**
 * The value of kind picks the branch, and each branch casts owner to the fragment type it expects.
 * If kind and owner don't match, the call throws ClassCastException instead of doing nothing.
 */
class ActionHandler(val owner: BaseInTabFragment, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? = when (kind) {

    0 -> {
        arg as View

        owner as IndiesProductDetailFragment
        (LineAnalyticsUtil.ParamBuilder()).also {
            it.putValue("screen", "description_indies")
            it.putValue("menu", "description_indies_button")
            // When pendingRefresh is true, the click is logged as bookmark_off and the product is
            // deleted. When it is false, the click is logged as bookmark_on and the product is
            // created or updated.
            it.putValue("click_target", (if (owner.pendingRefresh) "bookmark_off" else "bookmark_on"))
            it.setNoReferrer()
        }.let { LineAnalyticsUtil.logClick(it.params) }
        WebtoonAnalytics.logClick("description_indies", "description_indies_button", (if (owner.pendingRefresh) "bookmark_off" else "bookmark_on")) { noReferrer() }
        // pendingReload acts as an in-flight guard. It is not cleared in this handler, so further
        // taps send nothing while it stays true.
        if (!owner.pendingReload) {
            owner.pendingReload = true
            owner.progressView?.visibility = View.VISIBLE
            val call =
                if (owner.pendingRefresh) owner.subscriptionApi.deleteIndiesProduct(owner.productId) else owner.subscriptionApi.createOrUpdateIndiesProduct(
                    owner.productId
                )
            call.enqueue(IndiesSubscribeCallback(owner))
        }
        Unit
    }
    1 -> {
        arg as View

        owner as IndiesProductDetailFragment
        // If the fragment is detached, the tap does nothing and the result is Unit.
        if (owner.activity == null) {
            Unit
        } else {
            val book = owner.lastBook
            // If a last book is already cached, the comment list opens at once. Otherwise a single
            // fetch is started, and isCommentLoading keeps a second tap from sending a duplicate
            // request.
            if (book != null) {
                startActivitySafely(
                    owner,
                    CommentListActivity.createIndiesBookIntent(owner.requireActivity(), book.id, book.volume)
                )
            } else if (book == null && !owner.isCommentLoading) {
                owner.isCommentLoading = true
                owner.progressView?.visibility = View.VISIBLE
                val pid: String = owner.productId.orEmpty()
                // IndiesLastEpisodeCommentCallback receives this response.
                owner.indiesApi.getProductBookList(pid, 1, 0, 1).enqueue(IndiesLastEpisodeCommentCallback(owner))
            }
            Unit
        }
    }
    else -> {
        // This applies the same rules as PeriodicListFragment.createWebtoonParamBuilder. The
        // result is null when the type or the arguments are missing, and Unit otherwise.
        val builder = arg as WebtoonParamBuilder

        owner as PeriodicListFragment
        if (owner.type != null && owner.arguments != null) {
            try {
                when (owner.type) {
                    BasePeriodicListFragment.TYPE.PERIODIC_RANKING, BasePeriodicListFragment.TYPE.INDIES_RANKING -> {
                        val genre: RankingGenre =
                            owner.arguments!!.getSerializable("genre") as RankingGenre
                        builder.putParam(genre.id, "genre_id")
                    }
                    BasePeriodicListFragment.TYPE.PERIODIC_TAG, BasePeriodicListFragment.TYPE.INDIES_TAG -> {
                        builder.tagId(
                            owner.arguments!!.getString("tag_id", null)
                        )
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            Unit
        } else {
            null
        }
    }
}


    /**
     * The call is logged first. A null intent is then ignored without error.
     */
    companion object { fun startActivitySafely(fragment: Fragment, intent: Intent?) : Unit {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) return
        fragment.startActivity(intent)
    }
    }
}
