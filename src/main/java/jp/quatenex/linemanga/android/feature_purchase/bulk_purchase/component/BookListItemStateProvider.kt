/*
 * Supplies sample BookListItemState values for Compose previews of a bulk-purchase list row. It
 * gives three cases: a long-titled book discounted from 100 to 50, a long-titled book at full
 * price 100, and a checked short-titled book at 1000 with a freeBook attached. Each sample gets a
 * fresh reward promotion from the companion helper, overridden to reward 50.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.time.Duration
import java.time.Instant
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.reward.RewardPromotion
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookListItemState

class BookListItemStateProvider : PreviewParameterProvider<BookListItemState> {
    /**
     * The preview tool renders one preview per element, so this produces three previews.
     */
    override val values: Sequence<BookListItemState> = sequenceOf(
        BookListItemState(
            book = Book().apply {
                @Suppress("SpellCheckingInspection")
                id = ""
                // This title is the same phrase written twice, giving a long text that fills the
                // widest layout.
                name = "書影最大幅表示されるタイトル文字数テスト書影最大幅表示されるタイトル文字数テスト"
                rewardPromotion = createRewardPromotion().copy(reward = 50)
                regularPrice = 100
                // Selling price is half the regular price, so this sample shows a discounted row.
                sellingPrice = 50
                // Only this sample sets enableBuy and finOfPurchase. The other two keep Book's own
                // defaults for these fields.
                enableBuy = true
                isPurchased = false
                finOfPurchase = false
            },
            couponDiscountInfoUiState = null,
            isChecked = false,
            isFirstItem = false,
            isLastItem = false
        ),
        BookListItemState(
            book = Book().apply {
                @Suppress("SpellCheckingInspection")
                id = ""
                name = "書影最大幅表示されるタイトル文字数テスト書影最大幅表示されるタイトル文字数テスト"
                rewardPromotion = createRewardPromotion().copy(reward = 50)
                regularPrice = 100
                // Selling price equals regular price, so this row shows no discount.
                sellingPrice = 100
                isPurchased = false
            },
            couponDiscountInfoUiState = null,
            isChecked = false,
            isFirstItem = false,
            isLastItem = false
        ),
        BookListItemState(
            book = Book().apply {
                @Suppress("SpellCheckingInspection")
                id = ""
                name = "Hello World!!"
                rewardPromotion = createRewardPromotion().copy(reward = 50)
                regularPrice = 1000
                sellingPrice = 1000
                isPurchased = false
                // The nested Book only sets id, so every other field of the free book keeps its
                // default.
                freeBook = Book().apply {
                    @Suppress("SpellCheckingInspection")
                    id = ""
                }
            },
            couponDiscountInfoUiState = null,
            isChecked = true,
            isFirstItem = false,
            isLastItem = false
        ),
    )

    companion object {
        // Shared by all three samples, each of which replaces the zero reward through copy.
        fun createRewardPromotion(): RewardPromotion {
            // Expiry is one day after each call, so the promotion is never expired in previews;
            // reward 0 is overridden by copy.
            return RewardPromotion(
                permitEnd = Instant.now().plus(Duration.ofDays(1L)),
                title = null,
                reward = 0,
                sellingPriceMin = null,
                detailText = null
            )
        }
    }
}
