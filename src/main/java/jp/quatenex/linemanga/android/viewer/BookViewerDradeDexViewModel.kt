/*
 * ViewModel for a book viewer that loads book detail, a campaign flag, an account status and
 * recommendation sections, and reports read completion, all through repositories. Each fetch
 * method launches in viewModelScope, collects one repository flow and publishes the result in a
 * StateFlow or SharedFlow for the screen, sending any thrown error to errors. The book detail,
 * account status and read-complete calls use boolean flags to skip a request while one is still
 * running.
 */
package jp.quatenex.linemanga.android.viewer

import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.api.response.ReadCompleteQuestResponse
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult
import jp.quatenex.linemanga.android.data.viewer.DradeDexSection
import jp.quatenex.linemanga.android.data.viewer.LineMangaBookViewerDetail
import jp.quatenex.linemanga.android.repository.BookDetailRepositoryImpl
import jp.quatenex.linemanga.android.repository.LineMangaProgressiveBookViewerRepositoryImpl
import jp.quatenex.linemanga.android.repository.LineRepository
import jp.quatenex.linemanga.android.repository.RecommendRepository
import jp.quatenex.linemanga.android.ui.purchase.GarriFenRepositoryImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class BookViewerDradeDexViewModel(
    bookDetailRepository: BookDetailRepositoryImpl,
    recommendRepository: RecommendRepository,
    lineRepository: LineRepository,
    lineMangaProgressiveBookViewerRepository: LineMangaProgressiveBookViewerRepositoryImpl
) : ViewModel() {

    // region Shared Flow

    private val _nextRemindMore = MutableSharedFlow<Boolean>()
    /**
     * With no replay, a value emitted while nothing collects is dropped, so isNextRemindShown
     * keeps the fact that the reminder was shown.
     */
    val nextRemindMore: SharedFlow<Boolean> = _nextRemindMore.asSharedFlow()

    // endregion Shared Flow

    // region State Flow

    private val _bookDetail = MutableStateFlow<Pair<LineMangaBookViewerDetail, Boolean>?>(null)
    /**
     * The second value is the isNextBook flag passed to fetchBook; this stays null until a
     * non-null detail arrives.
     */
    val bookDetail: StateFlow<Pair<LineMangaBookViewerDetail, Boolean>?> = _bookDetail.asStateFlow()

    private val _dradeDexSections = MutableStateFlow<List<DradeDexSection>?>(null)
    val dradeDexSections: StateFlow<List<DradeDexSection>?> = _dradeDexSections.asStateFlow()

    /**
     * Null means not yet known; false is set on error or when the promotion info is null or lacks
     * apply == true.
     */
    private val _isGarriFenApplied = MutableStateFlow<Boolean?>(null)
    val isGarriFenApplied: StateFlow<Boolean?> = _isGarriFenApplied.asStateFlow()

    private val _lineOfficialAccountStatus =
        MutableStateFlow<LineOfficialAccountStatusResult.Status?>(null)
    val lineOfficialAccountStatus: StateFlow<LineOfficialAccountStatusResult.Status?> =
        _lineOfficialAccountStatus.asStateFlow()

    sealed class Event {
        class ReadCompleteEvent(val readCompleteQuestResponse: ReadCompleteQuestResponse) : Event()
    }

    /**
     * The one replay slot lets a late collector still get the event and also marks that completion
     * was already reported, which putReadComplete checks.
     */
    private val _readComplete = MutableSharedFlow<Event>(1)
    val readComplete: SharedFlow<Event> = _readComplete.asSharedFlow()

    // endregion State Flow

    // region Error

    private val _errors = MutableSharedFlow<Throwable>()
    /**
     * Exposed as the mutable flow itself; with no replay, errors emitted while nothing collects
     * are lost.
     */
    val errors = _errors

    // endregion Error

    // True while the book detail request is running
    var isBookLoaded = false
    // True while the LINE official account status request is running
    var isLineStatusLoaded = false
    // True while the read-complete request is running
    private var isReadCompleteLoading = false

    /**
     * Set by onNextRemindMore and never reset in this class.
     */
    var isNextRemindShown = false

    private val garriFenRepository = GarriFenRepositoryImpl()

    private val bookDetailRepository = bookDetailRepository
    private val recommendRepository = recommendRepository
    private val lineRepository = lineRepository
    private val progressiveRepository = lineMangaProgressiveBookViewerRepository

    fun fetchBook(bookId: String, isNextBook: Boolean) {
        viewModelScope.launch {
            if (isBookLoaded) {
                return@launch
            }
            // A null detail is skipped, so the previous value stays; onCompletion clears the flag
            // after success or error alike.
            bookDetailRepository.getLatestUniqueBookViewerDetail(bookId)
                .onStart { isBookLoaded = true }
                .onCompletion { isBookLoaded = false }
                .catch { _errors.emit(it) }
                .collect { detail -> if (detail != null) _bookDetail.value = Pair(detail, isNextBook) }
        }
    }

    fun fetchGarriFenCampaign(bookId: String) {
        viewModelScope.launch {
            garriFenRepository.getPromotionInfo(bookId)
                .catch {
                    _isGarriFenApplied.value = false
                    _errors.emit(it)
                }
                .collect { _isGarriFenApplied.value = it?.apply == true }
        }
    }

    fun fetchLineOfficialAccountStatus() {
        viewModelScope.launch {
            if (isLineStatusLoaded) {
                return@launch
            }
            // catch sits upstream of onStart and onCompletion, so an error is emitted to errors
            // and the flow then completes normally, which clears the flag.
            lineRepository.getLineOfficialAccountStatus()
                .catch { _errors.emit(it) }
                .onStart { isLineStatusLoaded = true }
                .onCompletion { isLineStatusLoaded = false }
                .collect { _lineOfficialAccountStatus.value = it }
        }
    }

    fun fetchRecommendDradeDexSections(bookId: String) {
        viewModelScope.launch {
            recommendRepository.getDradeDexRecommendSectionList(bookId)
                .catch { _errors.emit(it) }
                .collect { _dradeDexSections.value = it?.sections }
        }
    }

    fun onNextRemindMore() {
        viewModelScope.launch {
            isNextRemindShown = true
            _nextRemindMore.emit(true)
        }
    }

    fun putReadComplete(bookId: String) {
        viewModelScope.launch {
            // Read completion is reported only once
            if (readComplete.replayCache.isNotEmpty() || isReadCompleteLoading) {
                return@launch
            }
            // Set before the flow starts, so a second call made while this one suspends is
            // skipped.
            isReadCompleteLoading = true
            progressiveRepository.putReadComplete(bookId)
                .onCompletion { isReadCompleteLoading = false }
                .catch { _errors.emit(it) }
                .collect { _readComplete.emit(Event.ReadCompleteEvent(it ?: return@collect)) }
        }
    }
}
