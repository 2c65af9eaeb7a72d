/*
 * Derives the rewards for a bulk purchase from a product, an optional bulk promotion, the buyable
 * candidate books and the books chosen for purchase. Three price totals feed the promotion's
 * progress and its current tier reward: all chosen books, chosen books without failed ids, and
 * buyable unfinished books. calcTotalReward adds that tier reward to the per-book and product
 * rewards and caps the sum at the selling total. calcCoinbackAmount, totalReward and hasReward
 * build on that sum. Nothing is cached, so each call recomputes from the four constructor values.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCalculationResult
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.PromotionProgress

class BookRewardPromotionInfo(
    internal val product: Product?,
    internal val promotionInfo: PromotionInfo?,
    val bookList: List<Book>,
    val purchaseBookList: List<Book>
) {
    /**
     * Gives an empty instance: with no promotion and no books, every price total and totalReward
     * is 0, and hasReward is false.
     */
    constructor() : this(null, null, emptyList(), emptyList())

    /**
     * コインバックは下記のいずれかで計算される
     * 1. 【プロモーション計算結果のコインバック額が1以上の場合】その額
     * 2. 【それ以外の場合】購入対象の書籍に付与される報酬額の合算値
     */
    fun calcCoinbackAmount(promotionCalculationResult: PromotionCalculationResult): Int {
        // The branches reduce to one rule. A positive coinbackAmount is returned as is, and
        // anything else falls back to calcTotalReward(). For example, a coinbackAmount of 50
        // returns 50 whether or not isSellingPriceMet() holds, and 0 returns the computed total.
        val result = if (isSellingPriceMet() && promotionCalculationResult.coinbackAmount > 0) {
            promotionCalculationResult.coinbackAmount

        } else if (isSellingPriceMet()) {
            calcTotalReward()

        } else if (promotionCalculationResult.coinbackAmount <= 0) {
            calcTotalReward()

        } else {
            promotionCalculationResult.coinbackAmount
        }

        return result
    }

    fun getRewardPromotionTitles(): ArrayList<String> {
        val rewardPromotionTitles = arrayListOf<String>()
        // Keeps the titles in first-seen order and adds each title once even if several books
        // share it. A book whose rewardPromotion or title is null adds nothing.
        bookList.filter { it.isEnableBuy }.forEach {
            if (it.finOfPurchase.not() && it.hasRewardPromotion()) {
                it.rewardPromotion?.title?.let { title ->
                    if (rewardPromotionTitles.contains(title).not()) {
                        rewardPromotionTitles.add(title)
                    }
                }
            }
        }
        return rewardPromotionTitles
    }

    /**
     * A computed property, so every read calls getRewardPromotionTitles() again and rescans the
     * books.
     */
    val rewardEntryCount get() = countRewardEntries()

    private fun countRewardEntries(): Int {
        // The bulk promotion adds one entry only when it is applied and isEnable accepts the price
        // of the buyable, unfinished, non-failed books.
        val promotionCount =
            if (promotionInfo != null && promotionInfo.apply && promotionInfo.isEnable(getEnabledBooksPrice())) 1 else 0
        var count = getRewardPromotionTitles().size + promotionCount
        product?.rewardPromotion?.let { rewardPromotion ->
            // 購入書籍の最高販売価格で商品報酬の最低金額条件を判定する
            val maxSellingPrice = purchaseBookList.maxOfOrNull { it.sellingPrice } ?: 0
            if (rewardPromotion.isAvailable() && rewardPromotion.isMetMinimumSellingPrice(maxSellingPrice)) {
                count++
            }
        }
        return count
    }

    /**
     * Returns false when the product or its minimum is missing. Failed books are still included in
     * the total.
     */
    private fun isSellingPriceMet(): Boolean {
        val sellingPriceMin = product?.rewardPromotion?.sellingPriceMin
        return sellingPriceMin != null && sellingPriceMin.toInt() <= getPurchaseTotalPrice()
    }

    fun getEnabledBooksPrice(): Int {
        var enabledBooksPrice = 0
        bookList.filter { it.isEnableBuy }.forEach { book ->
            if (promotionInfo?.existFailedBookId(book.id) == true) {
                // Exits only the lambda for this book, so the loop goes on to the next book.
                return@forEach
            }
            if (book.finOfPurchase.not()) {
                enabledBooksPrice += book.sellingPrice
            }
        }
        return enabledBooksPrice
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookRewardPromotionInfo) return false
        if (product != other.product) return false
        if (promotionInfo != other.promotionInfo) return false
        if (bookList != other.bookList) return false
        if (purchaseBookList != other.purchaseBookList) return false
        return true
    }

    /**
     * Uses the same four fields as equals with the usual 31 multiplier, so equal instances hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = product?.hashCode() ?: 0
        result = 31 * result + (promotionInfo?.hashCode() ?: 0)
        result = 31 * result + bookList.hashCode()
        result = 31 * result + purchaseBookList.hashCode()
        return result
    }

    fun getPromotionProgress(): PromotionProgress? {
        // Returns null when there is no promotion. It passes the total without failed books, the
        // enabled-books price and the purchase count.
        val promotionProgress = promotionInfo?.promotionProgress(
            getSellingPriceTotal(),
            getEnabledBooksPrice(),
            purchaseBookList.size
        )
        return promotionProgress
    }

    fun getCurrentReward(): Int {
        // Buying one book or none earns no tier reward.
        if (purchaseBookList.size <= 1) {
            return 0
        }
        // The tier is picked by the full purchase total, but the reward is calculated on the total
        // without failed books.
        return promotionInfo?.findCurrentRewardInfo(getPurchaseTotalPrice())?.calcReward(getSellingPriceTotal())
            ?: 0
    }

    /**
     * 報酬付与の合計値を算出するメソッド
     * 1. 現在の購入金額で付与される報酬額
     * 2. 購入対象の書籍に付与される報酬額の合算値
     * 3. 商品報酬で追加される報酬額の最大値
     * 上記のトータルが購入金額を超過した場合は購入金額にする
     */
    val totalReward get() = calcTotalReward()

    private fun calcTotalReward(): Int {
        val isProductRewardAvailable = product?.rewardPromotion?.isAvailable() == true
        var totalProductReward = 0
        var maxBookRewardSavePrice = 0
        purchaseBookList.forEach { book ->
            val bookReward = if (book.hasRewardPromotion()) book.rewardPromotion?.reward!! else 0

            if (isProductRewardAvailable &&
                product?.rewardPromotion?.isMetMinimumSellingPrice(book.sellingPrice) == true
            ) {
                // Worked case: a book priced 500 with a book reward of 100 leaves 400. With a
                // product reward of 150, the saved value is min(400, 150) = 150.
                val productReward = book.sellingPrice - bookReward
                val diff = product?.rewardPromotion?.reward ?: 0
                val bookRewardSavePrice = if (productReward > diff) {
                    diff
                } else {
                    productReward
                }
                // Only the largest single-book value is kept, so the product reward counts once
                // per purchase and not once per book.
                if (bookRewardSavePrice > maxBookRewardSavePrice) {
                    maxBookRewardSavePrice = bookRewardSavePrice
                }
            }
            totalProductReward += bookReward
        }
        val totalReward = getCurrentReward() + totalProductReward + maxBookRewardSavePrice
        // Example: a tier reward of 100, book rewards of 300 and a product value of 150 make 550.
        // Against a selling total of 500, the result is 500.
        return if (totalReward > getSellingPriceTotal()) {
            getSellingPriceTotal()
        } else {
            totalReward
        }
    }

    /**
     * 購入書籍の販売価格の合計
     */
    fun getPurchaseTotalPrice(): Int {
        var price = 0
        purchaseBookList.forEach {
            price += it.sellingPrice
        }
        return price
    }

    /**
     * 購入書籍の販売価格の合計
     * 購入に失敗した書籍は除外
     */
    fun getSellingPriceTotal(): Int {
        var price = 0
        purchaseBookList
            .filter { promotionInfo?.failedBookIdList?.contains(it.id) != true }
            .forEach { book ->
                price += book.sellingPrice
            }
        return price
    }

    fun hasReward(): Boolean {
        /**
         * 下記のいずれかを満たす場合はtrue
         * 1. プロモーションが最大報酬率に達していて現在報酬が1以上
         * 2. 報酬の合計が1以上
         */
        return (
            (
                promotionInfo?.promotionId != null &&
                    getPromotionProgress() === PromotionProgress.MAX_RATE &&
                    getCurrentReward() > 0
                ) || totalReward > 0
            )
    }

    override fun toString(): String {
        return "BookRewardPromotionInfo(product=$product, promotionInfo=$promotionInfo, bookList=$bookList, purchaseBookList=$purchaseBookList)"
    }
}
