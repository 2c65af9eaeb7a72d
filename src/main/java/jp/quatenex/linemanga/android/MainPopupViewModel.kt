package jp.quatenex.linemanga.android

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Response
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Simple
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Viewer
import jp.quatenex.linemanga.android.repository.RecommendPopupRepository
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.dradedex.recommend.RecommendPopupSimpleParameter
import jp.quatenex.linemanga.android.utils.HomeRecommendComposeConfig
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

/**
 * ViewModel for managing popup display state in MainActivity.
 *
 * Responsibilities:
 * - Track all popup visibility states (anyPopupShown, notificationPermissionDialogShown, etc.)
 * - Expose popup visibility as LiveData for reactive UI updates and Flow for Compose
 * - Encapsulate recommend popup fetching logic
 *
 * @property recommendPopupRepository Repository for fetching recommendation popup data
 */
class MainPopupViewModel(
    private val recommendPopupRepository: RecommendPopupRepository
) : ViewModel() {
    // State flags for different popup types
    var anyPopupShown = false
    /**
     * This is sticky: it becomes true the first time anyPopupShown is set true, and nothing here
     * resets it.
     */
    var wasPopupShown = false
    var notificationPermissionDialogShown = false
    var notificationEnableDialogShown = false
    var noticeShown = false
    var garriFenErrorPopupShown = false
    var eventPopupShown = false
    var lastAddedToStoreStatePopupShown = false
    /**
     * Evaluated on every isAnyPopupShowing call; null counts as no extra popup.
     */
    var extraPopupCondition: (() -> Boolean)? = null

    /**
     * Flag indicating that a popup check is pending.
     */
    var popupPending = false
        internal set

    private val popupVisibleLiveData = MutableLiveData<Boolean>()

    /** Whether any popup is currently visible (deduplicated). */
    val popupVisible: LiveData<Boolean> = popupVisibleLiveData.distinctUntilChanged()
    val isPopupShowing: LiveData<Boolean> get() = popupVisible

    /**
     * Only one of this and popupVisibleLiveData is written, chosen by HomeRecommendComposeConfig,
     * so the other can stay stale.
     */
    private val popupVisibleState = MutableStateFlow(false)
    val popupVisibleStateFlow: StateFlow<Boolean> = popupVisibleState.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped.
     */
    private val simplePopupEvents = MutableSharedFlow<RecommendPopupSimpleParameter>()
    val simplePopupFlow: SharedFlow<RecommendPopupSimpleParameter> = simplePopupEvents.asSharedFlow()

    private val viewerPopupEvents = MutableSharedFlow<Pair<String, RecommendPopupV1Viewer>>()
    val viewerPopupFlow: SharedFlow<Pair<String, RecommendPopupV1Viewer>> =
        viewerPopupEvents.asSharedFlow()

    /**
     * Updates popup flags and emits visibility changes.
     *
     * @param anyPopupShown Whether any popup is showing
     * @param notificationPermissionDialogShown Whether the notification permission dialog is showing
     * @param notificationEnableDialogShown Whether the enable-notifications dialog is showing
     * @param noticeShown Whether notice popup is showing
     * @param garriFenErrorPopupShown Whether the bulk purchase error popup is showing
     * @param eventPopupShown Whether an event popup is showing
     * @param lastAddedToStoreStatePopupShown Whether the outside purchase result popup is showing
     */
    fun updatePopupState(
        anyPopupShown: Boolean = this.anyPopupShown,
        notificationPermissionDialogShown: Boolean = this.notificationPermissionDialogShown,
        notificationEnableDialogShown: Boolean = this.notificationEnableDialogShown,
        noticeShown: Boolean = this.noticeShown,
        garriFenErrorPopupShown: Boolean = this.garriFenErrorPopupShown,
        eventPopupShown: Boolean = this.eventPopupShown,
        lastAddedToStoreStatePopupShown: Boolean = this.lastAddedToStoreStatePopupShown
    ) {
        // Each parameter defaults to its current value, so callers pass only the flags they
        // change.
        this.anyPopupShown = anyPopupShown
        if (anyPopupShown) {
            wasPopupShown = true
        }
        this.notificationPermissionDialogShown = notificationPermissionDialogShown
        this.notificationEnableDialogShown = notificationEnableDialogShown
        this.noticeShown = noticeShown
        this.garriFenErrorPopupShown = garriFenErrorPopupShown
        this.eventPopupShown = eventPopupShown
        this.lastAddedToStoreStatePopupShown = lastAddedToStoreStatePopupShown

        // This checks every flag, including extraPopupCondition, so it can stay true even when
        // anyPopupShown is false.
        if (isAnyPopupShowing()) {
            viewModelScope.launch {
                if (HomeRecommendComposeConfig.isHomeRecommendComposeEnabled()) {
                    popupVisibleState.value = true
                } else {
                    popupVisibleLiveData.value = true
                }
            }
        } else {
            // The false path goes through the shared check, so visibility is never cleared while
            // any flag or extraPopupCondition still reports a popup.
            checkAllPopupsDismissed()
        }
    }

    /**
     * Emits popupVisible(false) only when no individual popup is actively showing.
     */
    fun checkAllPopupsDismissed() {
        if (!isAnyPopupShowing()) {
            viewModelScope.launch {
                if (HomeRecommendComposeConfig.isHomeRecommendComposeEnabled()) {
                    popupVisibleState.value = false
                } else {
                    popupVisibleLiveData.value = false
                }
            }
        }
    }

    /**
     * Fetches a recommendation popup manually via Flow, routing by type to the appropriate SharedFlow.
     *
     * @param viewerParam Parameters for the current viewer context
     * @param fallback Action to execute if popup retrieval fails or yields no usable popup
     */
    fun fetchManualPopup(viewerParam: DradeDexRecommendDialogManager.ViewerParam, fallback: () -> Unit) {
        viewModelScope.launch {
            // catch only handles failures from the repository flow; a failure in fallback or while
            // emitting inside collect is not caught here.
            recommendPopupRepository.getRecommendPopup(volume = viewerParam.volume, productId = viewerParam.productId)
                .catch { fallback() }
                .collect { recommendPopupResponse ->
                    val popup = (recommendPopupResponse as RecommendPopupV1Response).popupList.firstOrNull()
                    // Only the first popup in the list is used; an empty list or an unhandled type
                    // falls back.
                    when (popup) {
                        is RecommendPopupV1Simple ->
                            simplePopupEvents.emit(
                                RecommendPopupSimpleParameter(
                                    simpleData = popup,
                                    viewerParameter = viewerParam
                                )
                            )
                        is RecommendPopupV1Viewer ->
                            viewerPopupEvents.emit(Pair("MANUAL", popup))
                        else -> fallback()
                    }
                }
        }
    }

    /**
     * Checks if any popup is currently showing.
     *
     * @return true if any popup flag is set
     */
    fun isAnyPopupShowing(): Boolean {
        // The order matters only for extraPopupCondition: it is not invoked when anyPopupShown,
        // notificationPermissionDialogShown, notificationEnableDialogShown or noticeShown is already true.
        return anyPopupShown ||
            notificationPermissionDialogShown ||
            notificationEnableDialogShown ||
            noticeShown ||
            extraPopupCondition?.invoke() == true ||
            garriFenErrorPopupShown ||
            eventPopupShown ||
            lastAddedToStoreStatePopupShown
    }
}
