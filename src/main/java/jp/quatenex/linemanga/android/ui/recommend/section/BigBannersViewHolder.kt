/*
 * A home-recommend row that shows big banners in a CommonBannerPager. The constructor sets up
 * auto-scroll, hides the header and routes banner clicks to the Listener. `bind` keeps the item
 * and its banner list, picks the banner type from the adapter position, and jumps to the page that
 * getSavedBigBannerPosition returns. The current page is reported through onPositionChanged on
 * each click and on recycle. `collectLogEvents` emits at most one impression for the fully visible
 * current banner, and the caller's shared list keeps it from being sent twice.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.View
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.CommonBannerPager
import jp.quatenex.linemanga.android.ui.CommonBannerPager.BannerItemType
import jp.quatenex.linemanga.android.ui.CustomItemViewClickListener
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils

class BigBannersViewHolder(
    internal val bannerPager: CommonBannerPager,
    private val listener: Listener,
    private val getSavedBigBannerPosition: () -> Int,
    getBigBannersViewHolderIsAutoSlideActive: () -> Boolean,
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(bannerPager) {
    /**
     * A copy of the last bound banner list, so collectLogEvents can turn the pager's real position
     * into a BannerData.
     */
    private val banners = mutableListOf<BannerData>()
    /**
     * This stays null until the first bind; until then banner clicks are not forwarded.
     */
    private var bigBanner: HomeRecommendComponentItem.BigBanner? = null

    init {
        // The auto-slide flag is read once, at construction; later binds do not re-check it.
        if (getBigBannersViewHolderIsAutoSlideActive()) {
            bannerPager.resumeAutoScroll()
        } else {
            bannerPager.stopAutoScroll()
        }
        bannerPager.headerView.visibility = View.GONE
        bannerPager.setBannerInterval(5000)
        bannerPager.setCustomItemViewClickListener(object : CustomItemViewClickListener {
            override fun onBannerClick(
                position: Int,
                bannerType: BannerItemType?,
                item: BannerData?
            ) {
                // A click is forwarded only when an item is bound and the clicked banner is
                // non-null. The current page is reported either way.
                bigBanner?.let { bigBanner ->
                    item?.let {
                        listener.onBannerClick(bigBanner, position, it)
                    }
                }
                bannerPager.currentPosition?.let {
                    listener.onPositionChanged(it)
                }
            }

            // Book and generic item clicks are ignored by this row.
            override fun onBookClick(book: BookDTO?, v: View?, type: CustomItemContentsType?) {
            }

            override fun onItemClick(
                position: Int,
                type: CustomItemContentsType?,
                item: Any?,
                itemId: String?
            ) {
            }
        })
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val banner = item as HomeRecommendComponentItem.BigBanner
        bigBanner = banner
        banners.clear()
        banners.addAll(banner.list)

        val list = ArrayList(banner.list)
        // Example: a row at adapter position 0 gets HOME_RECOMMEND_BIG, and a row at position 3
        // gets HOME_RECOMMEND_MIDDLE. The type's analyticsMenuName later becomes the "menu" log
        // value.
        val bannerType =
            if (adapterPosition == 0) BannerItemType.HOME_RECOMMEND_BIG
            else BannerItemType.HOME_RECOMMEND_MIDDLE

        bannerPager.apply {
            this.bannerItemType = bannerType
            bindView(list)
            // Applied after bindView so the saved page exists in the new list. The jump is made
            // without smooth scrolling.
            val savedPosition = getSavedBigBannerPosition()
            loopPager?.setCurrentItemInternal(savedPosition, false, false, 0)
        }
    }

    override fun onRecycle() {
        // The current page is passed to the listener before the view is reused.
        bannerPager.currentPosition?.let {
            listener.onPositionChanged(it)
        }
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        // Impressions count only when the whole pager is on screen.
        if (!RecyclerViewUtils.isFullyVisible(bannerPager)) return emptyList()

        val position = bannerPager.realPositionInLoopViewPager
        // If the position is outside the last bound list, nothing is logged.
        val banner = banners.getOrNull(position) ?: return emptyList()

        // Position plus uri is the dedup key. If an equal object is already in the caller's shared
        // list, this impression counts as sent and an empty list is returned.
        val filterObj = LineAnalyticsUtil.NameValueEventObject().apply {
            putInt(position, "position")
            putString("uri", banner.link)
        }

        if (sentLAEventObjects.contains(filterObj).not()) {
            sentLAEventObjects.add(filterObj)
        } else {
            return emptyList()
        }

        // Entries are merged in this order: the holder's context, the BigBanner item's context,
        // then the banner's own context.
        val logContext = with(MapExtensions) { logContext plus bigBanner?.logContext plus banner.logContext }

        return listOf(
            LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "home")
                putValue("menu", bannerPager.bannerItemType.analyticsMenuName)
                setPosition(position)
                putValue("uri", banner.link)
                putValue("banner_id", banner.id)
                putValue("group_id", banner.groupId)
                // The banner's targeting attributes are logged together as one map.
                setTargetType(
                    hashMapOf<String?, Any?>(
                        "activity_type" to banner.activityType,
                        "gender" to banner.gender,
                        "os" to banner.os,
                        "age_range" to banner.ageRange
                    )
                )
                putAllParams(logContext)
            }
        )
    }

    /**
     * Receives banner clicks and the pager's current page; the page is reported on click and on
     * recycle.
     */
    interface Listener {
        fun onBannerClick(
            bigBanner: HomeRecommendComponentItem.BigBanner,
            position: Int,
            item: BannerData,
        )

        fun onPositionChanged(position: Int)
    }
}
