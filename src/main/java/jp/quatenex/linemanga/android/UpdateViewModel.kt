/*
 * Rebuilds the local bookshelf from the store and periodic purchase histories, optionally migrates
 * products, and loads book data mapping pages in parallel, reporting progress and events to the
 * update screen. runUpdate drives the bookshelf work. It calls runMigration, which counts
 * purchases, requests both histories into one book list, writes that list through the repository
 * and may then migrate products. After that it logs the outcome, may refresh series, and runs the
 * bookshelf cleanup tasks. Progress goes through _progressLiveData, and the ProgressUpdater2
 * instances are handed this view model to reach it. The network calls and Realm executor calls
 * block, so runUpdate blocks the thread that calls it.
 */
package jp.quatenex.linemanga.android

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.callbacks2.ProgressUpdater2
import app.callbacks2.PurchaseHistoryFunction
import com.google.gson.Gson
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse
import jp.quatenex.linemanga.android.api.util.ParameterUtil
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Splash
import jp.quatenex.linemanga.android.data.bookshelf.BookMigrationState
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.repository.DynamicConfigRepository
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.NotificationRepository
import jp.quatenex.linemanga.android.repository.SplashMediaStateRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.bookshelf.BookDataMigrationLog
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfMigrationLog
import jp.quatenex.linemanga.android.ui.bookshelf.PurchaseHistoryMultiRequester
import jp.quatenex.linemanga.android.ui.bookshelf.data.IntegratedProductMigrator
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * forceUpdate is fixed per instance through provideFactory, and it only gates the series refresh
 * in runUpdate.
 */
class UpdateViewModel(
    val forceUpdate: Boolean,
    val repository: UpdateRepositoryImpl,
    val genderContentFilterRepository: GenderContentFilterRepository,
    val dynamicConfigRepository: DynamicConfigRepository,
    val notificationRepository: NotificationRepository,
    val prefUtils: PrefUtils,
    val splashMediaStateRepository: SplashMediaStateRepository,
) : ViewModel() {

    /**
     * Sum of the store and periodic purchased counts from countPurchasedBooks; it is recomputed on
     * each runMigration and copied into primaryTotal.
     */
    var purchasedTotal = 0
    /**
     * Number of bookshelf rows counted just before product migration. It stays 0 when no migration
     * runs, which makes updateProgress ignore every call.
     */
    var bookCount = 0
    var storeLoadCount = 0
    var periodicLoadCount = 0
    var insertCount = 0
    /**
     * Running sum of the counts passed to updateProgress; reset to 0 at the start of runMigration.
     */
    var completeCount = 0
    var bookDataTotalCount = 0
    var bookDataLoadCount = 0
    var isUpdateStarted = false
    var isMigrationStarted = false
    var isSplashMediaDownloaded = false
    var isMainActivityStarted = false
    /**
     * Passed as the cursor to both count requests in countPurchasedBooks.
     */
    var purchaseHistoryCursor: String? = null
    var splashes: List<Splash>? = null

    private val _progressLiveData = MutableLiveData(0)
    val progressLiveData: LiveData<Int> = _progressLiveData

    // Running sums read by ProgressUpdater2: the primary steps (purchase history, database insert)
    // share purchasedTotal, the secondary steps (book data mappings) the mapping total.
    @JvmField val progress: MutableLiveData<Int> = _progressLiveData
    /**
     * Set to purchasedTotal by runMigration, with both primary progress values reset to 0 at the
     * same time.
     */
    @JvmField var primaryTotal = 0
    @JvmField var primaryFirstProgress = 0
    @JvmField var primarySecondProgress = 0
    @JvmField var secondaryTotal = 0
    @JvmField var secondaryFirstProgress = 0
    @JvmField var secondarySecondProgress = 0

    private val _uiEventsLiveData = MutableEventLiveData<UIEvent>()
    val uiEvents: MutableEventLiveData<UIEvent> = _uiEventsLiveData

    /**
     * A MutableSharedFlow without replay, so a value emitted while nobody collects is dropped.
     */
    val bootstrapErrors = MutableSharedFlow<Throwable>()

    // Set from the bootstrap result in loadBootStrap and forwarded to the main activity.
    var isBookshelfRefresh = false
    var isTerms = false
    var shouldUpdateWebView = false

    /** Set from the bootstrap when the server has new book data mappings to apply. */
    var shouldMigrate = false

    /**
     * Filled in across runMigration and runUpdate, then sent by logBookShelfMigration.
     */
    private val bookshelfMigrationLog = BookshelfMigrationLog()
    /**
     * Records the book data migration outcome; handleBookDataMigrationError marks it failed and
     * sends it.
     */
    private val bookDataMigrationLog = BookDataMigrationLog()
    val migrationLog: BookDataMigrationLog get() = bookDataMigrationLog

    /**
     * Gets one combined list at the end of each requestLoadBookDataMappingList. Without replay,
     * only collectors already subscribed at that moment see it.
     */
    private val _bookDataMappingListFlow = MutableSharedFlow<List<Any>>()
    val bookDataMappingListFlow: SharedFlow<List<Any>> = _bookDataMappingListFlow

    /**
     * Marks temporary-register books invalid, removes coin rentals and marks periodic books
     * invalid, each in its own blocking executor call. Every step catches its own exception, so
     * one failing step does not stop the next.
     */
    private fun runBookShelfTasks() {
        val bookShelfRealmExecutor = BookShelfRealmExecutor

        val tempRegisterManager = BookShelfManager.getInstance()
        val tempRegisterException = AtomicReference<Exception?>()
        bookShelfRealmExecutor.executeBlocking {
            try {
                tempRegisterManager.setValidFlagToTempRegisterBooks(false)
            } catch (e: Exception) {
                tempRegisterException.set(e)
            }
        }

        val coinRentalManager = BookShelfManager.getInstance()
        val coinRentalException = AtomicReference<Exception?>()
        bookShelfRealmExecutor.executeBlocking {
            try {
                coinRentalManager.removeCoinRental()
            } catch (e: Exception) {
                coinRentalException.set(e)
            }
        }

        val periodicManager = BookShelfManager.getInstance()
        val periodicException = AtomicReference<Exception?>()
        bookShelfRealmExecutor.executeBlocking {
            try {
                periodicManager.setValidFlagToPeriodicBook(false)
            } catch (e: Exception) {
                periodicException.set(e)
            }
        }
    }

    /**
     * Called directly and also by the coroutine exception handler of
     * requestLoadBookDataMappingList. A null throwable leaves the message null in both the event
     * and the log.
     */
    fun handleBookDataMigrationError(e: Throwable?) {
        _uiEventsLiveData.postEvent(UIEvent.HandleException(BookshelfMigrateException(e?.message)))
        bookDataMigrationLog.setMigrationState(BookDataMigrationLog.MigrationState.FAIL)
        bookDataMigrationLog.setExceptionMessage(e?.message)
        logBookDataMigration()
    }

    /**
     * Example: with no stored UPDATE_VERSION the default 0 is below 10, so this returns true
     * whatever the migration state.
     */
    fun needsMigration(): Boolean {
        val oldVersion = repository.prefUtils.preferences
            .getInt("UPDATE_VERSION", 0)
        var migrationState = repository.prefUtils.migrationState
        // A migration left in progress was interrupted; treat it as failed.
        if (migrationState == BookMigrationState.PROGRESS) {
            repository.prefUtils.setIntegratedProductMigrationState(
                BookMigrationState.FAIL
            )
        }

        // Read again after the possible reset above, before deciding.
        migrationState = repository.prefUtils.migrationState
        return oldVersion < 10 || migrationState != BookMigrationState.SUCCESS
    }

    /**
     * Runs the call synchronously on the calling thread and passes call and response to
     * ApiCallback.onResponseSync. It returns the body, which is null when the response carries
     * none.
     */
    fun requestPurchaseHistory(
        count: Int,
        epochSeconds: Int,
        cursor: String?,
    ): PurchaseHistoryWithBuyEpochResponse? {
        val call = repository.storeApi.getPurchaseHistory(
            ParameterUtil.createBookShelfPurchaseHistoryQueryWithCountMap(count, epochSeconds, cursor)
        )
        val response = call.execute()
        ApiCallback.onResponseSync(call, response)
        return response.body()
    }

    /**
     * Same flow as requestPurchaseHistory, against the periodic API.
     */
    fun requestPeriodicPurchaseHistory(
        count: Int,
        epochSeconds: Int,
        cursor: String?,
    ): PurchaseHistoryWithBuyEpochResponse? {
        val queryMap = ParameterUtil.createBookShelfPurchaseHistoryQueryWithCountMap(count, epochSeconds, cursor)
        val call = repository.periodicApi.getPeriodicPurchaseHistoryListWithBuyEpoch(queryMap)
        val response = call.execute()
        ApiCallback.onResponseSync(call, response)
        return response.body()
    }

    /**
     * Loads pages 1 to pageCount through loadPage, with at most one page per processor in flight,
     * and emits all items as one list on bookDataMappingListFlow. Items are added in completion
     * order, not page order. Example: pageCount 5 on 4 processors starts pages 1 to 4. Whichever
     * load finishes first polls and emits page 5, and the coroutine that adds the fifth distinct
     * page sees allLoaded and emits the list.
     */
    fun requestLoadBookDataMappingList(
        key: String?,
        pageCount: Int,
        onProgress: (Int) -> Unit,
        loadPage: (String?, Int) -> List<Any>?,
    ) {
        val pages = (1..pageCount).toList()
        val pageQueue = ConcurrentLinkedQueue(pages)
        val workerCount = minOf(pageCount, Runtime.getRuntime().availableProcessors())
        val pageFlow = MutableSharedFlow<Int>()
        val loadedPages = ConcurrentHashMap.newKeySet<Int>()
        val results = ArrayList<Any>()
        // A failing loadPage fails its child coroutine, which cancels the collector and the other
        // loads. The handler on the root launch then reports the error.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            handleBookDataMigrationError(throwable)
        }

        // Each emitted page is loaded in its own coroutine, which then hands the next queued page on.
        viewModelScope.launch(exceptionHandler) {
            // Page loads are launched as children of this coroutine, so cancelling it stops them
            // together with the collect that never ends.
            val collector = this
            pageFlow.collect { page ->
                launch(Dispatchers.IO) {
                    val items = loadPage(key, page).orEmpty()
                    val allLoaded = synchronized(results) {
                        results.addAll(items)
                        // add returns false for a page already present, so only the coroutine that
                        // adds the last new page gets true.
                        loadedPages.add(page) && loadedPages.size == pages.size
                    }
                    onProgress(loadedPages.size)
                    // Hands the next queued page on, which keeps the number of loads in flight at
                    // the worker count until the queue runs dry.
                    val nextPage = pageQueue.poll()
                    if (nextPage != null) {
                        pageFlow.emit(nextPage)
                    }
                    if (allLoaded) {
                        // A copy is taken under the lock, so the list cannot change while it is
                        // read.
                        _bookDataMappingListFlow.emit(synchronized(results) { results.toList() })
                        // collect on a SharedFlow never returns on its own, so the collector is
                        // cancelled once all pages are in.
                        collector.cancel()
                    }
                }
            }
        }

        // Starts up to one request per processor.
        viewModelScope.launch {
            // This launch comes after the collector's. The flow has no replay, so a page emitted
            // before anyone collects would be dropped.
            repeat(workerCount) {
                pageQueue.poll()?.let { pageFlow.emit(it) }
            }
        }
    }

    private fun countPurchasedBooks(): Int {
        // Uses a count of 1 with the current epoch seconds, and reads only result.purchasedCount;
        // a missing response or result counts as 0. Example: 120 store plus 30 periodic gives 150.
        val storeCount = requestPurchaseHistory(
            1, (System.currentTimeMillis() / 1000).toInt(), purchaseHistoryCursor
        )?.result?.purchasedCount ?: 0
        val periodicCount = requestPeriodicPurchaseHistory(
            1, (System.currentTimeMillis() / 1000).toInt(), purchaseHistoryCursor
        )?.result?.purchasedCount ?: 0
        bookshelfMigrationLog.setApiStorePurchasedCount(storeCount)
        bookshelfMigrationLog.setApiPeriodicPurchasedCount(periodicCount)
        return storeCount + periodicCount
    }

    /**
     * Adds storage and background state, then sends the log as JSON. If Gson fails, the log's
     * string form is sent with the exception message instead.
     */
    fun logBookDataMigration() {
        bookDataMigrationLog.measureFreeStorageSize()
        bookDataMigrationLog.updateIsBackground()
        try {
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO, "UpdateActivity_Book_Data_Migrate",
                "BookDataMigrationLog\n" + Gson().toJson(bookDataMigrationLog)
            )
        } catch (e: Exception) {
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO, "UpdateActivity_Book_Data_Migrate",
                "BookDataMigrationLog Parsing Fail\nException: ${e.message},\n$bookDataMigrationLog"
            )
        }
    }

    /**
     * Works like logBookDataMigration for the bookshelf log, after recording the stored migration
     * state and the current bookshelf row count.
     */
    private fun logBookShelfMigration() {
        bookshelfMigrationLog.measureFreeStorageSize()
        bookshelfMigrationLog.updateIsBackground()
        bookshelfMigrationLog.setMigrationState(repository.prefUtils.migrationState)

        val bookShelfManager = repository.bookShelfManager
        val bookShelfCount = AtomicInteger(0)
        // The count is read inside the blocking executor and carried out through an AtomicInteger.
        BookShelfRealmExecutor.executeBlocking { realm ->
            bookShelfCount.set(bookShelfManager.getAllBookShelfItemCount(realm))
        }
        bookshelfMigrationLog.setDbBookshelfCount(bookShelfCount.get())
        try {
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO, "UpdateActivity_Bookshelf_Update",
                "MigrationLog\n" + Gson().toJson(bookshelfMigrationLog)
            )
        } catch (e: Exception) {
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO, "UpdateActivity_Bookshelf_Update",
                "MigrationLog Parsing Fail\nException: ${e.message},\n$bookshelfMigrationLog"
            )
        }
    }

    // Maps the migrated share of the books onto the last 5% of the progress bar.
    fun onProgress(count: Int) = updateProgress(count)

    private fun updateProgress(count: Int) {
        val total = bookCount
        // Skips a zero total, which also avoids dividing by zero, and skips zero counts. Example:
        // bookCount 200 and completeCount rising to 80 give 80/200*5 = 2 after truncation, posted
        // as 97; all 200 give 100.
        if (total != 0 && count != 0) {
            // Counts are added up, so each call reports newly finished items, not a total.
            completeCount += count
            val progress = (completeCount.toFloat() / total * 5).toInt()
            _progressLiveData.postValue(progress + 95)
        }
    }

    private fun runMigration(): Boolean {
        // lock lives in the companion object, so runs from every UpdateViewModel instance are
        // serialized.
        synchronized(lock) {
            purchasedTotal = 0
            bookCount = 0
            storeLoadCount = 0
            periodicLoadCount = 0
            insertCount = 0
            completeCount = 0
            // postValue lets this run from a background thread.
            _progressLiveData.postValue(0)

            purchasedTotal = countPurchasedBooks()
            primaryTotal = purchasedTotal
            primaryFirstProgress = 0
            primarySecondProgress = 0

            var succeed = false
            val books = ArrayList<Book>()
            var startTime = System.nanoTime()

            // Both requesters receive the same books list, which is then written to the bookshelf
            // in one updateBookshelf call.
            val requester = PurchaseHistoryMultiRequester(viewModelScope, ProgressUpdater2(this, 4))
            succeed = requester.requestPurchaseHistory(books, false, PurchaseHistoryFunction(this, 0))
            bookshelfMigrationLog.setApiStoreSuccess(succeed)

            if (!succeed) {
                // On failure only the API time is recorded, and false is returned without touching
                // the bookshelf.
                bookshelfMigrationLog.measureApiSpendTime(startTime)
                return false
            }

            val periodicRequester = PurchaseHistoryMultiRequester(viewModelScope, ProgressUpdater2(this, 4))
            succeed = periodicRequester.requestPurchaseHistory(books, true, PurchaseHistoryFunction(this, 1))

            bookshelfMigrationLog.setApiPeriodicSuccess(succeed)
            // startTime still holds its value from before the store request, so the recorded time
            // covers both histories.
            bookshelfMigrationLog.measureApiSpendTime(startTime)
            if (!succeed) {
                return false
            }
            LineManga.getInstance().inBackgroundToAppInfo = false

            startTime = System.nanoTime()
            succeed = repository.updateBookshelf(books, ProgressUpdater2(this, 0))

            bookshelfMigrationLog.measureDbInsertSpendTime(startTime)
            bookshelfMigrationLog.setDbInsertSuccess(succeed)
            if (!succeed) {
                return false
            }

            // Product migration runs only while the stored state is not SUCCESS; otherwise the bar
            // jumps straight to 100.
            val migrationState = repository.prefUtils.migrationState
            if (migrationState != BookMigrationState.SUCCESS) {
                startTime = System.nanoTime()
                val bookShelfManager = repository.bookShelfManager
                val count = AtomicInteger(0)
                BookShelfRealmExecutor.executeBlocking { realm ->
                    count.set(bookShelfManager.getAllBookShelfItemCount(realm))
                }
                // Set before migrating so that updateProgress has a total to divide by.
                bookCount = count.get()

                succeed = IntegratedProductMigrator.migrateProducts(ProgressUpdater2(this, 1))
                bookshelfMigrationLog.measureDbMigrationSpendTime(startTime)
                // The migration result is only logged; once the insert has succeeded, the method
                // returns true either way.
                bookshelfMigrationLog.setDbMigrationSuccess(succeed)
            } else {
                _progressLiveData.postValue(100)
            }
            return true
        }
    }

    /**
     * Returns false when a purchase history request or the bookshelf insert fails. Exceptions are
     * recorded in the log, logged and rethrown.
     */
    fun runUpdate(): Boolean {
        val startTime = System.nanoTime()
        try {
            val didMigrate = runMigration()
            bookshelfMigrationLog.setAllSuccess(didMigrate)
            bookshelfMigrationLog.measureAllSpendTime(startTime)
            logBookShelfMigration()

            if (repository.prefUtils.isSeriesViewMode && forceUpdate) {
                val bookShelfManager = repository.bookShelfManager

                val exception = AtomicReference<Exception?>(null)
                // The exception is captured inside the executor and rethrown below, so it reaches
                // the catch and is logged.
                BookShelfRealmExecutor.executeBlocking {
                    try {
                        bookShelfManager.refreshBookShelfSeries()
                    } catch (e: Exception) {
                        exception.set(e)
                    }
                }

                if (exception.get() != null) {
                    throw exception.get()!!
                }
            }
            // Runs after the migration and series refresh, and is skipped when either of them
            // throws.
            runBookShelfTasks()

            return didMigrate
        } catch (e: Exception) {
            bookshelfMigrationLog.setExceptionMessage(e.message)
            bookshelfMigrationLog.measureAllSpendTime(startTime)
            logBookShelfMigration()
            throw e
        }
    }

    class BookshelfRefreshException(message: String?) : Exception(message)

    /**
     * Wraps a book data migration error message for the HandleException event.
     */
    class BookshelfMigrateException(message: String?) : Exception(message)

    /**
     * Adapted to ViewModelProvider.Factory by provideFactory.
     */
    interface Factory {
        fun create(forceUpdate: Boolean): UpdateViewModel
    }

    /**
     * One-off events for the update screen, delivered through MutableEventLiveData.
     */
    sealed class UIEvent {
        data object StartUpdate : UIEvent()
        data object StartMigrate : UIEvent()
        data object StartMainActivity : UIEvent()

        data object ShowMigrationGroup : UIEvent()

        data class HandleException(val e: BookshelfMigrateException?) : UIEvent()

        data class Loading(val isLoading: Boolean) : UIEvent()

        data class StartSplashMediaActivity(val filePath: String) : UIEvent()

        data object StartSplashMediaDownload : UIEvent()

        data object UpdateZeroPass : UIEvent()
    }

    companion object {
        val lock = Any()

        fun provideFactory(
            factory: Factory,
            forceUpdate: Boolean,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is not consulted. Whatever class is asked for, the instance comes from
            // factory.create with the captured forceUpdate, through an unchecked cast.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(forceUpdate) as T
            }
        }
    }
}
