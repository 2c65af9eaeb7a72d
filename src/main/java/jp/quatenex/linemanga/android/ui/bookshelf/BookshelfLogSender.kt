/*
 * Builds analytics parameter maps for bookshelf clicks and impressions and passes them to
 * LineAnalyticsUtil as click or impression logs. Subclasses supply the screen name and the two
 * menu labels. Each method adds screen and menu first, then its own keys. The instance keeps state
 * between calls: lists of ids that were already logged, so repeats are skipped for as long as the
 * sender lives, and two interval checks that can drop an item click or an item-list impression
 * entirely.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.text.TextUtils
import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.bookshelf.ProductType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

abstract class BookshelfLogSender {
    abstract val screenName: String

    abstract val primaryMenu: String

    abstract val secondaryMenu: String

    /**
     * Book ids whose notice-bar impression was logged by logCampaignNotice. Nothing in this class
     * removes entries, so each book is reported at most once per sender.
     */
    private val campaignBookIds = ArrayList<String>()

    /**
     * Product ids already included in an item-list impression. Entries are only ever added, so an
     * id seen by an earlier logItemList call is left out of later ones.
     */
    private val sentProductIds = ArrayList<String>()

    /**
     * The list and item-click paths have separate interval checks, so a skipped list impression
     * never suppresses a click, and the reverse. Whenever isWithinInterval returns true, the
     * calling method returns without logging anything.
     */
    private val listCheckInterval = CheckIntervalBoolean()
    private val itemCheckInterval = CheckIntervalBoolean()


    fun logDelete(productId: String?) {
        productId ?: return

        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add("menu", primaryMenu)
        param.add("product_id", productId)
        param.add("click_target", "delete")
        LineAnalyticsUtil.logClick(param.params)
    }

    /**
     * The menu key depends on whether a sort order list exists: primaryMenu if it does,
     * secondaryMenu if not.
     */
    fun logEdit(isSortOrderListExists: Boolean, currentTab: String) {
        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add(
            "menu",
            if (isSortOrderListExists) primaryMenu else secondaryMenu
        )
        param.add("tab", currentTab)
        param.add("click_target", "edit")
        LineAnalyticsUtil.logClick(param.params)
    }

    fun logSortView(currentTab: String, currentSortOrder: String) {
        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add("menu", primaryMenu)
        param.add("tab", currentTab)
        param.add("sort", currentSortOrder)
        LineAnalyticsUtil.logImpressionMap(param.params)
    }

    fun logItemClick(item: BookshelfItem, tab: String, currentSortOrder: String) {
        if (itemCheckInterval.isWithinInterval()) {
            return
        }
        // Items of the UNKNOWN type are never logged. This check comes after the interval check,
        // so an unknown item still goes through isWithinInterval.
        if (item.productType == ProductType.UNKNOWN) {
            return
        }

        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add("menu",secondaryMenu )
        param.add("product_id", item.productId)
        param.add("click_target", item.productType.clickTarget)
        param.add("tab", tab)
        param.add("sort", currentSortOrder)
        LineAnalyticsUtil.logClick(param.params)
    }

    fun logItemList(itemPositions: HashMap<Int, String>, tab: String, currentSortOrder: String) {
        if (listCheckInterval.isWithinInterval()) return
        val builder = LineAnalyticsUtil.ItemListBuilder()
        // 中身を積む
        for ((pos, productId) in itemPositions) {
            // Ids already in sentProductIds are skipped. For example, if {0 to "a", 1 to "b"} is
            // logged and a later call passes {1 to "b", 2 to "c"}, only position 2 with "c" goes
            // into the builder.
            if (!sentProductIds.contains(productId)) {
                builder.addItem(pos, "product_id", productId)
                sentProductIds.add(productId)
            }
        }

        // The impression is sent even when every id was filtered out, with the builder's string
        // for no items.
        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add("menu", secondaryMenu)
        param.add("tab", tab)
        param.add("sort", currentSortOrder)
        param.add("itemlist", builder.toString())
        LineAnalyticsUtil.logImpressionMap(param.params)
    }

    fun logBannerNotice(bannerData: BookWithCampaign) {
        // A missing campaign object marks the notice as a new book, and a present one marks it as
        // a campaign.
        val noticeBar = if (bannerData.campaign == null) "new_book" else "campaign"

        val bookName = bannerData.productName ?: ""
        val bookVol = bannerData.episodeVolumeUnitText ?: ""
        // The name and the volume are always joined with a space, even when one of them is empty.
        // With a name "ABC" and no volume the text is "ABC " with a trailing space. With both
        // missing it is " ", which is blank, so nothing is logged.
        val bookNameWithVol = TextUtils.join(" ", listOf(bookName, bookVol))
        if (bookNameWithVol.isBlank()) return

        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add("menu", "bookshelf_notice_bar")
        param.add("product_id", bannerData.productId)
        param.add("book_id", bannerData.bookId)
        param.add("notice_bar", noticeBar)
        param.add("text", bookNameWithVol)
        param.add("click_target", "notice_bar")
        LineAnalyticsUtil.logClick(param.params)
    }

    fun logCampaignNotice(campaign: BookWithCampaign?) {
        if (campaign == null) {
            return
        }

        // 重複した場合は除外する
        if (campaignBookIds.contains(campaign.bookId)) {
            return
        }

        // The productId value is unused, but the check means nothing is logged when it is null.
        campaign.productId ?: return
        val bookId = campaign.bookId ?: return
        val noticeBar = if (campaign.campaign == null) "new_book" else "campaign"

        val bookName = campaign.productName ?: ""
        val bookVol = campaign.episodeVolumeUnitText ?: ""
        val bookNameWithVol = TextUtils.join(" ", listOf(bookName, bookVol))
        if (bookNameWithVol.isBlank()) return

        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add("menu", "bookshelf_notice_bar")
        param.add("product_id", campaign.productId)
        param.add("book_id", campaign.bookId)
        param.add("notice_bar", noticeBar)
        param.add("text", bookNameWithVol)
        LineAnalyticsUtil.logImpressionMap(param.params)
        // The book id is recorded only after a successful log. A notice that returned early, for
        // example because its text was blank, is tried again on the next call.
        campaignBookIds.add(bookId)
    }

    fun logSortClick(currentTab: String) {
        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add("menu", secondaryMenu)
        param.add("click_target", "sort")
        param.add("tab", currentTab)
        LineAnalyticsUtil.logClick(param.params)
    }

    fun logRecommendClick(productId: String) {
        val param = LineAnalyticsUtil.ParamBuilder()
        param.add("screen", screenName)
        param.add("menu", "bookshelf_recommend")
        param.add("product_id", productId)
        param.add("click_target", "item")
        LineAnalyticsUtil.logClick(param.params)
    }

}
