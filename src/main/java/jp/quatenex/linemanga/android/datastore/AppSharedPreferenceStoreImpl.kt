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
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoDailyBonusPref
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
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

/**
 * Reads and writes never throw to callers here. Failures are logged and passed to onError if one
 * is given, and reads fall back to their default.
 */
internal class AppSharedPreferenceStoreImpl(private val context: Context) : AppSharedPreferenceStore {

    // SupervisorJob: 하나의 자식 코루틴이 실패해도 scope 자체는 취소되지 않음
    private val scope = CoroutineScope(SupervisorJob())
    private val dataStore: DataStore<AppSharedPreferences> = context.appSharedPreferencesDataStore

    // IO 디스패처 직접 연산: await() 호출 필요 없음, 원자적 업데이트 보장.
    // DataStore는 데이터의 일관성(Consistency)을 보장하기 위해,
    // 읽기/쓰기 작업이 동시에 일어나면 락(Lock) 등으로 순서를 조절
    private suspend fun setDataSuspend(
        onError: ((Throwable) -> Unit)? = null,
        transform: (AppSharedPreferences) -> AppSharedPreferences,
    ) = withContext(Dispatchers.IO) {
        try {
            // The transform receives the latest stored value inside updateData, so the
            // read-modify-write is atomic. If transform throws, nothing is written.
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
        // Returns at once, and callers see failures only through onError. Each call is a separate
        // launch, so two calls may be applied in either order. Each update still starts from the
        // value the previous one wrote.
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
        // Only the read runs on IO. The transform runs on the caller's dispatcher after await.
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
        // runCatching only covers building the flow. Errors raised while collecting, including
        // from transform, go to the catch below.
        dataStore.data
            .map { transform(it) }
            .flowOn(Dispatchers.IO) // IO 디스패처에서 실행
    }.onFailure { it.checkNoLeftSpaceError(); Timber.e(it) }
        .getOrDefault(flow { emit(default) }) // 초기화 실패 시 fallback Flow 사용
        .catch {
            // After the default is emitted the flow completes, so collectors receive no later
            // changes from the store.
            onError?.invoke(it)
            Timber.e(it)
            emit(default)
        }

    override fun clear() {
        // Unlike resetPreferences, this returns before the store is cleared.
        setDataNonBlocking { it.clear() }
    }

    override fun flush() {
        // The time is taken when flush is called, not when the queued write runs.
        val now = Calendar.getInstance().timeInMillis
        setDataNonBlocking { it.setClickBannerFlush(now) }
    }

    override fun observeEnabled(): Flow<Boolean> = getData(
        { it.getShowRegisterPinLockEnabled() },
        false
    )

    override suspend fun setFlag(value: Boolean) {
        setDataSuspend { it.setShowRegisterPinLockEnabled(value) }
    }

    override fun observeFlag(): Flow<Boolean> =
        getData({ it.getShowRegisterPinLockFlag() }, false)


    /**
     * This only reads. Whatever invokeFlush returns is not written back to the store.
     */
    override suspend fun resetDailyBonusRetry(): List<Long> = getFirstData(
        { it.getDailyBonusRetryList().invokeFlush() },
        default = emptyList()
    )

    override suspend fun saveRetryInfo(
        bookId: String,
        bookTitle: String,
        adNetworkName: String,
        adsPlayToken: String?,
        regionId: String?,
    ) {
        setDataSuspend { pref ->
            pref.setRetryInfoVideoReward(
                bookId,
                bookTitle,
                adNetworkName,
                adsPlayToken,
                regionId
            )
        }
    }

    override fun getRetryInfoDailyBonus(): Flow<RetryInfoDailyBonusPref?> {
        // now is fixed when the flow is built, so every later emission is compared against this
        // same time, not the time it is emitted.
        val now = System.currentTimeMillis()
        // The space check is passed as onError because the catch path in getData only logs and
        // calls onError.
        return getData(
            { it.getRetryInfoDailyBonus().transform(now) },
            null,
            onError = { it.checkNoLeftSpaceError() }
        )
    }

    override fun getRetryInfoVideoReward(productId: String, bookId: String): Flow<RetryInfoVideoRewardPref?> {
        // now is fixed when the flow is built, so every later emission uses this same time.
        val now = System.currentTimeMillis()
        return getData(
            {
                it.getRetryInfoVideoReward()
                    .transform(productId, bookId, now)
            },
            null,
            onError = { it.checkNoLeftSpaceError() }
        )
    }

    override suspend fun getPurchasedBookshelfTags(): List<PurchasedBookshelfTag> =
        getFirstData({ it.getPurchasedBookshelfTags() }, default = emptyList())

    override suspend fun savePurchasedBookshelfTag(item: PurchasedBookshelfTag) {
        setDataSuspend { it.addPurchasedBookshelfTag(item) }
    }

    override suspend fun removePurchasedBookshelfTag(item: PurchasedBookshelfTag) {
        setDataSuspend { it.removePurchasedBookshelfTag(item) }
    }

    /**
     * Suspends until the cleared data is written, unlike clear().
     */
    override suspend fun resetPreferences() {
        setDataSuspend { it.clear() }
    }

    override suspend fun loadValue(key: String) {
        val now = Calendar.getInstance().timeInMillis
        setDataSuspend { it.putClickBannerFlush(key, now) }
    }

    override suspend fun saveKeyValue(key: String?, value: String?) {
        setDataSuspend { it.putSearchKeywordHistory(key, value) }
    }

    override suspend fun saveString(key: String, value: String) {
        setDataSuspend { it.putSearchGrowthKeywordHistory(key, value) }
    }

    override fun getSplashMediaViewState(): Flow<SplashMediaViewState?> = getData(
        { it.getSplashMediaViewState() },
        null,
        onError = { it.checkNoLeftSpaceError() }
    )

    override suspend fun saveDynamicConfig(config: DynamicConfig) {
        setDataSuspend(
            onError = { it.checkNoLeftSpaceError() },
            transform = { it.setGlobalConfigData(config) }
        )
    }

    override fun getDynamicConfig(): Flow<DynamicConfig?> =
        getData({ it.getGlobalConfigData() }, null, onError = { e -> e.checkNoLeftSpaceError() })

    override fun getSearchGenderFilter(): Flow<SearchGenderFilter?> =
        getData({ it.getSearchGenderFilter() }, null)

    override suspend fun saveSearchGenderFilter(searchGenderFilter: SearchGenderFilter) {
        setDataSuspend { it.setSearchGenderFilter(searchGenderFilter) }
    }

    override fun getGender(filter: GenderContentFilters): Flow<Gender?> =
        getData({ it.getGender(filter) }, null)

    override suspend fun saveGenderFilters(
        genderContentFilters: GenderContentFilters,
        gender: Gender
    ) {
        setDataSuspend { it.setGender(genderContentFilters, gender) }
    }

    override suspend fun saveLastCheckDate(date: Date) {
        setDataSuspend(
            onError = { it.checkNoLeftSpaceError() },
            transform = { it.setLastDateOldMarriage(date) }
        )
    }

    override suspend fun clearLastCheckDate() {
        setDataSuspend { it.clearLastDate() }
    }

    override fun getCompletionSorting(): Flow<CompletionSorting?> =
        getData({ it.getCompletionSorting() }, null)

    override suspend fun saveCompletionSorting(value: CompletionSorting) {
        setDataSuspend { it.setCompletionSorting(value) }
    }
}
