/*
 * Backs the coin purchase screen: it reads a product id and book ids from the saved state, loads
 * the coin table, banner and charge message from BillingRepository, and folds every result into
 * one MutableStateFlow of CoinPurchaseUiState that the screen observes through uiState. Errors and
 * one-off actions are appended to the state's events list, and the screen is expected to call
 * removeEvent once it has handled each one. Purchases start through reservePurchase, whose
 * ReservePurchaseCallback writes back into the same mutableUiState. Private flags make each
 * analytics impression fire at most once per ViewModel instance, however often the flows emit.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.BillingBonusItem
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.api.CoinTableResult
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToPurchase
import jp.quatenex.linemanga.android.repository.BillingRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CoinPurchaseViewModel(
    private val state: SavedStateHandle,
    private val repository: BillingRepository,
    private val appProviderToPurchase: DefaultAppProviderToPurchase,
    internal val appSharedPreferenceStore: AppSharedPreferenceStore,
) : ViewModel() {

    /**
     * Both keys are read once at construction; either may be null and is passed as is to
     * getCoinTable.
     */
    private val productId: String? = state["PRODUCT_ID"]
    private val bookIds: String? = state["BOOK_IDS"]

    /**
     * Internal rather than private so ReservePurchaseCallback can post loading changes and events
     * into the same state.
     */
    internal val mutableUiState = MutableStateFlow(CoinPurchaseUiState())
    val uiState = mutableUiState.asStateFlow()

    private var isActive = false
    private var coinCount = 0
    private var amountSelected = false
    /**
     * Each of these flags is set to true the first time its impression is logged and is never
     * reset here, so reloading the coin list or banner does not log again.
     */
    private var shortageCoinLogged = false
    private var offerwallLogged = false
    private var purchaseButtonLogged = false
    private var bannerLogged = false

    fun removeEvent(event: CoinPurchaseEvent) {
        // Comparison uses equals, so every queued event equal to the argument is dropped, not only
        // the first one.
        val newEvents = mutableUiState.value.events.filter { it != event }
        mutableUiState.update { it.copy(events = newEvents) }
    }

    /**
     * Clears the selection made by setCoinCount and turns off the loading indicator that
     * setCoinCount turned on.
     */
    fun resetAmount() {
        coinCount = 0
        amountSelected = false
        mutableUiState.update { it.copy(isLoading = false) }
    }

    fun getChargeMessage() {
        viewModelScope.launch {
            // A failure ends the flow and is queued as an Error event; null or empty messages are
            // dropped, so a dialog event is queued only for non-empty text.
            repository.getBillingToken()
                .catch { throwable ->
                    mutableUiState.update { state ->
                        state.copy(events = state.events + CoinPurchaseEvent.Error(throwable))
                    }
                }
                .mapNotNull { chargeMessage ->
                    chargeMessage.takeIf { !it.isNullOrEmpty() }
                }
                .collect { chargeMessage ->
                    mutableUiState.update { state ->
                        state.copy(events = state.events + CoinPurchaseEvent.ShowChargeMessageDialog(chargeMessage))
                    }
                }
        }
    }

    /**
     * True only when shortage info exists and its shortageCoin is above zero; missing info or a
     * zero count give false.
     */
    fun hasShortage() = mutableUiState.value.shortageInfo?.shortageCoin?.let { it > 0 } ?: false

    fun getTopBanner() {
        viewModelScope.launch {
            // Errors are swallowed, and a banner is stored only when both imageUrl and link are
            // non-blank; otherwise the previous banner stays in the state.
            repository.getBanners()
                .catch { /* nothing */ }
                .filterNotNull()
                .filter { it.imageUrl.isNotBlank() && it.link.isNotBlank() }
                .collect { data ->
                    mutableUiState.update { it.copy(banner = data) }
                    // The impression is logged for the first accepted banner only; later emissions
                    // still replace the banner in the state.
                    if (!bannerLogged) {
                        bannerLogged = true
                        LineAnalyticsUtil.logImpressionMap(
                            a_2.k("screen", "coin_shortage_purchase", "menu", "coin_shortage_purchase_banner").params,
                        )
                        WebtoonAnalytics.logClick("coin_shortage_purchase", "coin_shortage_purchase_banner")
                    }
                }
        }
    }

    fun loadCoinList() {
        viewModelScope.launch {
            // The repository drives the loading indicator through ShowProgress and HideProgress
            // results; Success fills the lists, and Failure, like a thrown error, becomes an Error
            // event.
            repository.getCoinTable(productId, bookIds)
                .catch { throwable ->
                    mutableUiState.update {
                        it.copy(events = it.events + CoinPurchaseEvent.Error(throwable))
                    }
                }
                .collect { result ->
                    when (result) {
                        is CoinTableResult.HideProgress -> {
                            mutableUiState.update { it.copy(isLoading = false) }
                        }
                        is CoinTableResult.ShowProgress -> {
                            mutableUiState.update { it.copy(isLoading = true) }
                        }
                        is CoinTableResult.Success -> {
                            val response = result.result
                            mutableUiState.update { state ->
                                state.copy(
                                    coinTablePopularItems = response.popularItems,
                                    coinTableItems = if (!LineManga.getInstance().sdkReady || this@CoinPurchaseViewModel.state.contains(
                                            "TOTAL_COIN"
                                        )
                                    ) {
                                        // The server list is used unchanged when the SDK is not
                                        // ready or when the screen was opened with a TOTAL_COIN
                                        // entry in its saved state.
                                        response.items
                                    } else {
                                        // SDK が使える場合は末尾にボーナス枠を追加する
                                        response.items + listOf(BillingBonusItem())
                                    },
                                    purchaseCampaign = when {
                                        // An account that has never bought coins gets the
                                        // first-charge campaign even when coinBonus is set;
                                        // otherwise a coinBonus of 50 gives CashBackCampaign(50),
                                        // and a null or zero bonus gives no campaign.
                                        !response.isCoinPurchased -> CoinPurchaseUiState.PurchaseCampaign.FirstChargeCampaign
                                        (response.coinBonus ?: 0) > 0 -> CoinPurchaseUiState.PurchaseCampaign.CashBackCampaign(response.coinBonus ?: 0)
                                        else -> null
                                    },
                                )
                            }

                            // ロギング
                            val shortageCoin = mutableUiState.value.shortageInfo?.shortageCoin ?: 0
                            // shortageInfo is not set by this method, so shortage logging happens
                            // only when it is already present with a positive count.
                            if (shortageCoin > 0) {
                                // The recommendation is computed from the state updated just
                                // above, so it reflects the new coin table; when none is found the
                                // item name is logged as free.
                                val recommendedItem = mutableUiState.value.recommendCoinItem()
                                if (!shortageCoinLogged) {
                                    shortageCoinLogged = true
                                    a_2.k(
                                        "screen",
                                        "coin_shortage_purchase",
                                        "menu",
                                        "coin_shortage"
                                    ).run {
                                        // Both analytics services receive the same formatted count
                                        // and the same item name.
                                        putValue("shortage_coin", shortageCoin.formatWithSeparators())
                                        putValue("item_name", recommendedItem?.coinName ?: "free")
                                        LineAnalyticsUtil.logImpressionMap(params)
                                    }
                                    WebtoonAnalytics.logImpression(
                                        "coin_shortage_purchase",
                                        "coin_shortage"
                                    ) {
                                        putParam(shortageCoin.formatWithSeparators(), "shortage_coin")
                                        putParam(recommendedItem?.coinName ?: "free", "item_name")
                                    }
                                }
                                // The offerwall impression shares the shortage condition but has
                                // its own flag, so it is logged once even if the shortage
                                // impression was already sent.
                                if (!offerwallLogged) {
                                    offerwallLogged = true
                                    LineAnalyticsUtil.logImpressionMap(
                                        a_2.k(
                                            "screen",
                                            "coin_shortage_purchase",
                                            "menu",
                                            "coin_shortage_purchase_offerwall"
                                        ).params
                                    )
                                    WebtoonAnalytics.logClick(
                                        "coin_shortage_purchase",
                                        "coin_shortage_purchase_offerwall"
                                    )
                                }
                            }

                            // The purchase button impression does not depend on a shortage; it is
                            // logged once, on the first load that yields a recommended item.
                            val recommendedCoinItem =
                                mutableUiState.value.recommendCoinItem()
                            recommendedCoinItem?.let { coinItem ->
                                val item = coinItem.coinName
                                if (!purchaseButtonLogged) {
                                    purchaseButtonLogged = true
                                    a_2.k(
                                        "screen",
                                        "coin_shortage_purchase",
                                        "menu",
                                        "coin_shortage_purchase_button"
                                    ).run {
                                        putValue("item_name", item)
                                        LineAnalyticsUtil.logImpressionMap(params)
                                        WebtoonParamBuilder().apply {
                                            putParam(item, "item_name")
                                            // Unlike the other impressions, this one builds the
                                            // Webtoon event name explicitly with an IMPRESSION
                                            // type and sends it through logEvent.
                                            WebtoonAnalytics.logEvent(
                                                WebtoonAnalytics.buildEventName(
                                                    "coin_shortage_purchase",
                                                    "coin_shortage_purchase_button",
                                                    null,
                                                    "IMPRESSION"
                                                ),
                                                this,
                                                false
                                            )
                                        }
                                    }
                                }
                            }

                            if (response.isCoinPurchased) {
                            }
                        }
                        is CoinTableResult.Failure -> {
                            // A Failure result is queued the same way as an exception caught
                            // above, but with the error it carries.
                            mutableUiState.update { it.copy(events = it.events + CoinPurchaseEvent.Error(result.error)) }
                        }
                    }
                }
        }
    }

    /**
     * A null argument keeps the previous count but still marks an amount as selected and shows the
     * loading indicator, which resetAmount later clears.
     */
    fun setCoinCount(coinCount: Int?) {
        coinCount?.let { this.coinCount = it }
        this.amountSelected = true
        mutableUiState.update { it.copy(isLoading = true) }
    }

    fun reservePurchase(item: BillingCoinItem) {
        // The request runs through a callback instead of viewModelScope; ReservePurchaseCallback
        // turns the reply into events on this ViewModel's state.
        repository.reservePurchase(item, ReservePurchaseCallback(this, item))
    }
}
