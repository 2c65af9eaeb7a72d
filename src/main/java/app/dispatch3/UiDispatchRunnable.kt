/*
 * Runs many unrelated UI tasks through one Runnable: it stores a target and an integer opcode, and
 * run() casts the target to the type that opcode expects, then performs that task. The opcode and
 * target type must match; a wrong target fails with a ClassCastException only when run() executes,
 * not at construction. Any opcode outside 0 to 18 falls through to the IndiesTopFragment branch,
 * so unknown codes are not ignored. Most branches change views, layout params or window flags,
 * which Android allows only on the thread that owns those views.
 */
package app.dispatch3

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.elvovia.ad.internal.context.s
import com.elvovia.ad.internal.fullscreen.a_2
import com.elvovia.ad.internal.time.c
import com.inmobi.media.v4_2
import com.inmobi.media.w3_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.linecorp.linesdk.dialog.SendMessageDialog
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewFragment2
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentView
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaBookViewerActivity
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexNextRemindBookView

/** Runs one of several deferred actions on [target], selected by [opcode]. */
class UiDispatchRunnable(val target: Any, val opcode: Int) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> v4_2.a(target as w3_2)
            // The safe call skips the refresh while the outer activity has no page adapter yet.
            1 -> (target as BaseBookViewerActivity<*>.LineMangaMenuListenerImpl).getOuter().pageAdapter?.notifyDataSetChanged()
            // Same refresh as opcode 1, reached through the progressive viewer's menu listener.
            2 -> (target as BaseProgressiveBookViewerActivity.LineMangaMenuListenerImpl).getOuter().pageAdapter?.notifyDataSetChanged()
            3 -> {
                val viewer = target as LineMangaBookViewerActivity
                // The menu is hidden at once; this viewer lays out its direction button and menu
                // itself when they are shown again.
                viewer.hideMenu(true)
            }

            4 -> (target as s).a()
            5 -> (target as a_2).a()
            6 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            7 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            // INVISIBLE keeps the popup's space in the layout, unlike GONE, so surrounding views
            // do not shift.
            8 -> (target as AuthorCommentComponentView).binding.dradeDexPopup.visibility = View.INVISIBLE

            9 -> (target as LapComponentView).notifyLoaded()
            10 -> {
                target as RecyclerViewPager
                // The existing LayoutParams object is changed in place, which does not schedule a
                // layout pass, so requestLayout is what makes the full screen height take effect.
                target.layoutParams.height = WindowUtils.getScreenHeight(target.context)
                target.requestLayout()
            }

            11 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            12 -> DradeDexView.updateLayoutHeight(target as DradeDexView)
            13 -> DradeDexView2.applyLayoutHeight(target as DradeDexView2)
            14 -> {
                target as ReviewFragment2

                // The three view-model calls run in this order: select the POST tab, add the
                // force-refresh events, then scroll to the top.
                with(target.viewModel) {
                    this.selectTab(SortType.POST)
                    this.addForceRefreshEvents()
                    this.scrollToTop()
                }
            }

            15 -> {
                val bookEndView = target as BookEndView
                // Only an attached view is adjusted; a detached one keeps its margins.
                if (bookEndView.isAttachedToWindow) {
                    (bookEndView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // VERTICAL_FREE gets a top margin of 0, and every other viewer type is
                        // pushed down by the status bar height. Assigning the params back to the
                        // view afterwards makes it apply the new margin.
                        if (bookEndView.viewerType == ViewerType.VERTICAL_FREE) this.topMargin = 0
                        else this.topMargin = WindowUtils.getStatusBarHeight(bookEndView, false)
                    }.also { bookEndView.layoutParams = it }
                }
            }

            // Does nothing while the adapter is null.
            16 -> (target as DradeDexNextRemindBookView).adapter?.notifyDataSetChanged()
            17 -> (target as c).a()
            // Clearing both flags lets the dialog window take focus and receive the soft keyboard;
            // the !! throws a NullPointerException if the dialog has no window.
            18 -> (target as SendMessageDialog).window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )

            else -> {
                // Both scrollListener and binding may be null: a null listener skips the call, and
                // a null binding passes a null recycler view.
                target as IndiesTopFragment
                target.scrollListener?.updateNavBarVisibility(
                    target.binding?.recyclerView
                )
            }
        }
    }
}
