/*
 * Builds the explicit Intent that opens CoinPurchaseActivity, putting the product id, book ids and
 * the short, selling and total coin amounts under fixed string keys that the purchase screen must
 * read by the same names.
 */
@file:JvmName("CoinPurchaseLauncherKt")

package jp.quatenex.linemanga.android.navigation

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity

/**
 * コイン購入画面用のIntentを作成する。
 */
fun buildCoinPurchaseIntent(
    activity: AppCompatActivity, productId: String?, bookIds: String?, shortCoin: Int,
    sellingPrice: Int, totalCoin: Int
): Intent {
    val intent = Intent(activity, CoinPurchaseActivity::class.java)
    intent.putExtra("PRODUCT_ID", productId)
    intent.putExtra("BOOK_IDS", bookIds)
    intent.putExtra("SHORT_COIN", shortCoin)
    intent.putExtra("SELLING_PRICE", sellingPrice)
    intent.putExtra("TOTAL_COIN", totalCoin)
    return intent
}
