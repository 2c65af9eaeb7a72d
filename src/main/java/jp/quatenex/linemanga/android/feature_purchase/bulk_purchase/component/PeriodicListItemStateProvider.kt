/*
 * Supplies sample PeriodicListItemState values for Compose previews of a periodic list row. Each
 * state wraps a fresh Book set up through apply and pairs it with coupon and selection flags. The
 * states differ in price, coupon, checked and selectable flags, coin-back, free book, rental
 * expiry and rejectedAByAppstore, while isGarriFenAvailable and isIncludeSeries stay false in all
 * six. The list is returned as a Sequence because PreviewParameterProvider declares values that
 * way, and each element becomes its own preview.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.time.LocalDate
import java.time.ZoneId
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.PeriodicCoinBackPurchaseType
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.UsableCoinType
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.CouponDiscountInfoUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicListItemState

/**
 * values is evaluated once when the provider is constructed, so the rental expiry times are fixed
 * at that moment.
 */
class PeriodicListItemStateProvider : PreviewParameterProvider<PeriodicListItemState> {
    // One thumbnails instance is shared by all preview books
    override val values = Thumbnails(null, null, Thumbnail(100, 60, null), Thumbnail(100, 60, null), null, null, null)
        .let { previewThumbnails ->
            listOf(
                PeriodicListItemState(
                    book = Book().apply {
                        // First state is a half-price sale, 1100 regular to 550 selling, with a
                        // coupon of 275 labelled 50%OFF, half of 550; it is selectable and
                        // unchecked.
                        volume =1
                        // This long title recurs in the second and last states, against the short
                        // "200話. 200" used by the others.
                        name = "書影最大幅表示されるタイトル文字数テスト書影最大幅表示されるタイトル文字数テスト"
                        regularPrice = 1100
                        sellingPrice = 550
                        finOfPurchase = true
                        thumbnails = previewThumbnails
                    },
                    couponDiscountInfoUiState = CouponDiscountInfoUiState(275, "50%OFF"),
                    isChecked = false,
                    isSelectable = true,
                    isGarriFenAvailable = false,
                    isIncludeSeries = false,
                ),
                PeriodicListItemState(
                    book = Book().apply {
                        // Second state is checked but not selectable, has finOfPurchase false
                        // unlike every other state, sells at 11 against 1100 regular and has no
                        // coupon.
                        volume =1
                        name = "書影最大幅表示されるタイトル文字数テスト書影最大幅表示されるタイトル文字数テスト"
                        regularPrice = 1100
                        sellingPrice = 11
                        finOfPurchase = false
                        // Only this state sets periodicCoinback, with purchase type BUY and coin
                        // type PAID.
                        periodicCoinback = PeriodicCoinBack(
                            0,
                            99,
                            PeriodicCoinBackPurchaseType.BUY,
                            "",
                            null,
                            UsableCoinType.PAID
                        )
                        thumbnails = previewThumbnails
                    },
                    couponDiscountInfoUiState = null,
                    isChecked = true,
                    isSelectable = false,
                    isGarriFenAvailable = false,
                    isIncludeSeries = false,
                ),
                PeriodicListItemState(
                    book = Book().apply {
                        // Third state is the baseline the next three build on: selling price
                        // equals regular price, no coupon, neither checked nor selectable.
                        volume =1
                        name = "200話. 200"
                        regularPrice = 1100
                        sellingPrice = 1100
                        finOfPurchase = true
                        thumbnails = previewThumbnails
                    },
                    couponDiscountInfoUiState = null,
                    isChecked = false,
                    isSelectable = false,
                    isGarriFenAvailable = false,
                    isIncludeSeries = false,
                ),
                PeriodicListItemState(
                    book = Book().apply {
                        volume =1
                        name = "200話. 200"
                        regularPrice = 1100
                        sellingPrice = 1100
                        finOfPurchase = true
                        thumbnails = previewThumbnails
                        // Adds a freeBook whose only set field is its id; otherwise this state
                        // matches the baseline.
                        freeBook = Book().apply {
                            id = "freeBook"
                        }
                    },
                    couponDiscountInfoUiState = null,
                    isChecked = false,
                    isSelectable = false,
                    isGarriFenAvailable = false,
                    isIncludeSeries = false,
                ),
                PeriodicListItemState(
                    book = Book().apply {
                        volume =1
                        name = "200話. 200"
                        regularPrice = 1100
                        sellingPrice = 1100
                        finOfPurchase = true
                        thumbnails = previewThumbnails
                        // Rental variant of the baseline.
                        isRental = true
                        // expiredOn is the epoch second of the next local midnight in the device
                        // zone, cast to Int; e.g. built at 15:00, the rental expires nine hours
                        // later, so it is never expired when values is built.
                        expiredOn = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt()
                    },
                    couponDiscountInfoUiState = null,
                    isChecked = false,
                    isSelectable = false,
                    isGarriFenAvailable = false,
                    isIncludeSeries = false,
                ),
                PeriodicListItemState(
                    book = Book().apply {
                        volume =1
                        name = "書影最大幅表示されるタイトル文字数テスト書影最大幅表示されるタイトル文字数テスト"
                        regularPrice = 1100
                        sellingPrice = 1100
                        finOfPurchase = true
                        thumbnails = previewThumbnails
                        // Same rental expiry as the fifth state, combined with the long title.
                        isRental = true
                        expiredOn = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt()
                        // Only this state sets rejectedAByAppstore.
                        rejectedAByAppstore = true
                    },
                    couponDiscountInfoUiState = null,
                    isChecked = false,
                    isSelectable = false,
                    isGarriFenAvailable = false,
                    isIncludeSeries = false,
                )
            ).asSequence()
        }
}
