/*
 * Defines the app's persisted preference store. Values that callers watch are read as Flow, so
 * collectors receive later values. Writes and one-shot reads are suspend functions, so they must
 * be called from a coroutine. The store covers a flag, string key/value pairs, a last-check date,
 * gender and search filters, sorting, bookshelf tags, ad and daily-bonus retry records, banner
 * ids, dynamic config and splash state.
 */
package jp.quatenex.linemanga.android.datastore

import java.util.Date

import jp.quatenex.linemanga.android.data.DynamicConfig
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.SplashMediaViewState
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoDailyBonusPref
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref

import kotlinx.coroutines.flow.Flow

interface AppSharedPreferenceStore {
    /**
     * Suspends while writing; observeFlag is the Flow for reading the value back.
     */
    suspend fun setFlag(value: Boolean)
    fun observeFlag(): Flow<Boolean>

    fun observeEnabled(): Flow<Boolean>

    suspend fun resetPreferences()

    /**
     * @param key 保存のKey名
     * @param value 保存したい文字列
     */
    suspend fun saveString(key: String?, value: String?)
    /**
     * The nullable result lets callers handle a key that has no stored value.
     */
    suspend fun loadValue(key: String): String?

    suspend fun saveKeyValue(key: String, value: String)

    /**
     * Not a suspend function, unlike resetPreferences, so it can be called outside a coroutine.
     */
    fun clear()

    suspend fun saveLastCheckDate(date: Date)

    suspend fun clearLastCheckDate()


    /**
     * 性別に合わせてコンテンツのフィルタリング
     */
    fun getGender(filters: GenderContentFilters): Flow<Gender>

    /**
     * 性別に合わせてコンテンツのフィルタリング
     */
    suspend fun saveGenderFilters(genderFilters: GenderContentFilters, gender: Gender)

    suspend fun saveCompletionSorting(completionSorting: CompletionSorting)

    /**
     * Emits non-null values, unlike getSearchGenderFilter, whose Flow may emit null.
     */
    fun getCompletionSorting(): Flow<CompletionSorting>

    /**
     * 検索性別フィルター
     */
    fun getSearchGenderFilter(): Flow<SearchGenderFilter?>
    suspend fun saveSearchGenderFilter(filters: SearchGenderFilter)


    /**
     * 購入本棚_タグ
     */
    suspend fun savePurchasedBookshelfTag(purchasedBookshelfTag: PurchasedBookshelfTag)
    /**
     * A one-shot suspend read rather than a Flow; a null list is a separate result from an empty
     * one.
     */
    suspend fun getPurchasedBookshelfTags(): List<PurchasedBookshelfTag>?
    suspend fun removePurchasedBookshelfTag(purchasedBookshelfTag: PurchasedBookshelfTag)

    /**
     * 動画広告リトライ：リトライ情報取得
     * @param rewardType リワードタイプ
     * @param adNetworkName 広告のネットワーク名
     */
    fun getRetryInfoVideoReward(rewardType: String, adNetworkName: String): Flow<RetryInfoVideoRewardPref>

    /**
     * 動画広告リトライ：リトライ情報保存
     * @param rewardType リワードタイプ
     * @param adNetworkName 広告のネットワーク名
     * @param adCreativeId 広告クリエイティブID
     * @param errorCode エラーコード
     * @param errorMessage エラーメッセージ
     */
    suspend fun saveRetryInfo(rewardType: String, adNetworkName: String, adCreativeId: String, errorCode: String?, errorMessage: String?)

    /**
     * デイリーボーナス：リトライ情報取得
     */
    fun getRetryInfoDailyBonus(): Flow<RetryInfoDailyBonusPref>

    /**
     * デイリーボーナス：リトライ情報クリア
     */
    suspend fun resetDailyBonusRetry()

    /**
     * デイリーボーナス：リトライ情報保存
     */
    suspend fun saveDailyBonusGachaRetryData(adNetworkName: String, adCreativeId: String)

    /**
     * Records a clicked big banner until the click expires.
     */
    suspend fun addClickedBigBannerId(bannerId: String)

    /**
     * Ids of the clicked big banners whose click has not expired.
     */
    suspend fun getClickedBigBannerIdList(): List<String>

    /**
     * Not a suspend function, so it can be called outside a coroutine.
     */
    fun flush()

    /**
     * 動的設定情報
     */
    fun getDynamicConfig(): Flow<DynamicConfig?>
    /**
     * Pairs with getDynamicConfig, whose Flow may emit null.
     */
    suspend fun saveDynamicConfig(dynamicConfig: DynamicConfig)

    fun getSplashMediaViewState(): Flow<SplashMediaViewState>

    /**
     * 動画広告リトライ：商品と本のリトライ情報取得。保存がなければ null
     */
    fun getRetryInfoVideoRewardFor(productId: String, bookId: String): Flow<RetryInfoVideoRewardPref?>

}
