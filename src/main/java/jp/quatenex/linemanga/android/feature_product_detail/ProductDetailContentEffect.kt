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

/**
 * The index built here must follow the order and conditions the list uses to emit its items.
 * Adding, removing or reordering a conditional item there needs the same change here.
 */
suspend fun ProductDetailContentEffect(
    state: Boolean,
    state1: String?,
    noticeUiModel: NoticeUiModel?,
    function: IntegratedProductCampaign,
    function1: IntegratedProductCouponNotice,
    function2: TabsStatus,
    info: MangaRewardProgressInfo?,
    info1: IntegratedBookListWrapper?,
    function3: IntegratedProductDetailEpisodeListFooter?,
    info2: SeriesComponent?,
    info3: ImageBanner?,
    state2: LazyListState,
    function4: (Boolean) -> Unit,
    function5: () -> Unit,
) {
            // When state is false nothing runs: no scroll, and neither callback is called.
            if (state) {
                // Counts the list items shown before the target item, then scrolls to it
                // (259200000 ms = 3 days ahead of now).
                val obj = if (state1.isNullOrEmpty()) {
                    // permitEndOfLastVolume is in seconds, hence the * 1000; for example,
                    // 1_700_000_000 becomes Date(1_700_000_000_000). The permit branch applies
                    // only when both permit bounds are positive.
                    if (noticeUiModel != null && noticeUiModel.hasPeriodicProduct && noticeUiModel.isZeroPassActive() && noticeUiModel.zeroPassEndAt != null && Date(System.currentTimeMillis() + 259200000).after(noticeUiModel.zeroPassEndAt)) {
                        1
                    } else if (noticeUiModel != null && noticeUiModel.hasPeriodicProduct && (noticeUiModel.permitEndOfLastVolume > 0 && noticeUiModel.permitStartOfFirstVolume > 0) && Date(System.currentTimeMillis() + 259200000).after(Date(noticeUiModel.permitEndOfLastVolume * 1000))) {
                        1
                    } else {
                        0
                    }
                } else {
                    // A non-empty state1 always counts as one item, whatever the notice says.
                    1
                }
                val i3 = obj + (if (function.imageCampaign != null) 1 else 0) + (if (function.periodicTextCampaign != null) 1 else 0) + (if (function.storeTextCampaign != null) 1 else 0)
                val i4 = i3 + (if (function1.hasCoupon) 1 else 0)
                // Each term adds one only when its condition holds. The first three apply to the
                // single-tab layout and the last to the two-tab layout.
                val i5 = i4 + (if (!function2.hasTwoTabs && info != null) 1 else 0) + (if (!function2.hasTwoTabs && (function.hasCampaign || function1.hasCoupon || info != null)) 1 else 0) + (if (!function2.hasTwoTabs && state1.isNullOrEmpty() && !function.hasCampaign && !function1.hasCoupon && info == null) 1 else 0) + (if (function2.hasTwoTabs && (!state1.isNullOrEmpty() || function.hasCampaign || function1.hasCoupon || info != null)) 1 else 0)
                val i6 = i5 + (if (function2.hasTwoTabs) 1 else 0) + (if (function2.hasTwoTabs && function2.isPeriodicTabSelected && info != null) 1 else 0)
                val integratedBookList = info1?.integratedBookList
                // Every book in the list is a separate item. The banner counts only when its image
                // URL is non-empty.
                val i7 = i6 + (integratedBookList?.bookList?.size ?: 0) + (if (function3 != null) 1 else 0) + (if (info2 != null) 1 else 0) + (if (info3 != null && info3.imageUrl.isNotEmpty()) 1 else 0)
                state2.scrollToItem(i7 + 1)
                // These run only after scrollToItem returns, because it suspends until the scroll
                // is done.
                function4.invoke(false)
                function5.invoke()
            }
        }
