/*
 * Shows the first banner of a campaign-banner section as one image whose height follows the
 * banner's own aspect ratio. The image is hidden when that banner cannot be drawn, and clicks on
 * it go to the Listener. bind() keeps the section in a field that collectLogEvents reads later, so
 * the events describe the last bound section. The shared sentLAEventObjects list deduplicates
 * logging: an event object is built from position, link and log context, and a parameter builder
 * comes back only if no equal object is already in the list. onRecycle clears the image request.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.View
import com.bumptech.glide.Glide
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignBannerBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.util.isGlideContextValid

class CampaignBannerViewHolder(
    val binding: ItemHomeRecommendComponentCampaignBannerBinding,
    internal val listener: Listener,
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    /**
     * This field is null until the first bind, and collectLogEvents then still builds an event
     * whose banner fields are all null.
     */
    private var campaignBanner: HomeRecommendComponentItem.CampaignBanner? = null

    override fun collectLogEvents(
        sentLAEventObjects: ArrayList<Any>,
    ): List<LineAnalyticsUtil.ParamBuilder> {
        val promotion = campaignBanner
        val promotionObject = promotion?.list?.firstOrNull()

        val eventObject = LineAnalyticsUtil.NameValueEventObject().apply {
            putInt(0, "position")
            putString("uri", promotionObject?.link)
            promotionObject?.logContext?.forEach { (key, value) -> putString(key, value) }
        }
        // While the shared list holds an equal event object, later calls for the same banner
        // return nothing.
        if (sentLAEventObjects.contains(eventObject)) {
            return emptyList()
        } else {
            sentLAEventObjects.add(eventObject)
        }

        // The logging context is merged in order: holder, then section, then banner.
        val baseParams = with(MapExtensions) {
            logContext.plus(promotion?.logContext).plus(promotionObject?.logContext)
        }
        return listOf(
            LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "home")
                putValue("menu", "home_campaign_banner")
                setPosition(0)
                putValue("uri", promotionObject?.link)
                putValue("banner_id", promotionObject?.id)
                putValue("group_id", promotionObject?.groupId)
                // The campaign banner section shows a single banner, so its order is always 0.
                setOrder(0)
                setTargetType(
                    hashMapOf<String?, Any?>(
                        "activity_type" to promotionObject?.activityType,
                        "gender" to promotionObject?.gender,
                        "os" to promotionObject?.os,
                        "age_range" to promotionObject?.ageRange,
                    )
                )
                putAllParams(baseParams)
            }
        )
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val promotion = item as HomeRecommendComponentItem.CampaignBanner
        campaignBanner = promotion
        val promotionObject = promotion.list?.firstOrNull()

        // The early return skips the click setup and the image load, and the size check also keeps
        // the ratio below from dividing by zero.
        if (promotionObject == null || promotionObject.imageWidth <= 0 || promotionObject.imageHeight <= 0 || promotionObject.imageUrl.isNullOrBlank()) {
            binding.bannerImageView.visibility = View.GONE
            return
        }
        binding.bannerImageView.run {
            visibility = View.VISIBLE
            // For example, a banner 750 wide and 300 high gives 300 / 750 = 0.4.
            aspectRatio = promotionObject.run { imageHeight.toFloat() / imageWidth }
            // The position passed to the listener is always 0, which matches the logged position.
            setOnClickAction { listener.onBannerClick(promotion, promotionObject, 0) }
        }
        // The banner's background color is parsed for the load, with -1 passed as the default when
        // parsing fails.
        ImageLoader.loadImage(
            binding.bannerImageView,
            promotionObject.imageUrl,
            ThumbnailUtils.parseColorOrDefault(-1, promotionObject.backgroundColor),
            null,
            ImageLoadTransition.NO_TRANSITION,
            null,
            44,
        )
    }

    override fun onRecycle() {
        try {
            // The request is cleared only when isGlideContextValid accepts the context, and any
            // RuntimeException from the clear is caught here.
            if (isGlideContextValid(binding.root.context)) {
                Glide.with(binding.root.context).clear(binding.bannerImageView)
            }
        } catch (e: RuntimeException) {
        }
    }

    /**
     * The first argument is the section and the second is the banner shown in it.
     */
    interface Listener {
        fun onBannerClick(banner: HomeRecommendComponentItem.CampaignBanner, banner2: BannerData, pos: Int)
    }
}
