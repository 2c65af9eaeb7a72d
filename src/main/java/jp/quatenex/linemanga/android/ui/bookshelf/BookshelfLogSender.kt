package jp.quatenex.linemanga.android.ui.bookshelf

import android.text.TextUtils
import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.bookshelf.ProductType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

/**
 * Subclasses supply the screen and menu names. Every event is built from these plus the fixed keys
 * below.
 */
abstract class BookshelfLogSender {
    abstract val screenName: String

    abstract val primaryMenu: String

    abstract val secondaryMenu: String

    private val campaignBookIds = ArrayList<String>()

    /**
     * Product ids already sent in an item list. Nothing here clears it, so each id appears in at
     * most one item list per instance.
     */
    private val sentProductIds = ArrayList<String>()

    /**
     * List and item-click logging keep separate throttles, so one never suppresses the other.
     */
    private val listCheckInterval = CheckIntervalBoolean()
    private val itemCheckInterval = CheckIntervalBoolean()


    fun logDelete(productId: String?) {
        productId ?: return

        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t("menu", primaryMenu)
        param.t("product_id", productId)
        param.t("click_target", "delete")
        LineAnalyticsUtil.b(param.a)
    }

    /**
     * The menu is primaryMenu only when a sort order list exists, otherwise secondaryMenu.
     */
    fun logEdit(isSortOrderListExists: Boolean, currentTab: String) {
        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t(
            "menu",
            if (isSortOrderListExists) primaryMenu else secondaryMenu
        )
        param.t("tab", currentTab)
        param.t("click_target", "edit")
        LineAnalyticsUtil.b(param.a)
    }

    fun logSortView(currentTab: String, currentSortOrder: String) {
        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t("menu", primaryMenu)
        param.t("tab", currentTab)
        param.t("sort", currentSortOrder)
        LineAnalyticsUtil.e(param.a)
    }

    fun logItemClick(item: BookshelfItem, tab: String, currentSortOrder: String) {
        if (itemCheckInterval.isWithinInterval()) {
            return
        }
        if (item.productType == ProductType.UNKNOWN) {
            return
        }

        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t("menu",secondaryMenu )
        param.t("product_id", item.productId)
        param.t("click_target", item.productType.clickTarget)
        param.t("tab", tab)
        param.t("sort", currentSortOrder)
        LineAnalyticsUtil.b(param.a)
    }

    /**
     * HashMap order is not position order, so each entry passes its own position to the builder.
     * If every id was already sent, the event still goes out with an empty item list.
     */
    fun logItemList(itemPositions: HashMap<Int, String>, tab: String, currentSortOrder: String) {
        if (listCheckInterval.isWithinInterval()) return
        val builder = LineAnalyticsUtil.ItemListBuilder()
        // 中身を積む
        for ((pos, productId) in itemPositions) {
            if (!sentProductIds.contains(productId)) {
                builder.c(pos, "product_id", productId)
                sentProductIds.add(productId)
            }
        }

        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t("menu", secondaryMenu)
        param.t("tab", tab)
        param.t("sort", currentSortOrder)
        param.t("itemlist", builder.toString())
        LineAnalyticsUtil.e(param.a)
    }

    fun logBannerNotice(bannerData: BookWithCampaign) {
        val noticeBar = if (bannerData.campaign == null) "new_book" else "campaign"

        val bookName = bannerData.productName ?: ""
        val bookVol = bannerData.episodeVolumeUnitText ?: ""
        // Example: name "A" with a null volume gives "A " (trailing space). Both null give " ",
        // which the blank check below rejects.
        val bookNameWithVol = TextUtils.join(" ", listOf(bookName, bookVol))
        if (bookNameWithVol.isBlank()) return

        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t("menu", "bookshelf_notice_bar")
        param.t("product_id", bannerData.productId)
        param.t("book_id", bannerData.bookId)
        param.t("notice_bar", noticeBar)
        param.t("text", bookNameWithVol)
        param.t("click_target", "notice_bar")
        LineAnalyticsUtil.b(param.a)
    }

    fun logCampaignNotice(campaign: BookWithCampaign?) {
        if (campaign == null) {
            return
        }

        // 重複した場合は除外する
        if (campaignBookIds.contains(campaign.bookId)) {
            return
        }

        // Both ids must be non-null. The duplicate check above runs before these, so a null bookId
        // is looked up first.
        campaign.productId ?: return
        campaign.bookId ?: return
        val noticeBar = if (campaign.campaign == null) "new_book" else "campaign"

        val bookName = campaign.productName ?: ""
        val bookVol = campaign.episodeVolumeUnitText ?: ""
        val bookNameWithVol = TextUtils.join(" ", listOf(bookName, bookVol))
        if (bookNameWithVol.isBlank()) return

        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t("menu", "bookshelf_notice_bar")
        param.t("product_id", campaign.productId)
        param.t("book_id", campaign.bookId)
        param.t("notice_bar", noticeBar)
        param.t("text", bookNameWithVol)
        LineAnalyticsUtil.e(param.a)
    }

    fun logSortClick(currentTab: String) {
        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t("menu", secondaryMenu)
        param.t("click_target", "sort")
        param.t("tab", currentTab)
        LineAnalyticsUtil.b(param.a)
    }

    fun logRecommendClick(productId: String) {
        val param = LineAnalyticsUtil.ParamBuilder()
        param.t("screen", screenName)
        param.t("menu", "bookshelf_recommend")
        param.t("product_id", productId)
        param.t("click_target", "item")
        LineAnalyticsUtil.b(param.a)
    }

}
