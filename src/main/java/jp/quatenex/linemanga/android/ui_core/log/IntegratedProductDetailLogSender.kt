/*
 * Builds click and impression events for the integrated product detail screen and writes each one
 * to both LineAnalyticsUtil and WebtoonAnalytics. Most click methods only choose a menu and extra
 * parameters, then hand off to trackClick, which fills both builders with screen, menu and click
 * target. logImpression sends an impression map and a Webtoon event named from screen and menu.
 * campaignParams and the two key functions only return values and are not called within this
 * object.
 */
package jp.quatenex.linemanga.android.ui_core.log

import jp.quatenex.linemanga.android.data.CampaignType
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

object IntegratedProductDetailLogSender {

    val impressionKeys = LinkedHashSet<Any>()
    val clickKeys = LinkedHashSet<Any>()

    /**
     * Returns null when campaign or its imageCampaign is null, and otherwise always a two-entry
     * map. A STORE campaign gives campaign_type "coin". A type outside the four listed still
     * yields a map, with campaign_type null and campaign_id kept.
     */
    fun campaignParams(campaign: IntegratedProductCampaign?): Map<String, String?>? {
        val imageCampaign = campaign?.imageCampaign ?: return null
        val campaignType = when (imageCampaign.type) {
            CampaignType.STORE -> "coin"
            CampaignType.PERIODIC -> "periodic"
            CampaignType.CUSTOM_TAG -> "custom_tag"
            CampaignType.STORE_DISCOUNT -> "discount"
            else -> null
        }
        return mapOf(
            "campaign_type" to campaignType,
            "campaign_id" to imageCampaign.id
        )
    }

    /**
     * Differs from descriptionKey only by the "_list" suffix, so isPeriodic true gives
     * "description_periodic_list".
     */
    fun listDescriptionKey(isPeriodic: Boolean) =
        if (isPeriodic) "description_periodic_list" else "description_common_list"

    @JvmStatic
    fun descriptionKey(isPeriodic: Boolean) =
        if (isPeriodic) "description_periodic" else "description_common"

    @JvmStatic
    fun logProductClick(clickTarget: String, screen: String, productId: IntegratedProductId?) {
        // Both logging calls run inside apply after the fields are set, so params already holds
        // screen, menu and target. The menu is always "system", and a null productId adds no
        // product field to either event.
        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", screen)
            putValue("menu", "system")
            putValue("click_target", clickTarget)
            productId?.let { setProductIds(it) }
            LineAnalyticsUtil.logClick(params)
            WebtoonAnalytics.logClick(screen, "system", clickTarget) {
                productId?.let { putIntegratedProductId(it) }
            }
        }
    }

    /**
     * Never clears the referrer and sends no extra params. The menu comes from the bottom bar
     * type.
     */
    @JvmStatic
    fun logBottomBarClick(
        screenName: String,
        bottomBarType: BottomBarType,
        clickTarget: String,
    ) = trackClick(screenName, bottomBarType.menu, clickTarget, false, null)

    @JvmStatic
    fun logBottomComponentClick(
        screenName: String,
        bottomComponentType: BottomComponentType,
        clickTarget: String,
        params: Map<String, String>?,
    ) = trackClick(screenName, bottomComponentType.menu, clickTarget, false, params)

    /**
     * Uses the fixed click target "product" and sends position as a string. For example, position
     * 2 for product "p1" gives product_id "p1" and position "2".
     */
    fun logProductPositionClick(
        screenName: String,
        bottomComponentType: BottomComponentType,
        productId: String,
        position: Int,
    ) {
        val params = mapOf("product_id" to productId, "position" to position.toString())
        trackClick(screenName, bottomComponentType.menu, "product", false, params)
    }

    fun logButtonClick(
        screenName: String,
        clickTarget: String,
        shouldClearReferrer: Boolean,
        customParams: Map<String, String>?,
    ) = trackClick(
        screenName,
        "description_common_button",
        clickTarget,
        shouldClearReferrer,
        customParams,
    )

    /**
     * When shouldClearReferrer is true, both events are marked as having no referrer. customParams
     * are copied entry by entry, and because the Webtoon builder takes the value first, each pair
     * is passed to it as (value, key).
     */
    fun trackClick(
        screenName: String,
        menu: String,
        clickTarget: String,
        shouldClearReferrer: Boolean,
        customParams: Map<String, String>?,
    ) {
        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", screenName)
            putValue("menu", menu)
            putValue("click_target", clickTarget)
            if (shouldClearReferrer) {
                setNoReferrer()
            }
            customParams?.forEach { (key, value) ->
                putParam(key, value)
            }
            LineAnalyticsUtil.logClick(params)
        }

        WebtoonAnalytics.logClick(screenName, menu, clickTarget) {
            if (shouldClearReferrer) {
                noReferrer()
            }
            customParams?.forEach { (key, value) ->
                putParam(value, key)
            }
        }
    }

    /**
     * The impression goes to LineAnalyticsUtil as a map and to Webtoon as a generic event whose
     * name is built from screen, menu and the type "IMPRESSION". A null productId adds no product
     * field.
     */
    fun logImpression(
        screen: String,
        menu: String,
        productId: IntegratedProductId?,
        params: Map<String, String>?,
    ) {
        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", screen)
            setMenu(menu)
            productId?.let { setProductIds(it) }
            putAllParams(params)
            LineAnalyticsUtil.logImpressionMap(this.params)
        }

        val webtoonParams = WebtoonParamBuilder().apply {
            productId?.let { putIntegratedProductId(it) }
            addMapEntries(params)
        }
        WebtoonAnalytics.logEvent(
            WebtoonAnalytics.buildEventName(screen, menu, null, "IMPRESSION"),
            webtoonParams,
            false
        )
    }
}
