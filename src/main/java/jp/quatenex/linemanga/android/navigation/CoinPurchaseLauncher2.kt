/*
 * Starts the coin purchase screen for a book and, on return, gives the caller back the book and
 * coupon that were current when it started. launch builds the intent and wraps it with the book
 * and coupon in an Input. The contract remembers those two values in createIntent and returns them
 * from parseResult only when the screen reports RESULT_OK. The observer subscribes itself in init,
 * and launcher is only assigned once onCreate runs.
 */
package jp.quatenex.linemanga.android.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.CouponInfo

/**
 * コイン購入画面を起動し、結果を受け取るランチャー。
 */
class CoinPurchaseLauncher2(
    val lifecycle: Lifecycle,
    val registry: ActivityResultRegistry,
    val onResult: (Output) -> Unit,
) : DefaultLifecycleObserver {
    
    /**
     * Assigned in onCreate; calling launch before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var launcher: ActivityResultLauncher<Input>
    
    class CoinPurchaseLauncher2Contract : ActivityResultContract<Input, Output>() {
        
        // Hold the values of the latest launch in memory until the next result; a second launch
        // before a result overwrites them.
        var lastNotEnoughCoinBook: Book? = null
        var lastSelectedCouponInfo: CouponInfo? = null
        
        override fun createIntent(context: Context, input: Input): Intent {
            lastNotEnoughCoinBook = input.lastNotEnoughCoinBook
            lastSelectedCouponInfo = input.lastSelectedCouponInfo
            return input.intent
        }
        
        override fun parseResult(resultCode: Int, intent: Intent?): Output {
            val result = if (resultCode == Activity.RESULT_OK) {
                Output(lastNotEnoughCoinBook, lastSelectedCouponInfo)
            } else {
                Output(null, null)
            }
            // Cleared after every result, so a result with no launch before it yields Output(null,
            // null) even on RESULT_OK.
            lastNotEnoughCoinBook = null
            lastSelectedCouponInfo = null
            return result
        }
    }
    
    data class Output(val lastNotEnoughCoinBook: Book?, val lastSelectedCouponInfo: CouponInfo?)
    
    data class Input(
        val intent: Intent,
        val lastNotEnoughCoinBook: Book,
        val lastSelectedCouponInfo: CouponInfo?
    )
    
    fun launch(
        context: AppCompatActivity, book: Book, sellingPrice: Int,
        shortCoin: Int, totalCoin: Int, selectedCouponInfo: CouponInfo?
    ) {
        /**
         * Requests made before the lifecycle is STARTED are dropped silently; the book's productId
         * and id become the product and book IDs.
         */
        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            val intent = buildCoinPurchaseIntent(
                context, book.productId, book.id, shortCoin,
                sellingPrice, totalCoin
            )
            launcher.launch(Input(intent, book, selectedCouponInfo))
        }
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        val contract = CoinPurchaseLauncher2Contract()
        launcher = registry.register(
            "CoinPurchaseLauncher2", owner, contract,
            androidx.activity.result.ActivityResultCallback { result ->
                onResult(result)
            }
        )
    }
    
    init {
        lifecycle.addObserver(this)
    }
}
