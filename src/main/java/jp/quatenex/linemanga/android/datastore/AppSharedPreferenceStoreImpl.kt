/*
 * Keeps app settings and small caches in a single DataStore-held AppSharedPreferences value and
 * exposes them as suspend reads, suspend or queued writes, and Flows. Every write goes through
 * setDataSuspend or setDataNonBlocking. Each passes a copy-based transform to
 * DataStore.updateData, so the change is applied to the latest stored value and not to a stale
 * snapshot. Reads go through getFirstData for one snapshot or getData for a stream that emits on
 * each update. The four helpers log failures with Timber instead of throwing, and the reads fall
 * back to a default the caller supplies. Queued writes run in this instance's own scope, not the
 * caller's.
 */
package jp.quatenex.linemanga.android.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import jp.quatenex.linemanga.android.data.DynamicConfig
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.SplashMediaViewState
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag
import jp.quatenex.linemanga.android.data.extensions.checkNoLeftSpaceError
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.ClickedBannerPref
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoDailyBonusPref
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
import jp.quatenex.linemanga.android.datastore.pref.model.DynamicConfigCache
import jp.quatenex.linemanga.android.datastore.pref.model.DynamicConfigCachePref
import jp.quatenex.linemanga.android.datastore.pref.model.SearchGenderFilterPref
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Calendar
import java.util.Date

internal class AppSharedPreferenceStoreImpl(private val context: Context) : AppSharedPreferenceStore {

    // SupervisorJob: 하나의 자식 코루틴이 실패해도 scope 자체는 취소되지 않음
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Transforms receive the stored AppSharedPreferences and return a replacement, so every change
     * below is built with copy rather than by mutating the value.
     */
    private val dataStore: DataStore<AppSharedPreferences> = context.appSharedPreferencesDataStore

    // IO 디스패처 직접 연산: await() 호출 필요 없음, 원자적 업데이트 보장.
    // DataStore는 데이터의 일관성(Consistency)을 보장하기 위해,
    // 읽기/쓰기 작업이 동시에 일어나면 락(Lock) 등으로 순서를 조절
    private suspend fun setDataSuspend(
        onError: ((Throwable) -> Unit)? = null,
        transform: (AppSharedPreferences) -> AppSharedPreferences,
    ) = withContext(Dispatchers.IO) {
        // The exception is swallowed after logging, so a suspend caller returns normally even when
        // the write failed; only onError reports it. On success the call returns after updateData
        // has completed, so a read made afterwards sees the change.
        try {
            dataStore.updateData { transform(it) }
        } catch (e: Throwable) {
            e.checkNoLeftSpaceError()
            Timber.e(e)
            onError?.invoke(e)
        }
    }

    // scope.launch(비동기): scope 컨테이너를 재사용하므로 빠름, await 불필요
    private fun setDataNonBlocking(
        onError: ((Throwable) -> Unit)? = null,
        transform: (AppSharedPreferences) -> AppSharedPreferences,
    ) = scope.launch(Dispatchers.IO) {
        // The returned Job is not awaited by any caller here, so a read made right after a
        // non-blocking write may still see the old value.
        runCatching {
            dataStore.updateData { transform(it) }
        }.onFailure { e ->
            e.checkNoLeftSpaceError()
            Timber.e(e)
            onError?.invoke(e)
        }
    }

    // flow.first()는 Dispatcher를 직접 제어할 수 없으므로 scope.async 를 이용한다.
    // 비동기 컨테이너(scope)에서 IO 작업을 돌리고, await는 호출한 곳에서 수행한다.
    private suspend fun <T> getFirstData(
        transform: (AppSharedPreferences) -> T,
        default: T,
        onError: ((Throwable) -> Unit)? = null,
    ): T = runCatching {
        // first() takes the stored value once and stops collecting. transform runs after await
        // inside runCatching, so an exception in transform also yields default. onError is invoked
        // before the error is logged.
        val preference = scope.async(Dispatchers.IO) {
            dataStore.data.first()
        }.await()
        transform(preference)
    }.onFailure { onError?.invoke(it); it.checkNoLeftSpaceError(); Timber.e(it) }
        .getOrDefault(default)

    private fun <T> getData(
        transform: (AppSharedPreferences) -> T,
        default: T,
        onError: ((Throwable) -> Unit)? = null,
    ): Flow<T> = runCatching {
        // runCatching only guards building the Flow. Errors raised while collecting, whether from
        // reading the file or from transform, reach the catch below. That catch emits the default
        // once and the stream then completes, so collectors get no further updates.
        dataStore.data
            .map { transform(it) }
            .flowOn(Dispatchers.IO) // IO 디스패처에서 실행
    }.onFailure { it.checkNoLeftSpaceError(); Timber.e(it) }
        .getOrDefault(flow { emit(default) }) // 초기화 실패 시 fallback Flow 사용
        .catch {
            onError?.invoke(it)
            Timber.e(it)
            emit(default)
        }

    override fun clear() {
        // Replaces every stored field with a fresh default instance without waiting.
        // resetPreferences does the same but suspends until the write finishes.
        setDataNonBlocking { AppSharedPreferences() }
    }

    override fun flush() {
        // The time is taken when flush is called, not when the queued write runs. Clicks that
        // have expired by then are dropped.
        val now = Calendar.getInstance().timeInMillis
        // Only the clicked banner list is rewritten. With now = 1000, entries expiring at 900 or
        // 1000 are dropped and one expiring at 1001 is kept, because the test is strictly greater
        // than.
        setDataNonBlocking { pref ->
            val bannerPref = pref.recommendTabClickedBannerPref
            pref.copy(
                recommendTabClickedBannerPref = bannerPref.copy(
                    clickedBannerList = bannerPref.clickedBannerList.filter { it.expiredTimestamp > now }
                )
            )
        }
    }

    /**
     * Reads showRegisterPinLockEnabled, while setFlag writes showRegisterPinLockFlag, which
     * observeFlag tracks.
     */
    override fun observeEnabled(): Flow<Boolean> = getData({ it.showRegisterPinLockEnabled }, false)

    override suspend fun setFlag(value: Boolean) {
        setDataSuspend { it.copy(showRegisterPinLockFlag = value) }
    }

    override fun observeFlag(): Flow<Boolean> = getData({ it.showRegisterPinLockFlag }, false)

    override suspend fun resetDailyBonusRetry() {
        setDataSuspend { pref ->
            pref.copy(movieRewardPref = pref.movieRewardPref.copy(retryInfoDailyBonusList = emptyList()))
        }
    }

    override suspend fun saveDailyBonusGachaRetryData(adNetworkName: String, adCreativeId: String) {
        // The timestamp is taken before the write starts, so it records when the failure was
        // reported rather than when it was stored.
        val now = System.currentTimeMillis()
        setDataSuspend { pref ->
            val rewardPref = pref.movieRewardPref
            // One entry per ad network; a newer failure replaces the older one.
            val list = rewardPref.retryInfoDailyBonusList.filter { it.adNetworkName != adNetworkName } +
                RetryInfoDailyBonusPref(adNetworkName, adCreativeId, now)
            pref.copy(movieRewardPref = rewardPref.copy(retryInfoDailyBonusList = list))
        }
    }

    override suspend fun addClickedBigBannerId(bannerId: String) {
        // The expiry is now plus the configured duration: with a duration of 86,400,000 ms and now
        // = 1,000, the entry expires at 86,401,000. The new entry goes to the end, so the list
        // stays in click order.
        val now = System.currentTimeMillis()
        setDataSuspend { pref ->
            val bannerPref = pref.recommendTabClickedBannerPref
            // Expired entries are dropped here, and a repeated click renews the expiry.
            val list = bannerPref.clickedBannerList.filter { it.bannerId != bannerId && it.expiredTimestamp > now } +
                ClickedBannerPref(bannerId, now + bannerPref.clickedBannerExpireTimeMs)
            pref.copy(recommendTabClickedBannerPref = bannerPref.copy(clickedBannerList = list))
        }
    }

    override suspend fun getClickedBigBannerIdList(): List<String> {
        val now = System.currentTimeMillis()
        // Expiry is checked again at read time, so expired ids still on disk are hidden until the
        // next addClickedBigBannerId or flush removes them.
        return getFirstData(
            { pref -> pref.recommendTabClickedBannerPref.clickedBannerList.filter { it.expiredTimestamp > now }.map { it.bannerId } },
            default = emptyList()
        )
    }

    override suspend fun saveRetryInfo(
        rewardType: String,
        adNetworkName: String,
        adCreativeId: String,
        errorCode: String?,
        errorMessage: String?,
    ) {
        // Only type, network, creative id and time are stored in the new entry.
        val now = System.currentTimeMillis()
        setDataSuspend { pref ->
            val rewardPref = pref.movieRewardPref
            // One entry per reward type and ad network; a newer failure replaces the older one.
            val list = rewardPref.retryInfoVideoRewardList.filterNot {
                it.rewardTypeValue == rewardType && it.adNetworkName == adNetworkName
            } + RetryInfoVideoRewardPref(
                rewardTypeValue = rewardType,
                adNetworkName = adNetworkName,
                adCreativeId = adCreativeId,
                errorTimestamp = now,
            )
            pref.copy(movieRewardPref = rewardPref.copy(retryInfoVideoRewardList = list))
        }
    }

    /**
     * Saves append, so the last entry belongs to the most recently failed network. An empty list
     * yields a blank RetryInfoDailyBonusPref rather than null.
     */
    override fun getRetryInfoDailyBonus(): Flow<RetryInfoDailyBonusPref> = getData(
        { it.movieRewardPref.retryInfoDailyBonusList.lastOrNull() ?: RetryInfoDailyBonusPref() },
        RetryInfoDailyBonusPref(),
        onError = { it.checkNoLeftSpaceError() }
    )

    /**
     * Picks the newest entry for this reward type and network pair, or a blank instance when there
     * is none.
     */
    override fun getRetryInfoVideoReward(rewardType: String, adNetworkName: String): Flow<RetryInfoVideoRewardPref> =
        getData(
            { pref ->
                pref.movieRewardPref.retryInfoVideoRewardList.lastOrNull {
                    it.rewardTypeValue == rewardType && it.adNetworkName == adNetworkName
                } ?: RetryInfoVideoRewardPref()
            },
            RetryInfoVideoRewardPref(),
            onError = { it.checkNoLeftSpaceError() }
        )

    override suspend fun getPurchasedBookshelfTags(): List<PurchasedBookshelfTag> =
        getFirstData({ it.savedPurchasedBookshelfTagPref.savedTagList }, default = emptyList())

    override suspend fun savePurchasedBookshelfTag(purchasedBookshelfTag: PurchasedBookshelfTag) {
        setDataSuspend { pref ->
            val tagPref = pref.savedPurchasedBookshelfTagPref
            // No duplicate check is made, so saving the same tag twice stores it twice.
            pref.copy(savedPurchasedBookshelfTagPref = tagPref.copy(savedTagList = tagPref.savedTagList + purchasedBookshelfTag))
        }
    }

    override suspend fun removePurchasedBookshelfTag(purchasedBookshelfTag: PurchasedBookshelfTag) {
        setDataSuspend { pref ->
            val tagPref = pref.savedPurchasedBookshelfTagPref
            // List minus an element removes only its first occurrence, so a tag saved twice needs
            // two removals.
            pref.copy(savedPurchasedBookshelfTagPref = tagPref.copy(savedTagList = tagPref.savedTagList - purchasedBookshelfTag))
        }
    }

    override suspend fun resetPreferences() {
        setDataSuspend { AppSharedPreferences() }
    }

    override suspend fun loadValue(key: String): String? =
        getFirstData({ it.keyValues[key] }, default = null)

    override suspend fun saveKeyValue(key: String, value: String) {
        // Overwrites any existing value for the key.
        setDataSuspend { it.copy(keyValues = it.keyValues + (key to value)) }
    }

    override suspend fun saveString(key: String?, value: String?) {
        // A null key stores nothing; a null value removes the key.
        if (key == null) return
        setDataSuspend {
            it.copy(keyValues = if (value == null) it.keyValues - key else it.keyValues + (key to value))
        }
    }

    override fun getSplashMediaViewState(): Flow<SplashMediaViewState> = getData(
        { SplashMediaViewState(it.splashMediaWatchedStatePref.splashMediaViewState?.lastWatchedTimestamp ?: 0L) },
        SplashMediaViewState(0L),
        onError = { it.checkNoLeftSpaceError() }
    )

    override suspend fun saveDynamicConfig(dynamicConfig: DynamicConfig) {
        // Encoding happens before setDataSuspend, so a serialization exception is not caught there
        // and reaches the caller. The cache is stored as the UTF-8 bytes of the JSON text.
        val json = Json.encodeToString(DynamicConfigCache.serializer(), DynamicConfigCache.fromDynamicConfig(dynamicConfig))
        setDataSuspend(
            onError = { it.checkNoLeftSpaceError() },
            transform = {
                it.copy(dynamicConfigCachePref = DynamicConfigCachePref(originDataValue = json.toByteArray(Charsets.UTF_8).toList()))
            }
        )
    }

    override fun getDynamicConfig(): Flow<DynamicConfig?> = getData(
        { pref ->
            val bytes = pref.dynamicConfigCachePref.originDataValue
            // An empty byte list means nothing has been cached yet. A decode failure goes to
            // getData's catch, which emits null and ends the stream.
            if (bytes.isEmpty()) {
                null
            } else {
                Json.decodeFromString(DynamicConfigCache.serializer(), String(bytes.toByteArray(), Charsets.UTF_8)).toDynamicConfig()
            }
        },
        null,
        onError = { e -> e.checkNoLeftSpaceError() }
    )

    override fun getSearchGenderFilter(): Flow<SearchGenderFilter?> =
        getData({ it.searchGenderFilterPref.genderFilter }, null)

    override suspend fun saveSearchGenderFilter(filters: SearchGenderFilter) {
        setDataSuspend { it.copy(searchGenderFilterPref = SearchGenderFilterPref(filters)) }
    }

    override fun getGender(filters: GenderContentFilters): Flow<Gender> = getData(
        { pref -> pref.genderContentFiltersPref.filters[filters.name]?.let { name -> Gender.entries.firstOrNull { it.name == name } } ?: Gender.UNKNOWN },
        Gender.UNKNOWN
    )

    override suspend fun saveGenderFilters(genderFilters: GenderContentFilters, gender: Gender) {
        setDataSuspend { pref ->
            val filtersPref = pref.genderContentFiltersPref
            // Adding a pair whose key already exists replaces the earlier gender for that filter.
            pref.copy(genderContentFiltersPref = filtersPref.copy(filters = filtersPref.filters + (genderFilters.name to gender.name)))
        }
    }

    override suspend fun saveLastCheckDate(date: Date) {
        // Stored as epoch milliseconds; clearLastCheckDate sets it back to null.
        setDataSuspend(
            onError = { it.checkNoLeftSpaceError() },
            transform = { it.copy(lastCheckDate = date.time) }
        )
    }

    override suspend fun clearLastCheckDate() {
        setDataSuspend { it.copy(lastCheckDate = null) }
    }

    override fun getCompletionSorting(): Flow<CompletionSorting> = getData(
        { pref -> pref.genderContentFiltersPref.completionSorting?.let { CompletionSorting.valueOf(it) } ?: CompletionSorting.ALL },
        CompletionSorting.ALL
    )

    override suspend fun saveCompletionSorting(completionSorting: CompletionSorting) {
        setDataSuspend { pref ->
            pref.copy(genderContentFiltersPref = pref.genderContentFiltersPref.copy(completionSorting = completionSorting.param))
        }
    }

    override fun getRetryInfoVideoRewardFor(productId: String, bookId: String): Flow<RetryInfoVideoRewardPref?> =
        getData(
            { pref ->
                pref.movieRewardPref.retryInfoVideoRewardList.lastOrNull {
                    it.productId == productId && it.bookId == bookId
                }
            },
            null,
            onError = { it.checkNoLeftSpaceError() }
        )
}
