/*
 * Builds one image view per ViewPager page, loading the banner image under a thumbnail trace and,
 * on tap, opening the banner link and logging a click. Callers fill items and set weekSort, which
 * is sent with every click log. The count is never below one, so an empty list still shows one
 * page with the default banner. getItemPosition returns POSITION_NONE, so every page is rebuilt
 * when the data set changes.
 */
package jp.quatenex.linemanga.android.ui.draverio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.utils.PicassoUtils
import jp.quatenex.linemanga.android.utils.ThumbnailTrace
import jp.quatenex.linemanga.android.utils.Utils

class DraveRioBannerAdapter : PagerAdapter() {
    val items: ArrayList<BannerData> = arrayListOf()
    /**
     * This is a single field shared by every page, so the rapid-tap check applies across banners
     * and not only within each view.
     */
    private val intervalCheck = CheckIntervalBoolean()
    var weekSort = ""

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bigBanner = AppCompatImageView(container.context)
        // This gives null when the list is empty, even though getCount reports 1. Page 0 then goes
        // to the default-banner branch and its taps do nothing.
        val item = items.getOrNull(position)

        if (item?.imageUrl != null && !item.imageUrl.isNullOrEmpty()) {
            bigBanner.scaleType = ImageView.ScaleType.FIT_XY
            val lineManga = LineManga.getInstance()
            val thumbnailTrace = ThumbnailTrace()
            ThumbnailTrace.initTrace(thumbnailTrace, "big_banner", item.imageUrl, lineManga)
            thumbnailTrace.start()
            ImageLoader.load(
                bigBanner,
                item.imageUrl,
                PicassoUtils.parseColorOrDefault(item.backgroundColor, 0),
                R.drawable.default_banner,
                null,
                ImageLoadTransition.NO_TRANSITION,
            ) { loadState ->
                thumbnailTrace.stop()
                if (loadState is ImageLoadState.Failure) {
                    bigBanner.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        } else {
            bigBanner.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.loadResource(bigBanner, R.drawable.default_banner)
        }

        bigBanner.onClick({ view ->
            // 短時間の連続タップは無視する
            if (!intervalCheck.isWithinInterval() && item != null) {
                Utils.openLink(bigBanner.context, item.link, item.title)
                LineAnalyticsUtil.ParamBuilder().run {
                    page("periodic_week")
                    area("week_top_banner")
                    category("periodic")
                    link(item.link)
                    // This is the page index captured when the view was created, not the current
                    // page.
                    position(position)
                    put("banner_id", item.id)
                    put("group_id", item.groupId)
                    put("week_sort", weekSort)
                    putAll(
                        mapOf(
                            "activity_type" to item.activityType,
                            "gender" to item.gender,
                            "os" to item.os,
                            "age_range" to item.ageRange,
                        ),
                    )
                    LineAnalyticsUtil.logClick(params)
                }
            }
        })
        // The pager needs instantiateItem to add the view itself. The returned view is the key
        // that isViewFromObject compares and destroyItem removes.
        container.addView(bigBanner)
        return bigBanner
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as? View)
    }

    override fun getCount(): Int {
        return if (items.size > 0) {
            items.size
        } else {
            1
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
