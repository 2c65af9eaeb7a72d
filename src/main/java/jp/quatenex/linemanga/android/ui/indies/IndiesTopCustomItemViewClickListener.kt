/*
 * Handles taps on the indies top screen: it opens banner links, books and genre rankings through
 * the fragment, then logs each click to two analytics systems. Each handler builds a
 * LineAnalyticsUtil parameter set and a WebtoonAnalytics call that carry the same values, so a
 * change to one log should be mirrored in the other.
 */
package jp.quatenex.linemanga.android.ui.indies

import android.view.View
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.GenreWord
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingFragment2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.CommonBannerPager
import jp.quatenex.linemanga.android.ui.CustomItemViewClickListener
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.utils.Utils

/**
 * The fragment supplies the context, does all navigation and returns tag positions for ordering.
 */
class IndiesTopCustomItemViewClickListener(val fragment: IndiesTopFragment) : CustomItemViewClickListener {

    /**
     * Nothing happens, not even logging, when bannerData or its link is null; otherwise the link
     * opens before both logs record the same menu, position and uri.
     */
    override fun onBannerClick(position: Int, type: CommonBannerPager.BannerItemType, bannerData: BannerData?) {
        if (bannerData != null && bannerData.link != null) {
            Utils.openUrlDefault(fragment.context, bannerData.link)
            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
            paramBuilder.putValue("screen", "indies")
            paramBuilder.putValue("click_target", "product")
            paramBuilder.putValue("menu", type.analyticsMenuName)
            paramBuilder.setPosition(position)
            paramBuilder.putValue("uri", bannerData.link)
            LineAnalyticsUtil.logClick(paramBuilder.params)
            WebtoonAnalytics.logClick("indies", type.analyticsMenuName, "product") {
                this.position(position)
                this.uri(bannerData.link)
            }
        }
    }

    override fun onBookClick(item: BookDTO, view: View, type: CustomItemContentsType) {}

    /**
     * Data of any type other than BookDTO or GenreWord navigates nowhere but still logs a click,
     * with an empty click target for WebtoonAnalytics.
     */
    override fun onItemClick(position: Int, type: CustomItemContentsType, data: Any, tag: String?) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.putValue("screen", "indies")
        paramBuilder.setPosition(position)
        paramBuilder.setMenu(type.analyticsMenuName)

        // Captured here so that the Webtoon log below can pick "product", "list" or "" as its
        // click target.
        val isBook = data is BookDTO
        if (data is BookDTO) {
            val bookDto = data
            fragment.openBookDto(bookDto)

            // Fall back to the book id when no product id is set
            val productId = bookDto.productId
            // Example: a null or empty productId with id "b1" logs product_id "b1".
            paramBuilder.putValue("product_id", if (productId != null && productId.length != 0) bookDto.productId else bookDto.id)
            paramBuilder.setClickTarget("product")
            if (tag != null && tag.length > 0) {
                paramBuilder.putValue("tag_id", tag)
                // Tag fields are added only for a non-empty tag; the order comes from the
                // fragment's position for that tag.
                paramBuilder.setOrder(fragment.getTagPosition(tag))
                paramBuilder.putValue("type", if (CustomItemContentsType.INDIES_TAG_CARD == type) "card" else "normal")
            }
        }

        val isGenre = data is GenreWord
        if (data is GenreWord) {
            val genreId = data.id
            fragment.pushFragment(IndiesRankingFragment2.newInstance(genreId))
            paramBuilder.putValue("click_target", "list")
            paramBuilder.putValue("genre_id", genreId)
        }
        // Both logs run after navigation has been started.
        LineAnalyticsUtil.logClick(paramBuilder.params)
        WebtoonAnalytics.logClick("indies", type.analyticsMenuName,
                if (isBook) "product" else if (isGenre) "list" else "") {
            if (data is BookDTO) {
                val productId = data.productId
                this.productId(if (productId != null && productId.length != 0) data.productId else data.id)
                if (tag != null && tag.length > 0) {
                    this.tagId(tag)
                    this.order(fragment.getTagPosition(tag))
                    // putParam takes the value first and the key second, unlike putValue above.
                    putParam(if (CustomItemContentsType.INDIES_TAG_CARD == type) "card" else "normal", "type")
                }
            }
            if (data is GenreWord) {
                putParam(data.id, "genre_id")
            }
        }
    }

}
