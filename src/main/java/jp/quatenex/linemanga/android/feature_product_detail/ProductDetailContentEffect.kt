/*
 * Finds the index of a target row in the lazy product-detail list by counting the optional rows
 * above it, one for each row that the inputs say is shown, and then scrolls the given
 * LazyListState to that index. The inputs only decide which rows exist, and nothing is drawn here.
 * scrollToItem suspends, so the function must run in a coroutine such as a LaunchedEffect.
 * function4 always gets false, and function5 runs after it.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyListState

import java.util.Date

import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter
import jp.quatenex.linemanga.android.data.SeriesComponent
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookListWrapper
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCouponNotice
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus

suspend fun ProductDetailContentEffect(
    componentTransitionTrigger: Boolean,
    noticeText: String?,
    noticeUiModel: NoticeUiModel?,
    productCampaign: IntegratedProductCampaign,
    couponNotice: IntegratedProductCouponNotice,
    tabsStatus: TabsStatus,
    mangaRewardProgressInfo: MangaRewardProgressInfo?,
    bookListWrapper: IntegratedBookListWrapper?,
    episodeListFooter: IntegratedProductDetailEpisodeListFooter?,
    integratedSeries: SeriesComponent?,
    bannerInfo: ImageBanner?,
    listState: LazyListState,
    function4: (Boolean) -> Unit,
    function5: () -> Unit,
) {
            // When componentTransitionTrigger is false nothing runs: no scroll, and neither
            // callback is called.
            if (componentTransitionTrigger) {
                // Counts the list items shown before the target item, then scrolls to it
                // (259200000 ms = 3 days ahead of now).
                val noticeCount = if (noticeText.isNullOrEmpty()) {
                    // Zero-pass case: counts a notice row when the end date falls before now plus
                    // three days, so a pass ending tomorrow counts and one ending in a week does
                    // not.
                    if (noticeUiModel != null && noticeUiModel.hasPeriodicProduct && noticeUiModel.isZeroPassActive() && noticeUiModel.zeroPassEndAt != null && Date(System.currentTimeMillis() + 259200000).after(noticeUiModel.zeroPassEndAt)) {
                        1
                    } else if (noticeUiModel != null && noticeUiModel.hasPeriodicProduct && (noticeUiModel.permitEndOfLastVolume > 0 && noticeUiModel.permitStartOfFirstVolume > 0) && Date(System.currentTimeMillis() + 259200000).after(Date(noticeUiModel.permitEndOfLastVolume * 1000))) {
                        // Permit case: both bounds must be positive, and the last-volume end is in
                        // seconds, so times 1000 gives milliseconds; for example, 1,000 s becomes
                        // Date(1,000,000).
                        1
                    } else {
                        // No notice text and neither case holds, so there is no notice row.
                        0
                    }
                } else {
                    // A non-empty noticeText always counts as one item, whatever the notice says.
                    1
                }
                // Each of the three campaign kinds adds one row; a notice plus image and store
                // campaigns gives 3.
                val i3 = noticeCount + (if (productCampaign.imageCampaign != null) 1 else 0) + (if (productCampaign.periodicTextCampaign != null) 1 else 0) + (if (productCampaign.storeTextCampaign != null) 1 else 0)
                val i4 = i3 + (if (couponNotice.hasCoupon) 1 else 0)
                // With one tab, a reward row may add one, and the next two terms add at most one
                // together, since the first needs a campaign, coupon or reward and the second
                // needs none of them and no notice text; with two tabs, only the last term can
                // add.
                val i5 = i4 + (if (!tabsStatus.hasTwoTabs && mangaRewardProgressInfo != null) 1 else 0) + (if (!tabsStatus.hasTwoTabs && (productCampaign.hasCampaign || couponNotice.hasCoupon || mangaRewardProgressInfo != null)) 1 else 0) + (if (!tabsStatus.hasTwoTabs && noticeText.isNullOrEmpty() && !productCampaign.hasCampaign && !couponNotice.hasCoupon && mangaRewardProgressInfo == null) 1 else 0) + (if (tabsStatus.hasTwoTabs && (!noticeText.isNullOrEmpty() || productCampaign.hasCampaign || couponNotice.hasCoupon || mangaRewardProgressInfo != null)) 1 else 0)
                // Two tabs add a tab row, and one more when the periodic tab is selected and
                // reward info exists.
                val i6 = i5 + (if (tabsStatus.hasTwoTabs) 1 else 0) + (if (tabsStatus.hasTwoTabs && tabsStatus.isPeriodicTabSelected && mangaRewardProgressInfo != null) 1 else 0)
                val integratedBookList = bookListWrapper?.integratedBookList
                // Every book counts as a row, and a null wrapper, list or bookList counts as zero;
                // the banner counts only with a non-empty imageUrl.
                val i7 = i6 + (integratedBookList?.bookList?.size ?: 0) + (if (episodeListFooter != null) 1 else 0) + (if (integratedSeries != null) 1 else 0) + (if (bannerInfo != null && bannerInfo.imageUrl.isNotEmpty()) 1 else 0)
                // Targets one past the counted rows, so i7 = 5 scrolls to index 6.
                listState.scrollToItem(i7 + 1)
                // Runs only after scrollToItem returns; if the coroutine is cancelled during the
                // scroll, neither callback runs.
                function4.invoke(false)
                function5.invoke()
            }
        }
