/*
 * Binds one multi-column impact section on the home screen and reports its impressions. bind
 * stores the component and installs a fresh banner adapter whose clicks go to the listener. It
 * picks a horizontal carousel or a grid, shows the header and campaign banner only when their data
 * is usable, and submits the items. collectLogEvents reads the stored component and the currently
 * visible positions and checks the caller-owned sentLAEventObjects list to skip banner and item
 * events already recorded. It returns parameter builders only for what is new, and returns nothing
 * until bind has run.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.impactsection

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendImpactBannersBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.section.HomeRecommendComponentViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.impactbanner.ImpactBannerComponentRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class MultiColumnsImpactSectionViewHolder(
    val sectionBinding: ItemHomeRecommendImpactBannersBinding,
    val listener: Listener,
    val sectionTypeName: String
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(sectionBinding) {

    override fun bind(item: HomeRecommendComponentItem) {
        val component = item as HomeRecommendComponentItem.MultiColumnsImpactSectionComponent
        this.component = component

        // A new adapter is made on every bind; item clicks forward only the item's url, and the
        // position is ignored.
        sectionBinding.itemList.adapter =
            ImpactBannerComponentRecyclerViewAdapter { clickedItem, _ ->
                listener.onBannerClick(clickedItem.url)
            }

        val listView = sectionBinding.itemList
        // A recycled holder may still carry spacing from an earlier bind, so decorations are
        // cleared before any are added, or they would stack.
        RecyclerViewUtils.clearItemDecorations(listView)

        if (component.type.sectionUiType.isCarousel()) {
            listView.layoutManager = LinearLayoutManager(
                sectionBinding.root.context, LinearLayoutManager.HORIZONTAL,
                false
            )
            listView.addItemDecoration(HorizontalItemDecoration(
                listView.context.resources.getDimensionPixelSize(
                    R.dimen.home_recommend_item_space),
                listView.context.resources.getDimensionPixelSize(
                    R.dimen.common_side_margin)))
        } else {
            HomeRecommendComponentViewHolder.Companion.setupGridLayout(this, listView)
        }

        // Hidden first so a recycled holder does not keep an old title; it shows only when the
        // flag is set and the title is non-null and non-empty.
        sectionBinding.sectionHeader.root.visibility = View.GONE
        if (component.titleDisplayFlag) {
            component.title?.let {
                if (it.isNotEmpty()) {
                    val header = sectionBinding.sectionHeader
                    header.root.visibility = View.VISIBLE
                    header.titleText.text = it
                }
            }
        }

        val banner = component.campaignBanner
        val bannerImage = sectionBinding.campaignBanner.bannerImage
        if (banner != null && banner.imageUrl.isNotEmpty()) {
            val imageSize = banner.imageSize
            // An invalid image size hides the banner
            if (imageSize.width > 0f && imageSize.height > 0f) {
                // Height over width, e.g. a 320 by 100 image gives 0.3125.
                bannerImage.aspectRatio = (imageSize.height / imageSize.width)
                ImageLoader.loadImage(bannerImage, banner.imageUrl, null, ImageLoadTransition.NO_TRANSITION, null)
                ViewUtils.setOnClickAction(bannerImage) {
                    listener.onBannerClick(banner.url)
                }
                bannerImage.visibility = View.VISIBLE
            } else {
                bannerImage.visibility = View.GONE
            }
        } else {
            bannerImage.visibility = View.GONE
        }

        (listView.adapter as? ImpactBannerComponentRecyclerViewAdapter)?.submitList(component.items, null)

        // Applies the pending binding changes now instead of at the next frame.
        sectionBinding.executePendingBindings()
    }

    companion object {
        /**
         * Position reported for the campaign banner event.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Set by bind; while it is null, collectLogEvents returns an empty list.
     */
    var component: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent? = null
    /**
     * Built once per holder, e.g. sectionTypeName "ranking" gives "home-ranking"; used as the menu
     * value in events and in duplicate keys.
     */
    internal val menuName: String by lazy {
        val base = "home"
        base + "-" + sectionTypeName
    }

    interface Listener {
        fun onBannerClick(url: String)
        fun onSectionClick(url: String)
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val c = component ?: return emptyList()
        val screenName = "screen"

        val tsMenuParam = menuName

        val bannerNameEvent = LineAnalyticsUtil.LAEventObject()
        bannerNameEvent.menu = tsMenuParam
        bannerNameEvent.name = "campaign_banner"

        // The campaign banner is logged only once per section menu
        val bannerOnView = sentLAEventObjects.contains(bannerNameEvent)
        // bannerOnView is read before this add, so the call that records the marker still emits
        // the banner builder below.
        if (!bannerOnView && c.items.isNotEmpty() && c.campaignBanner != null) {
            sentLAEventObjects.add(bannerNameEvent)
        }

        // Positions of the item list that are visible at the time of the call.
        val indexes = RecyclerViewUtils.getVisibleItemPositions(sectionBinding.itemList, null)

        // The banner marker is added above only when the section has items and a banner.
        return if (c.items.isEmpty()) {
            listOf()
        } else {
            val locals = arrayListOf<LineAnalyticsUtil.ParamBuilder>()
            // Section parameters combine this holder's logContext with the component's, and the
            // banner parameters add the banner's logContext to those.
            val sectionParams = with(MapExtensions) { logContext plus c.logContext }
            val singleItemParams = with(MapExtensions) { sectionParams plus c.campaignBanner?.logContext }
            if (!bannerOnView) {
                c.campaignBanner?.let {
                    locals.add(LineAnalyticsUtil.ParamBuilder()
                        .apply {
                            putValue(screenName, "home")
                            putValue("menu", tsMenuParam)
                            putValue("tab", c.gender.tsTabParam)
                            setPosition(DEFAULT_INDEX)
                            putAllParams(singleItemParams)
                            putValue("uri", it.url)
                        })
                }
            }

            val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()

            indexes.forEach {
                // Visible positions with no matching item are skipped.
                c.items.getOrNull(it)?.let { item ->

                    val itemLogContext = item.logContext
                    val itemValueParams = LineAnalyticsUtil.NameValueEventObject()
                    itemValueParams.putInt(it, "position")
                    itemValueParams.putString("uri", item.url)
                    if (itemLogContext != null) {
                        itemValueParams.putAll(itemLogContext)
                    }

                    // The duplicate key copies the item values into a new map before adding the
                    // menu, so the values sent in the image list carry no menu entry.
                    val eventKey = LineAnalyticsUtil.NameValueEventObject(LinkedHashMap(itemValueParams.list))
                    eventKey.putString("menu", menuName)
                    // Each item and position is sent once per menu; scrolling back to a position
                    // already logged adds nothing.
                    if (!sentLAEventObjects.contains(eventKey)) {
                        sentLAEventObjects.add(eventKey)
                        itemListBuilder.addNameValues(itemValueParams)
                    }
                }
            }

            // When every visible item was already sent, no item builder is added, so the result
            // may hold only the banner builder or be empty.
            if (itemListBuilder.items.isNotEmpty()) {
                locals.add(LineAnalyticsUtil.ParamBuilder().apply {
                    putValue(screenName, "home")
                    putValue("menu", tsMenuParam)
                    putValue("tab", c.gender.tsTabParam)
                    putAllParams(sectionParams)
                    putValue("image_list", itemListBuilder.toString())
                })
            }

            locals
        }
    }
}
