/*
 * Hosts the coin purchase screen. It copies a coin shortage from the launching intent into the
 * view model's state, renders the Compose screen, and turns the screen's callbacks into analytics
 * events, offer-wall launches and purchase requests. A purchase runs in stages. A click calls
 * requestPurchase, which checks the login token on the IO dispatcher and asks the view model to
 * reserve the item. The screen's onPurchaseSucceeded callback then calls startPurchase to launch
 * the billing flow. The result listener registered in onCreate closes the activity on success.
 * Most failure paths reset the view model's amount and show a snackbar.
 */
package jp.quatenex.linemanga.android.ui.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import billing.coin.CoinPurchaseActions
import com.android.billingclient.api.BillingClient
import com.appsflyer.AFInAppEventParameterName
import com.linecorp.billing.google.api.LineBillingClient
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.data.PurchaseInfo
import dagger.hilt.android.AndroidEntryPoint
import app.lambda.dispatch.StoreRankingLambda
import java.util.Random
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.data.BillingBonusItem
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.error.InvalidResponseException
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreen
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseUiState
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseViewModel
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.ext.getPackageInfoCompat
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects prefUtils and billingClient through the generated base class during super.onCreate,
 * so neither field may be touched before that call.
 */
@AndroidEntryPoint
class CoinPurchaseActivity : Hilt_CoinPurchaseActivity() {
    /**
     * The view model is scoped to this activity through viewModels(), so its uiState and
     * mutableUiState outlive a configuration change while the activity instance does not.
     */
    val viewModel: CoinPurchaseViewModel by viewModels()

    @Inject
    lateinit var prefUtils: PrefUtils

    /**
     * billingClient is set up in onCreate with the result listener that ends the purchase flow;
     * startPurchase relies on that setup having already run.
     */
    @Inject
    lateinit var billingClient: LineBillingClient

    /**
     * Set to true in startPurchase and never cleared in this class, so once a billing flow has
     * been launched, every later onResume clears the coin count.
     */
    private var purchaseLaunched = false

    public override fun onResume() {
        super.onResume()
        // onResume also runs when the billing UI closes; once a purchase was launched, the coin
        // count set by requestPurchase is cleared here.
        if (purchaseLaunched) {
            viewModel.setCoinCount(null)
        }
        // screenName is read once, so the screen log, page view and impression below all carry the
        // same value even if the shortage state changes in between.
        val mScreen = screenName
        LineAnalyticsUtil.logScreen(mScreen, direction = ScreenSource.Activity(this))
        WebtoonAnalytics.logPageView(mScreen, ScreenSource.Activity(this))
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", mScreen)
        // The menu follows the same shortage test as screenName: the shortage screen logs
        // "coin_shortage_purchase_coin_sale", and the plain shop logs "coin_sale".
        builder.put("menu", if (viewModel.hasShortage()) "coin_shortage_purchase_coin_sale" else "coin_sale")
        LineAnalyticsUtil.logImpressionMap(builder.params)
        WebtoonAnalytics.logImpression(
            mScreen,
            if (viewModel.hasShortage()) "coin_shortage_purchase_coin_sale" else "coin_sale",
        )
    }

    /**
     * Computed again on every read from viewModel.hasShortage(), so the screen name used by all
     * analytics calls tracks the current view model state rather than the state at launch.
     */
    val screenName: String
        get() = if (viewModel.hasShortage()) "coin_shortage_purchase" else "coin_sale"

    /**
     * The order inside onCreate matters: super first for injection, then shortage restore, screen
     * content, billing setup, data loads and orientation last.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore the coin shortage passed in through the launching intent
        val uiState = viewModel.mutableUiState
        // The intent is read only when the state holds no shortage yet, so a shortage already in
        // the surviving view model is not overwritten on recreation.
        if (uiState.value.shortageInfo == null) {
            // Missing extras read as 0, so a launch without them behaves like a launch with no
            // shortage.
            val shortCoin = intent.getIntExtra("SHORT_COIN", 0)
            val sellingPrice = intent.getIntExtra("SELLING_PRICE", 0)
            val totalCoin = intent.getIntExtra("TOTAL_COIN", 0)
            val shortageInfo = CoinPurchaseUiState.ShortageInfo(shortCoin, sellingPrice, totalCoin)

            // Only a positive shortage is stored. For example, SHORT_COIN 30 with TOTAL_COIN 50
            // stores all three values, while SHORT_COIN 0 leaves shortageInfo null even when
            // SELLING_PRICE and TOTAL_COIN are set.
            if (shortCoin > 0) {
                uiState.update { it.copy(shortageInfo = shortageInfo) }
            }
        }

        // Declared as a local suspend extension on CoroutineScope so it can call async and still
        // reach the activity. The coin count is set before the token check, so the chosen
        // grantCoin is recorded while verification runs.
        suspend fun CoroutineScope.requestPurchase(item: BillingCoinItem) {
            viewModel.setCoinCount(item.grantCoin)

            // async on Dispatchers.IO followed by await keeps the token check off the main thread
            // and suspends the caller until it finishes; an exception thrown there surfaces in the
            // launching coroutine and so reaches requestPurchaseExceptionHandler.
            val loginValid = async(Dispatchers.IO) {
                LineSDKApi.instance.verifyTokenOrThrows("0801_0406")
            }.await()

            // A false result, as opposed to an exception, resets the amount, shows the default
            // error and logs, and the item is never reserved.
            if (!loginValid) {
                viewModel.resetAmount()
                this@CoinPurchaseActivity.showSnackBar(getString(R.string.error_default_message))
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, "0901_0005", "line login token method returns false")
                return
            }

            // Nothing follows the reservation in this function; in this file, startPurchase is
            // called only from the screen's onPurchaseSucceeded callback.
            viewModel.reservePurchase(item)
        }

        // A single handler serves two paths: it is the context of every requestPurchase coroutine,
        // and it is also called directly from the catch around startPurchase. Every throwable is
        // logged before the message is chosen.
        val requestPurchaseExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            lifecycleScope.launch {
                viewModel.resetAmount()
            }

            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, throwable, "0901_0002")
            // An InvalidResponseException whose errorCode is 503 shows the failure message with
            // "503" formatted in; an errorCode of -1, or any other throwable, goes to
            // showErrorOnUiThread instead.
            if (throwable is InvalidResponseException && throwable.errorCode != -1) {
                showSnackBar(
                    getString(
                        R.string.error_purchase_failed_with_error_code,
                        throwable.errorCode.toString())
                )
            } else {
                showErrorOnUiThread(throwable)
            }
        }

        // collectAsState makes the screen recompose whenever isLoading changes, so the in-progress
        // indicator follows the view model's state.
        setContent {
            MangaTheme(false) {
                Surface {
                    // Every user action on the screen arrives through these callbacks; the
                    // activity holds the analytics, navigation and billing side of each one.
                    CoinPurchaseScreen(
                        model = viewModel,
                        isPurchaseInProgress = viewModel.uiState.collectAsState().value.isLoading,
                        onBackButtonClick = CoinPurchaseActions(this, 0),
                        onError = { throwable ->
                            showErrorOnUiThread(throwable)
                        },
                        onPurchaseSucceeded = { item, reserveResult ->
                            val productId = (item as? BillingCoinItem)?.coinID ?: return@CoinPurchaseScreen
                            val bookIds = reserveResult
                            try {
                                // Only a BillingCoinItem yields a productId; any other item
                                // returns from the callback without a purchase. The reservation
                                // result becomes the second field of InAppPurchaseInfo.
                                startPurchase(
                                    productId = productId,
                                    bookIds = bookIds,
                                )
                            } catch (error: Throwable) {
                                // Synchronous throws from startPurchase are sent to the same
                                // handler as coroutine failures, with lifecycleScope's context
                                // passed in, so they get the same reset, log and message.
                                requestPurchaseExceptionHandler.handleException(lifecycleScope.coroutineContext, error)
                            }
                        },
                        onPurchaseRequestFailed = {
                            viewModel.resetAmount()
                            showSnackBar(getString(R.string.error_default_message))
                            NeloUtil.logWithLevel(
                                NeloUtil.NeloDebugLevel.ERROR,
                                "0901_0006",
                                "reserve purchase response came but failed"
                            )
                        },
                        onPurchaseIOError = {
                            viewModel.resetAmount()
                            showSnackBar(getString(R.string.error_default_message))
                            NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, "0901_0007", "reserve purchase is failed")
                        },
                        onClickPurchaseButton = { item ->
                            val screen = screenName

                            when (item) {
                                is BillingCoinItem -> {
                                    // Taps while isLoading is true are ignored entirely: no
                                    // impression, no click log and no second purchase request.
                                    if (!viewModel.uiState.value.isLoading) {
                                        // Each tap logs an impression and then a click, each to
                                        // both analytics sinks, with the same shortage-dependent
                                        // menu value.
                                        val impressionBuilder = LineAnalyticsUtil.ParamBuilder()
                                        impressionBuilder.put("screen", screen)
                                        impressionBuilder.put(
                                            "menu",
                                            if (viewModel.hasShortage())
                                                "coin_shortage_purchase_coin_sale"
                                            else
                                                "coin_sale"
                                        )
                                        LineAnalyticsUtil.logImpressionMap(impressionBuilder.params)
                                        WebtoonAnalytics.logImpression(
                                            screen,
                                            if (viewModel.hasShortage())
                                                "coin_shortage_purchase_coin_sale"
                                            else
                                                "coin_sale"
                                        )
                                        val clickBuilder = LineAnalyticsUtil.ParamBuilder()
                                        clickBuilder.put("screen", screen)
                                        clickBuilder.put(
                                            "menu",
                                            if (viewModel.hasShortage())
                                                "coin_shortage_purchase_coin_sale"
                                            else
                                                "coin_sale"
                                        )
                                        clickBuilder.put("click_target", "coin")
                                        // The purchase coroutine is launched between prepare() and
                                        // the item_name put; launch returns at once, so the click
                                        // logging below does not wait for the token check.
                                        clickBuilder.prepare()
                                        lifecycleScope.launch(requestPurchaseExceptionHandler) {
                                            requestPurchase(item)
                                        }
                                        clickBuilder.put("item_name", item.coinName)
                                        LineAnalyticsUtil.logClick(clickBuilder.params)

                                        // The webtoon click is logged without a referrer and with
                                        // the coin name as item_name.
                                        WebtoonAnalytics.logClickWithParams(
                                            screen,
                                            if (viewModel.hasShortage())
                                                "coin_shortage_purchase_coin_sale"
                                            else
                                                "coin_sale",
                                            "coin",
                                            { builder -> builder.noReferrer(); builder.putParam(item.coinName, "item_name") }
                                        )
                                    }
                                }

                                is BillingBonusItem -> {
                                    // A bonus item goes through the same isLoading guard and
                                    // logging, but opens the SHOP offer wall instead of starting a
                                    // purchase.
                                    if (!viewModel.uiState.value.isLoading) {
                                        val impressionBuilder = LineAnalyticsUtil.ParamBuilder()
                                        impressionBuilder.put("screen", screen)
                                        impressionBuilder.put(
                                            "menu",
                                            if (viewModel.hasShortage()) "coin_shortage_purchase_coin_sale" else "coin_sale"
                                        )
                                        LineAnalyticsUtil.logImpressionMap(impressionBuilder.params)

                                        WebtoonAnalytics.logImpression(
                                            screen,
                                            if (viewModel.hasShortage()) "coin_shortage_purchase_coin_sale" else "coin_sale"
                                        )

                                        val clickBuilder = LineAnalyticsUtil.ParamBuilder()
                                        clickBuilder.put("screen", screen)
                                        clickBuilder.put(
                                            "menu",
                                            if (viewModel.hasShortage()) "coin_shortage_purchase_coin_sale" else "coin_sale"
                                        )
                                        clickBuilder.put("click_target", "coin")
                                        clickBuilder.prepare()
                                        RewardState.openOfferWall(this, RewardState.OfferWallType.SHOP, null)
                                        // item_name is the fixed value "free" here, not the item's
                                        // own name.
                                        clickBuilder.put("item_name", "free")
                                        LineAnalyticsUtil.logClick(clickBuilder.params)

                                        WebtoonAnalytics.logClickWithParams(
                                            screen,
                                            if (viewModel.hasShortage()) "coin_shortage_purchase_coin_sale" else "coin_sale",
                                            "coin",
                                            StoreRankingLambda(14)
                                        )
                                    }
                                }
                            }
                        },
                        onClickRecommendPurchaseButton = { item ->
                            val screen = "coin_shortage_purchase"
                            val coinName = item.coinName

                            val builder = LineAnalyticsUtil.ParamBuilder()
                            builder.put("screen", screen)
                            builder.put("menu", "coin_shortage_purchase_button")
                            builder.put("click_target", "purchase")
                            builder.put("item_name", coinName)
                            LineAnalyticsUtil.logClick(builder.params)
                            WebtoonAnalytics.logClickWithParams(
                                screen,
                                "coin_shortage_purchase_button",
                                "purchase",
                                { builder -> builder.noReferrer(); builder.putParam(coinName, "item_name") }
                            )
                            lifecycleScope.launch(requestPurchaseExceptionHandler) {
                                // This recommended-purchase button always logs under the shortage
                                // screen and its own menu, and then takes the same requestPurchase
                                // path and handler as a coin tap.
                                requestPurchase(item)
                            }
                        },
                        onClickOfferwallButton = {
                            val builder = LineAnalyticsUtil.ParamBuilder()
                            builder.put("screen", "coin_shortage_purchase")
                            builder.put("menu", "coin_shortage_purchase_offerwall")
                            builder.put("click_target", "ow")
                            LineAnalyticsUtil.logClick(builder.params)

                            WebtoonAnalytics.logClick(
                                "coin_shortage_purchase",
                                "coin_shortage_purchase_offerwall",
                                "ow"
                            )

                            RewardState.openOfferWall(this, RewardState.OfferWallType.COIN_SHORTAGE_PURCHASE, null)
                        },
                        onClickBanner = { banner ->
                            val it = banner ?: return@CoinPurchaseScreen
                            if ("${getString(R.string.scheme)}://freecoin/" == it.link) {
                                // The link must equal the app scheme followed by "://freecoin/"
                                // exactly; any other string, for example one without the trailing
                                // slash, is opened through Utils.openUrlDefault.
                                RewardState.openOfferWall(this, RewardState.OfferWallType.SHOP, null)
                            } else {
                                Utils.openUrlDefault(this, it.link)
                            }

                            val shortLine = viewModel.mutableUiState.value.shortageInfo
                            if (shortLine != null && shortLine.shortageCoin > 0) {
                                // The banner opens in every case, but the click is logged only
                                // while a shortage with shortageCoin above 0 is recorded.
                                val builder = LineAnalyticsUtil.ParamBuilder()
                                builder.put("screen", "coin_shortage_purchase")
                                builder.put("menu", "coin_shortage_purchase_banner")
                                builder.put("click_target", "banner")
                                LineAnalyticsUtil.logClick(builder.params)
                                WebtoonAnalytics.logClick(
                                    "coin_shortage_purchase",
                                    "coin_shortage_purchase_banner",
                                    "banner"
                                )
                            }
                        },
                        onClickSettlementButton = CoinPurchaseActions(this, 1),
                        onClickPayLowButton = CoinPurchaseActions(this, 2),
                        onSendCoinPurchase = { item ->
                            val price = (item as? BillingCoinItem)?.price ?: return@CoinPurchaseScreen
                            /*
                                Adjust
                             */
                            AdjustEventUtil.sendRevenueEvent(
                                AdjustSendEvent.COIN_PURCHASE,
                                price,
                                PrefUtils.getInstance(applicationContext).getUUIdAndAdjustId()
                            )

                            /*
                                AppsFlyer
                             */
                            AppsFlyerManager.sendEvent(
                                AppsFlyerManager.SendCustomEvent.COIN_PURCHASE.eventName,
                                mapOf(
                                    AFInAppEventParameterName.REVENUE to price,
                                    AFInAppEventParameterName.PRICE to price,
                                    AFInAppEventParameterName.CURRENCY to "JPY"
                                )
                            )

                            /*
                                firebase
                             */
                            FirebaseEventUtils.logPurchaseEvent(
                                "coin_purchase", price.toInt(), price
                            )
                        },
                        onSendFirstCoinPurchase = { item ->
                            val price = (item as? BillingCoinItem)?.price ?: return@CoinPurchaseScreen
                            /*
                                Adjust
                             */
                            AdjustEventUtil.sendRevenueEvent(
                                AdjustSendEvent.FIRST_COIN_PURCHASE,
                                price,
                                PrefUtils.getInstance(applicationContext).getUUIdAndAdjustId()
                            )

                            /*
                                AppsFlyer
                             */
                            AppsFlyerManager.sendEvent(
                                AppsFlyerManager.SendCustomEvent.FIRST_COIN_PURCHASE.eventName,
                                mapOf(
                                    AFInAppEventParameterName.REVENUE to price,
                                    AFInAppEventParameterName.PRICE to price,
                                    AFInAppEventParameterName.CURRENCY to "JPY"
                                )
                            )

                            /*
                                firebase
                             */
                            FirebaseEventUtils.logPurchaseEvent(
                                "first_coin_purchase", price.toInt(), price
                            )
                        },
                    )
                }
            }
        }

        // A setup failure is logged and shown, but onCreate keeps going, so the coin list and
        // banner still load; the second listener argument ignores its input.
        try {
            // The member hash is taken from the injected prefUtils at setup time; startPurchase
            // sets it again before each launch.
            billingClient.setup(
                prefUtils.memberHash,
                { _ -> },
                { result ->
                    // Back from the billing flow: a success closes the screen with RESULT_OK, a
                    // cancel leaves it open, anything else is logged and shown as an error.
                    viewModel.resetAmount()
                    when (result.status) {
                        LineBillingResponseStatus.SUCCESS -> {
                            // RESULT_OK goes back to the caller that used start, which launches
                            // with request code 20001; resetAmount above runs for every status,
                            // including success.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        // A cancel only resets the amount, with no message and no log, and the
                        // screen stays open.
                        LineBillingResponseStatus.USER_CANCELED -> {}
                        else -> {
                            // The log line adds the Play Store version and product-details support
                            // to the status, which describePurchaseResult reads at this moment.
                            NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, "0901_0003", describePurchaseResult(result))
                            showSnackBar(getString(R.string.error_default_message))
                        }
                    }
                }
            )
        } catch (e: Throwable) {
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "error while setup billing client - ${e.message}"
            )
            showSnackBar(getString(R.string.error_default_message))
        }

        // These loads run after billing setup whatever its outcome, since setup errors are caught
        // above.
        viewModel.loadCoinList()
        viewModel.getTopBanner()
        viewModel.getChargeMessage()

        // Orientation is applied last, after the content and all loads are started.
        setOrientationForScreenSize()
    }

    /**
     * The user hash is refreshed and purchaseLaunched is set before the launch, so the onResume
     * that follows the billing UI sees the flag. The order id is a random int in [0, 1000000000)
     * followed by "SHOP_GOOGLE"; for example, 123456789 gives "123456789SHOP_GOOGLE".
     */
    fun startPurchase(productId: String, bookIds: String) {
        billingClient.setUserHash(PrefUtils.getInstance(this).memberHash)
        purchaseLaunched = true
        billingClient.launchPurchase(
            this,
            PurchaseInfo.InAppPurchaseInfo(
                productId,
                bookIds,
                // Random order id suffixed with the shop type
                "${Random().nextInt(1000000000)}SHOP_GOOGLE"
            )
        )
    }

    /**
     * Builds a one-line log text. With no Play Store and no billing result it reads "status: …,
     * step: …, code: -1000, Google Play Store is not installed., isProductDetailsSupported: false"
     * or true, with the status and step of the result filled in.
     */
    fun describePurchaseResult(result: LineBillingPurchaseResult): String {
        // The store's package info is looked up on every call, so the version reflects the device
        // at the time of the failure.
        val storePackageInfo = packageManager.getPackageInfoCompat("com.android.vending")
        val storeInfo = if (storePackageInfo != null) {
            "GooglePlayStoreVersion: " +
                    "${storePackageInfo.versionName} - " +
                    "${storePackageInfo.versionCode}"
        } else {
            "Google Play Store is not installed."
        }

        // Support is queried live on the underlying Play BillingClient, and only a response code
        // of OK counts as supported.
        val isProductDetailsSupported = billingClient.billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode == BillingClient.BillingResponseCode.OK
        // A missing billing result is reported as code -1000.
        return "status: ${result.status}, " +
                "step: ${result.step}, " +
                "code: ${result.billingResult?.responseCode ?: -1000}, $storeInfo, " +
                "isProductDetailsSupported: $isProductDetailsSupported"
    }

    companion object {
        /**
         * A null activity makes this a no-op. Otherwise the five values go in as extras, and the
         * activity is started for a result with request code 20001, which the SUCCESS branch
         * answers with RESULT_OK.
         */
        fun start(
            activity: Activity?,
            productId: String?,
            bookIds: String?,
            shortCoin: Int,
            sellingPrice: Int,
            totalCoin: Int,
        ) {
            if (activity == null) {
                return
            }

            val intent = Intent(activity, CoinPurchaseActivity::class.java)
            intent.putExtra("PRODUCT_ID", productId)
            intent.putExtra("BOOK_IDS", bookIds)
            intent.putExtra("SHORT_COIN", shortCoin)
            intent.putExtra("SELLING_PRICE", sellingPrice)
            intent.putExtra("TOTAL_COIN", totalCoin)
            // The request code has to match the one the calling activity checks in its result
            // handling.
            activity.startActivityForResult(intent, 20001)
        }
    }
}
