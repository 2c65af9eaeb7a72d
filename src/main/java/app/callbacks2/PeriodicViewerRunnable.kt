/*
 * Runs one viewer action on a BaseOriginalPeriodicViewerActivity, chosen by the mode given at
 * construction. The actions cover video playback at the seek-bar or pager position, showing or
 * hiding the menu and the read-direction popup, refreshing the read mode, and logging impressions.
 * Mode 0 and any unlisted mode behave the same, as do modes 5 and 8. Cases that read viewPager
 * assert it non-null and throw if it is missing.
 */
package app.callbacks2

import android.view.View
import androidx.media3.extractor.text.a_2
import app.scrollstate.ViewerLogAction
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class PeriodicViewerRunnable(
    val activity: BaseOriginalPeriodicViewerActivity,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.viewerMenu?.let { menu ->
                    activity.playVideoAt(menu.seekBarProgress)
                }
            }
            1 -> {
                activity.viewerMenu?.let { menu ->
                    val progress = menu.seekBarProgress
                    // The holder is null when that adapter position is not laid out, and then
                    // nothing starts. The video starts only once isPrepared is true.
                    val viewHolder = activity.viewPager!!.findViewHolderForAdapterPosition(progress)
                        as BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder?
                    if (viewHolder != null) {
                        val videoView = viewHolder.videoView
                        if (videoView != null && videoView.isPrepared) {
                            videoView.start()
                        }
                    }
                }
            }
            2 -> {
                // The impression is logged only on the end-guide page and only while
                // isDradeDexImpressionSent is false.
                if (activity.adapter?.isDradeDex(activity.viewPager!!.currentPosition) == true && !activity.isDradeDexImpressionSent) {
                    activity.logViewerImpression()
                }
            }
            3 -> {
                activity.viewerMenu?.let { menu ->
                    menu.showMenu(activity, false)
                    activity.showReadDirectionPopup()
                    activity.updateReadDirectionButton(activity.resources.configuration)
                }
            }
            4 -> {
                val currentPageIndex = activity.currentPageIndex()
                // A readDirection of 1 is logged as "vertical" below, and in that mode the page
                // index is first mapped through toOriginalPageIndex.
                val currentPage = if (activity.readDirection == 1) {
                    activity.toOriginalPageIndex(currentPageIndex)
                } else {
                    currentPageIndex
                }

                // Converts to a one-based page capped at the image count. With 10 images, index 9
                // gives 10, and index 10 would give 11 but is clamped to 10.
                var currentPage2 = currentPage + 1
                if (currentPage2 > activity.getImageCount()) {
                    currentPage2 = activity.getImageCount()
                }

                val builder = a_2.k("screen", "viewer", "menu", "viewer_page_link")
                builder.putValue("product_type", "periodic")
                builder.putValue("book_id", activity.bookIdOrEmpty())
                val product2 = activity.product
                // A missing product is logged with an empty product_id rather than being skipped.
                builder.putValue("product_id", if (product2 != null) product2.id else "")
                val readDirection = activity.readDirection
                builder.putValue("toggle_type", if (readDirection == 1) "vertical" else "horizontal")
                builder.putValue("total_page", activity.getImageCount().toString())
                builder.putValue("current_page", currentPage2.toString())

                LineAnalyticsUtil.logImpressionMap(builder.params)
                // Both analytics calls receive the same clamped currentPage2, so the two logs
                // report the same page.
                WebtoonAnalytics.logImpression("viewer", "viewer_page_link", { ViewerLogAction(activity, currentPage2, 1).invoke(this) })
            }
            5 -> {
                // Uses the pager's current position, whereas mode 0 and unlisted modes use the
                // menu's seek-bar progress.
                activity.playVideoAt(activity.viewPager!!.currentPosition)
            }
            6 -> {
                activity.updateMenuReadMode()
            }
            7 -> {
                activity.hideMenu(true)
                // clearAnimation stops any running view animation on the popup before it is set
                // GONE.
                activity.readDirectionPopup.clearAnimation()
                activity.readDirectionPopup.visibility = View.GONE
            }
            8 -> {
                activity.playVideoAt(activity.viewPager!!.currentPosition)
            }
            9 -> {
                activity.viewerMenu?.let { menu ->
                    menu.showMenu(activity, activity.isDradeDexPage())
                    activity.showReadDirectionPopup()
                    activity.updateReadDirectionButton(activity.resources.configuration)
                }
            }
            else -> {
                activity.viewerMenu?.let { menu ->
                    activity.playVideoAt(menu.seekBarProgress)
                }
            }
        }
    }
}
