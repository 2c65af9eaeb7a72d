/*
 * Supplies a fixed set of purchase-confirmation dialog states for Compose previews. One percent
 * coupon is built first and reused: the last two states pass it as the selected item and derive
 * three coupon variants from its CouponInfo with copy(). Each state is assembled positionally with
 * ten Book instances, and the list is exposed through values as a sequence, so the preview tooling
 * renders one preview per state in list order. Timestamps come from Instant.now() when the
 * provider is constructed, so expiry values change with each preview run.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.time.Instant
import java.util.Date
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicCoinBack
import jp.quatenex.linemanga.android.data.PeriodicCoinBackPurchaseType
import jp.quatenex.linemanga.android.data.UsableCoinType
import jp.quatenex.linemanga.android.data.api.CouponDiscountInfo
import jp.quatenex.linemanga.android.data.api.CouponDiscountType
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.api.PeriodicStoreUsableFlag

/**
 * Implements PreviewParameterProvider so a preview function can take a PurchaseConfirmDialogState
 * parameter. The tooling creates this class and reads values to get the states.
 */
class PurchaseDialogStateProvider : PreviewParameterProvider<PurchaseConfirmDialogState> {
    /**
     * Percent-type coupon with id 0 and discount 30. Its expiry is 24 * 60 * 60 = 86400 seconds
     * after the provider is created, so it falls one day ahead. The copies below inherit this
     * expiry and every other field they do not override.
     */
    private val couponItem = CouponSelectorItem.CouponPercentItem(
            CouponInfo(
                0,
                "新刊購入割引",
                CouponDiscountInfo(
                    discountType = CouponDiscountType.PERCENT.value,
                    discount = 30,
                    labelText = "30%OFF"
                ),
                PeriodicStoreUsableFlag.ALL.value,
                null,
                Instant.now().plusSeconds((24 * 60 * 60).toLong()),
                false,
                emptyList(),
                emptyList(),
                null,
            )
        )
    /**
     * Seven states, built eagerly once per provider instance. The first five share the same
     * numeric block (12345, which equals 10000 + 2345, then 1000), an empty coupon list and
     * NoUseCouponItem. They differ in the leading flag, the title string, the Book prices and the
     * three booleans after the numbers.
     */
    private val states = listOf(
        PurchaseConfirmDialogState(
            true,
            "",
            "",
            List(10) {
                // List(10) runs the lambda ten times, so each state holds ten separate Book
                // objects rather than one shared instance. apply sets the prices on each object
                // after the no-arg constructor.
                Book().apply {
                    sellingPrice = 500
                    regularPrice = 1000
                    // Each Book in the first five states gets its own PeriodicCoinBack. Its
                    // expireDate is the construction instant itself, unlike the coupon expiry,
                    // which is one day ahead.
                    periodicCoinback = PeriodicCoinBack(
                        type = 1,
                        version = 10,
                        purchaseType = PeriodicCoinBackPurchaseType.BUY,
                        label = "test",
                        expireDate = Date.from(Instant.now()),
                        usableCoinType = UsableCoinType.All
                    )
                }
            },
            12345,
            10000,
            2345,
            1000,
            false,
            false,
            false,
            emptyList(),
            null,
            CouponSelectorItem.NoUseCouponItem,
            null
        ),
        PurchaseConfirmDialogState(
            true,
            "",
            "",
            List(10) {
                // Second state matches the first except that sellingPrice equals regularPrice at
                // 1000, giving a case with no gap between the two prices.
                Book().apply {
                    sellingPrice = 1000
                    regularPrice = 1000
                    periodicCoinback = PeriodicCoinBack(
                        type = 1,
                        version = 10,
                        purchaseType = PeriodicCoinBackPurchaseType.BUY,
                        label = "test",
                        expireDate = Date.from(Instant.now()),
                        usableCoinType = UsableCoinType.All
                    )
                }
            },
            12345,
            10000,
            2345,
            1000,
            false,
            false,
            false,
            emptyList(),
            null,
            CouponSelectorItem.NoUseCouponItem,
            null
        ),
        PurchaseConfirmDialogState(
            false,
            "",
            "女神降臨",
            List(10) {
                // Third state sets the leading flag to false and passes a non-empty title in the
                // third position. Its books match those of the first state.
                Book().apply {
                    sellingPrice = 500
                    regularPrice = 1000
                    periodicCoinback = PeriodicCoinBack(
                        type = 1,
                        version = 10,
                        purchaseType = PeriodicCoinBackPurchaseType.BUY,
                        label = "test",
                        expireDate = Date.from(Instant.now()),
                        usableCoinType = UsableCoinType.All
                    )
                }
            },
            12345,
            10000,
            2345,
            1000,
            false,
            false,
            false,
            emptyList(),
            null,
            CouponSelectorItem.NoUseCouponItem,
            null
        ),
        PurchaseConfirmDialogState(
            true,
            "",
            "",
            List(10) {
                // Fourth state sets the second and third booleans after the numeric block to true
                // and keeps the first one false.
                Book().apply {
                    sellingPrice = 500
                    regularPrice = 1000
                    periodicCoinback = PeriodicCoinBack(
                        type = 1,
                        version = 10,
                        purchaseType = PeriodicCoinBackPurchaseType.BUY,
                        label = "test",
                        expireDate = Date.from(Instant.now()),
                        usableCoinType = UsableCoinType.All
                    )
                }
            },
            12345,
            10000,
            2345,
            1000,
            false,
            true,
            true,
            emptyList(),
            null,
            CouponSelectorItem.NoUseCouponItem,
            null
        ),
        PurchaseConfirmDialogState(
            true,
            "",
            "",
            List(10) {
                // Fifth state sets all three booleans after the numeric block to true.
                Book().apply {
                    sellingPrice = 500
                    regularPrice = 1000
                    periodicCoinback = PeriodicCoinBack(
                        type = 1,
                        version = 10,
                        purchaseType = PeriodicCoinBackPurchaseType.BUY,
                        label = "test",
                        expireDate = Date.from(Instant.now()),
                        usableCoinType = UsableCoinType.All
                    )
                }
            },
            12345,
            10000,
            2345,
            1000,
            true,
            true,
            true,
            emptyList(),
            null,
            CouponSelectorItem.NoUseCouponItem,
            null
        ),
        PurchaseConfirmDialogState(
            false,
            "",
            "書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル",
            List(10) {
                // Sixth state uses Books without periodicCoinback, the numbers 50, 0, 0, 0 and a
                // long repeated title. Its coupon list holds three copies: id 0 usable for
                // PERIODIC, id 1 for BOOK with bundleTitleCount 9, and id 2 for ALL. The shared
                // couponItem is passed as the selected coupon.
                Book().apply {
                    sellingPrice = 500
                    regularPrice = 1000
                }
            },
            50,
            0,
            0,
            0,
            true,
            false,
            false,
            listOf(
                couponItem.couponInfo.copy(
                    usableStoreType = PeriodicStoreUsableFlag.PERIODIC.value
                ),
                couponItem.couponInfo.copy(
                    id = 1,
                    usableStoreType = PeriodicStoreUsableFlag.BOOK.value,
                    bundleTitleCount = 9
                ),
                couponItem.couponInfo.copy(
                    id = 2,
                    usableStoreType = PeriodicStoreUsableFlag.ALL.value
                )
            ),
            null,
            couponItem,
            null
        ),
        PurchaseConfirmDialogState(
            false,
            "",
            "書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル書籍タイトル",
            List(10) {
                // Seventh state is identical to the sixth except that the third boolean after the
                // numeric block is true.
                Book().apply {
                    sellingPrice = 500
                    regularPrice = 1000
                }
            },
            50,
            0,
            0,
            0,
            true,
            false,
            true,
            listOf(
                couponItem.couponInfo.copy(
                    usableStoreType = PeriodicStoreUsableFlag.PERIODIC.value
                ),
                couponItem.couponInfo.copy(
                    id = 1,
                    usableStoreType = PeriodicStoreUsableFlag.BOOK.value,
                    bundleTitleCount = 9
                ),
                couponItem.couponInfo.copy(
                    id = 2,
                    usableStoreType = PeriodicStoreUsableFlag.ALL.value
                )
            ),
            null,
            couponItem,
            null
        )
    )
    /**
     * Each access wraps the same prebuilt list in a new sequence. Repeated reads therefore yield
     * the same state objects in the same order without rebuilding them.
     */
    override val values: Sequence<PurchaseConfirmDialogState>
        get() = states.asSequence()
}
