/*
 * Loads charge-boost item usage info for a use reason read from saved state, lets the user choose
 * how many items to use, and submits that use. The constructor starts load(), which raises a
 * loading flag around the repository flow and reruns itself with a new product id when the server
 * answers with a redirect error. use() sends the chosen count and folds the result into state,
 * appending a UseResult event. Failures from both paths go through error(), which turns known
 * server codes into state flags and otherwise appends an Error event that the UI clears with
 * removeEvent.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.quatenex.linemanga.android.data.ChargeBoostItemUsageInfoRedirectError
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.copy
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.repository.ChargeBoostItemRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import retrofit2.HttpException

class ChargeBoostItemUseViewModel(
    private val repository: ChargeBoostItemRepository,
    stateHandle: SavedStateHandle
) : ViewModel() {

    protected val mutableUiState = MutableStateFlow(ChargeBoostItemUseUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * A var because a redirect in load() replaces it, so later use() calls send the redirected
     * reason; the !! makes construction throw when "use_reason" is absent from the saved state.
     */
    private var useReason: ChargeBoostItemUseReason =
        stateHandle.get<ChargeBoostItemUseReason>("use_reason")!!

    init {
        viewModelScope.launch {
            load()
        }
    }

    suspend fun load() {
        repository.getChargeBoostItemsByReason(useReason)
            .onStart {
                mutableUiState.update {
                    it.copy(loading = true)
                }
            }
            .catch { throwable ->
                // On a redirect error, retry with the product id the server points to
                error(throwable, ChargeBoostItemUsageInfoRedirectError::class.java)?.let { redirectError ->
                    useReason = useReason.copy(redirectError.newProductId)
                    // Restarts the whole flow with the redirected reason. The outer onCompletion
                    // runs only after this nested load returns, so loading stays true across the
                    // redirect.
                    load()
                }
            }
            .onCompletion {
                mutableUiState.update {
                    it.copy(loading = false)
                }
            }
            .collect { usageInfo ->
                mutableUiState.update {
                    // Builds a fresh state rather than copying, so fields not passed here, such as
                    // events, usingItemCount and the error flags, take the constructor's defaults
                    // instead of keeping earlier values.
                    ChargeBoostItemUseUiState(
                        maximumUsableItemCount = usageInfo.maximumUsableItemCount,
                        remainingChargeTime = usageInfo.remainingChargeTime,
                        dailyMaximumUsableItemCount = usageInfo.dailyMaximumUsableItemCount,
                        inPossessionItemCount = usageInfo.inPossessionItemCount,
                        canBoostByFriendRecommend = usageInfo.canBoostByFriendRecommend,
                        nextEpisodeIsPaidEpisode = usageInfo.nextEpisodeIsPaidEpisode,
                    )
                }
            }
    }

    fun use() {
        viewModelScope.launch {
            // Sends the count as it stands in state; the bounds on it come from changeItemCount
            // and from the recalculation after each use.
            repository.getChargeBoostItemsByReasonAndLimit(useReason, uiState.value.usingItemCount)
                .onStart {
                    mutableUiState.update {
                        it.copy(using = true)
                    }
                }
                .catch { throwable ->
                    error<Unit>(throwable, null)
                }
                .collect { result ->
                    mutableUiState.update {
                        // Example: with a maximum of 5 and 2 boosted hours the new maximum is 3;
                        // if 5400 seconds remain, (5400 + 3599) / 3600 = 2, so the next selection
                        // becomes min(3, 2) = 2.
                        val newMaximumUsableItemCount =
                            mutableUiState.value.maximumUsableItemCount - result.boostedHours
                        it.copy(
                            maximumUsableItemCount = newMaximumUsableItemCount,
                            remainingChargeTime = result.remainingChargeTime,
                            // remaining seconds rounded up to whole hours
                            usingItemCount = (newMaximumUsableItemCount.coerceAtMost((result.remainingChargeTime + 3599) / 3600)),
                            using = false,
                            events = it.events + ChargeBoostItemUseEvent.UseResult(result.boostedHours)
                        )
                    }
                }
        }
    }

    /**
     * Moves the selected item count by delta, kept between 1 and what may be used now (the
     * usable maximum, capped by the remaining time rounded up to hours); 0 when nothing is usable.
     */
    fun changeItemCount(delta: Int) {
        mutableUiState.update {
            // Example: a maximum of 3 with 3601 seconds left gives min(3, 2) = 2; from 1, delta +5
            // is clamped to 2. When nothing is usable, max is 0 and the range collapses to 0..0.
            val max = minOf(it.maximumUsableItemCount, (it.remainingChargeTime + 3599) / 3600).coerceAtLeast(0)
            it.copy(usingItemCount = (it.usingItemCount + delta).coerceIn(minOf(1, max), max))
        }
    }

    fun removeEvent(event: ChargeBoostItemUseEvent) {
        // Removes every event equal to the given one, not only the first match.
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update {
            it.copy(events = events)
        }
    }

    @Suppress("ComplexMethod")
    protected fun <T> error(error: Throwable, clazz: Class<T>?): T? {
        if (error is HttpException) {
            error.response()?.errorBody()?.run {
                string()?.let { errorJson ->
                    val apiResponse = runCatching {
                        GsonProvider.instance.fromJson(errorJson, ApiResponse::class.java)
                    }.onFailure {
                        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, it, it.message)
                    }.getOrNull()

                    apiResponse?.error?.errorCode?.let { errorCode ->
                        when (errorCode) {
                            "170001" -> {
                                mutableUiState.update {
                                    it.copy(productIsCharged = true)
                                }
                                // Returning here skips the generic Error event, so the flag is the
                                // only signal the UI gets for this code.
                                return null
                            }

                            "170002" -> {
                                mutableUiState.update {
                                    it.copy(notEnoughItem = true)
                                }
                                return null
                            }

                            "170003" -> {
                                mutableUiState.update {
                                    it.copy(hasNoItem = true)
                                }
                                return null
                            }

                            "170004" -> {
                                mutableUiState.update {
                                    it.copy(notTargetProduct = true)
                                }
                                return null
                            }

                            CommonErrorType.EBJ_REDIRECT.code -> {
                                if (clazz != null) {
                                    runCatching {
                                        GsonProvider.instance.fromJson(errorJson, clazz)
                                    }.onSuccess {
                                        // runCatching and onSuccess are inline, so this return
                                        // exits error() itself with the parsed value.
                                        return it
                                    }.onFailure {
                                        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, it, it.message)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each caller gets null back here, so the appended event is all the UI sees of this
        // failure.
        mutableUiState.update {
            it.copy(events = it.events + ChargeBoostItemUseEvent.Error(error))
        }
        return null
    }
}
