/*
 * Main-screen ViewModel that turns UI requests into one-shot events on shared flows and into state
 * on state flows, which the activity collects. Each action launches in viewModelScope and either
 * emits directly or collects a repository flow, then logs failures or sends them to errorEvents.
 * Viewer-close popups form a queue: the caller fills pendingViewerClosePopups, and each
 * showNextViewerClosePopup call moves the head into viewerClosePopupMessage until the queue is
 * empty. At start-up, pendingIntent must be set before emitEventForOnCreate runs, because that
 * method forwards it once and then clears it.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.IOException
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.AnalyticsRepository
import jp.quatenex.linemanga.android.repository.BookDetailRepositoryImpl
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.BootstrapRepository
import jp.quatenex.linemanga.android.repository.DynamicConfigRepository
import jp.quatenex.linemanga.android.repository.GenderContentFilterRepository
import jp.quatenex.linemanga.android.repository.GiftTicketRepository
import jp.quatenex.linemanga.android.repository.NotificationRepository
import jp.quatenex.linemanga.android.repository.ViewerCloseRepository
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class LineMangaMainViewModel(
    val bootstrapRepository: BootstrapRepository,
    val genderContentFilterRepository: GenderContentFilterRepository,
    val bookDetailRepository: BookDetailRepositoryImpl,
    val bookShelfRepository: BookShelfRepository,
    val giftTicketRepository: GiftTicketRepository,
    val analyticsRepository: AnalyticsRepository,
    val dynamicConfigRepository: DynamicConfigRepository,
    val notificationRepository: NotificationRepository,
    val viewerCloseRepository: ViewerCloseRepository,
    val prefUtils: PrefUtils,
    val ioDispatcher: CoroutineDispatcher,
    val applicationContext: Context,
) : ViewModel() {

    /**
     * Read and then cleared only by emitEventForOnCreate. If it is still null when that coroutine
     * runs, no intent event is sent.
     */
    var pendingIntent: Intent? = null

    /**
     * Set to true only in emitEventForOnCreate, and nothing shown here sets it back to false.
     */
    internal val loadingState = MutableStateFlow(false)
    val loadingStateFlow = loadingState.asStateFlow()

    /**
     * A MutableSharedFlow with default settings has no replay and no buffer, so a value emitted
     * while nothing collects is dropped.
     */
    internal val intentEventsMutable = MutableSharedFlow<Intent>()
    val intentEvents = intentEventsMutable.asSharedFlow()

    internal val viewerClosePopupVisible = MutableStateFlow(false)
    val viewerClosePopupVisibleFlow = viewerClosePopupVisible.asStateFlow()

    internal val detachEventsMutable = MutableSharedFlow<Unit>()
    val detachEvents = detachEventsMutable.asSharedFlow()

    /**
     * A plain FIFO list used as the popup queue: callers add messages, and
     * showNextViewerClosePopup removes them from the front.
     */
    val pendingViewerClosePopups: ArrayList<String> = arrayListOf()

    /**
     * Starts at null, and filterNotNull hides that value, so collectors first see the first real
     * message.
     */
    internal val viewerClosePopupMessage = MutableStateFlow<String?>(null)
    val nonNullPopupMessage = viewerClosePopupMessage.filterNotNull()

    internal val nextViewerClosePopupEventsMutable = MutableSharedFlow<Unit>()
    val nextViewerClosePopupEvents = nextViewerClosePopupEventsMutable.asSharedFlow()

    internal val detachMainLaunchEventsMutable = MutableSharedFlow<Unit>()
    val detachMainLaunchEvents = detachMainLaunchEventsMutable.asSharedFlow()

    /**
     * メインランチフラグメントをデタッチさせるリクエスト
     */
    fun requestDetachMainLaunchFragment() {
        // emit suspends, so it runs inside a launched coroutine and the caller does not block.
        viewModelScope.launch { detachMainLaunchEventsMutable.emit(Unit) }
    }

    /**
     * 次に表示するビューアークローズポップアップを表示する
     * 表示するものがない場合は [nextViewerClosePopupEvents] を発行する
     */
    fun showNextViewerClosePopup() {
        viewModelScope.launch {
            // removeFirstOrNull takes the head off the list. A StateFlow ignores a value equal to
            // its current one, so setting the same message again does not notify collectors. An
            // empty list emits the "next" event instead.
            pendingViewerClosePopups.removeFirstOrNull()?.let { message ->
                viewerClosePopupMessage.value = message
            } ?: nextViewerClosePopupEventsMutable.emit(Unit)
        }
    }

    // Records how many expired books were deleted on app launch
    fun checkAndDeleteExpireBooks() {
        viewModelScope.launch {
            // The value from getBookShelfCount is treated as the deleted count. Null or 0 leaves
            // the stored value as it was, while 3 stores 3.
            bookShelfRepository.getBookShelfCount()
                .catch { t -> Timber.e(t) }
                .collect { deletedCount ->
                    if (deletedCount != null && deletedCount > 0) {
                        prefUtils.putInt("deletedExpiredBooksCountOnAppExcecute", deletedCount)
                    }
                }
        }
    }

    // Delays the start-up events, then forwards the pending intent once
    fun emitEventForOnCreate() {
        viewModelScope.launch {
            // The 200 ms wait runs before anything is emitted. Loading becomes true before the
            // pending intent goes out, so a collector sees the loading state first.
            delay(200)
            loadingState.emit(true)
            pendingIntent?.let {
                intentEventsMutable.emit(it)
            }
            // Cleared after the emit returns, so a second call sends nothing unless pendingIntent
            // is set again.
            pendingIntent = null
        }
    }

    /**
     * The ticket list is only logged, and no event or state comes from it.
     */
    fun fetchGiftTicket() {
        viewModelScope.launch {
            giftTicketRepository.getGenreTicketList()
                .catch { t -> Timber.e(t) }
                .collect { genreTicketList ->
                    Timber.d("genreTicketList list = $genreTicketList")
                }
        }
    }

    /**
     * In the shown code, only moveToStoreBookDetail sends failures here.
     */
    internal val errorEventsMutable = MutableSharedFlow<Throwable>()
    val errorEvents = errorEventsMutable.asSharedFlow()

    data class MoveToBookDetailEvent(val bookDetail: Book, val tabType: TabType)

    internal val moveToBookDetailEventsMutable = MutableSharedFlow<MoveToBookDetailEvent>()
    val moveToBookDetailEvents = moveToBookDetailEventsMutable.asSharedFlow()

    /** Opens the detail page of [book] (only its id is needed) in the STORE tab. */
    fun moveToBookDetail(book: Book) {
        viewModelScope.launch {
            moveToBookDetailEventsMutable.emit(MoveToBookDetailEvent(book, TabType.STORE))
        }
    }

    /** Loads the book, then opens its detail page in the STORE tab; a failure goes to [errorEvents]. */
    fun moveToStoreBookDetail(bookId: String) {
        viewModelScope.launch {
            // Each value the flow emits becomes one navigation event, and only the first component
            // of the destructured result is used.
            bookDetailRepository.getBookDetail(bookId)
                .catch { t -> errorEventsMutable.emit(t) }
                .collect { (book, _) ->
                    moveToBookDetailEventsMutable.emit(MoveToBookDetailEvent(book, TabType.STORE))
                }
        }
    }

    internal val stringEventsMutable = MutableSharedFlow<String>()
    val stringEvents = stringEventsMutable.asSharedFlow()

    var firstLaunch = true

    fun sendClientInfo(activity: LineMangaMainActivity) {
        viewModelScope.launch {
            // Getting the ad ID runs on ioDispatcher. Each of the four caught exception types is
            // logged and gives a null ID, while any other exception ends the coroutine.
            val adId = withContext(ioDispatcher) {
                try {
                    AdvertisingIdClient.getAdvertisingIdInfo(activity)?.id
                } catch (e: IOException) {
                    Timber.e(e)
                    null
                } catch (e: GooglePlayServicesNotAvailableException) {
                    Timber.e(e)
                    null
                } catch (e: GooglePlayServicesRepairableException) {
                    Timber.e(e)
                    null
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                    null
                }
            }
            val uuid = prefUtils.internalUuid
            val adjustId = prefUtils.preferences.getString("PREF_KEY_ADJUST_ID", "")
            // Stays null when AppsFlyerManager.app is null.
            val appsFlyerId = AppsFlyerManager.app?.let {
                AppsFlyerLib.getInstance().getAppsFlyerUID(it)
            }
            // Any exception gives null here, and orEmpty below turns that null into an empty
            // string.
            val appInstanceId = withContext(ioDispatcher) {
                try {
                    Firebase.analytics.appInstanceId.await()
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
            // The result is collected with an empty body, and errors are logged but not passed on
            // to the UI.
            analyticsRepository.sendClientInfo(adId, adjustId, appsFlyerId, uuid!!, appInstanceId.orEmpty())
                .catch {
                    // 特にエラーも返さないので一応ログだけ出力して何もしない
                    Timber.e(it)
                }.collect {
                }
        }
    }

    fun sendDownloadedBooksIfNeeded() {
        viewModelScope.launch {
            // collect() with no action takes every value and ignores it, and errors are only
            // logged.
            analyticsRepository.sendDownloadedBooksIfNeeded()
                .catch {
                    // 特にエラーも返さないので一応ログだけ出力して何もしない
                    Timber.e(it)
                }.collect()
        }
    }
}
