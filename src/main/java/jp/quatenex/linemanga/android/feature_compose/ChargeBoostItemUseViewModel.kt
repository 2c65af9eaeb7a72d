/*
 * Loads how many charge boost items can be used for a reason taken from saved state, and spends a
 * chosen number of them. Results are published through one StateFlow of ChargeBoostItemUseUiState.
 * The init block starts load, and use, called later, reads usingItemCount from the current state.
 * Both flows send failures through handleError. It maps known error codes to state flags or
 * appends an Error event, and for a redirect during load it returns a new product id so load runs
 * again. Events pile up in the state until the screen calls removeEvent.
 */
package jp.quatenex.linemanga.android.feature_compose

import kotlin.math.min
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

// Limits the item count to the remaining charge time rounded up to whole hours.
fun defaultUsingItemCount(maximumUsableItemCount: Int, remainingChargeTime: Int): Int =
  min(maximumUsableItemCount, ((remainingChargeTime + 3600) - 1) / 3600)

class ChargeBoostItemUseViewModel(
    private val repository: ChargeBoostItemRepository,
    stateHandle: SavedStateHandle,
) : ViewModel() {

    internal val mutableUiState: MutableStateFlow<ChargeBoostItemUseUiState> =
        MutableStateFlow(ChargeBoostItemUseUiState())
    val uiState: StateFlow<ChargeBoostItemUseUiState> = mutableUiState.asStateFlow()

    // The key is required in saved state: the !! throws at construction if it is absent. It is a
    // var because a redirect during load swaps in a copy carrying the new product id, and later
    // use calls send that copy.
    private var useReason: ChargeBoostItemUseReason = stateHandle.get<ChargeBoostItemUseReason>("use_reason")!!
    init {
        viewModelScope.launch {
            load()
        }
    }

    private suspend fun load() {
        repository.getChargeBoostItemsByReason(useReason)
            .onStart {
                mutableUiState.update { it.copy(loading = true) }
            }
            .catch { e ->
                val redirectError: ChargeBoostItemUsageInfoRedirectError? =
                    handleError(e, ChargeBoostItemUsageInfoRedirectError::class.java)
                // Only the redirect case returns non-null. Load then runs again with the replaced
                // reason, and its own onStart and onCompletion toggle loading again. For any other
                // error, handleError has already written the outcome into state.
                if (redirectError != null) {
                    useReason = useReason.copy(redirectError.newProductId)
                    load()
                }
            }
            .onCompletion {
                // Runs whether the flow finished normally or failed, so loading is cleared on both
                // paths.
                mutableUiState.update { it.copy(loading = false) }
            }
            .collect { ret ->
                mutableUiState.update {
                    // Builds a fresh state rather than a copy, so flags and pending events reset
                    // and usingItemCount takes its default. For example, 5400 seconds left with 3
                    // usable items gives min(3, (5400 + 3599) / 3600) = 2.
                    ChargeBoostItemUseUiState(
                        maximumUsableItemCount = ret.maximumUsableItemCount,
                        remainingChargeTime = ret.remainingChargeTime,
                        canBoostByFriendRecommend = ret.canBoostByFriendRecommend,
                        nextEpisodeIsPaidEpisode = ret.nextEpisodeIsPaidEpisode,
                    )
                }
            }
    }

    fun removeEvent(event: ChargeBoostItemUseEvent) {
        // Drops every entry equal to the event, so data-class events holding the same values are
        // all removed together.
        val newEventList = mutableUiState.value.events.filter { e -> e != event }
        mutableUiState.update {
            it.copy(events = newEventList)
        }
    }

    // Returns a value only when a redirect response parses into type. Every other outcome updates
    // state and returns null.
    private fun <E> handleError(error: Throwable, type: Class<E>?): E? {
        if (error is HttpException) {
            error.response()?.errorBody()?.string()?.let { errorBodyRaw ->
                // safely attempt reading "error" field of error response
                val errorBody =
                    try {
                        GsonProvider.getInstance().fromJson(errorBodyRaw, ApiResponse::class.java)
                    } catch (t: Throwable) {
                        NeloUtil.log(NeloUtil.NeloDebugLevel.ERROR, t, t.message)
                        null
                    }
                // Null when the body was missing or could not be parsed. Like an unlisted code,
                // that case falls through to the generic error below.
                when (errorBody?.error?.errorCode) {
                    "170001" -> {
                        // over boost limit
                        mutableUiState.update {
                            it.copy(
                                productIsCharged = true,
                            )
                        }
                        return null
                    }

                    "170002" -> {
                        // not enough items
                        mutableUiState.update {
                            it.copy(
                                notEnoughItem = true,
                            )
                        }
                        return null
                    }

                    "170003" -> {
                        // no items
                        mutableUiState.update {
                            it.copy(
                                hasNoItem = true,
                            )
                        }
                        return null
                    }

                    "170004" -> {
                        // already boosted
                        mutableUiState.update {
                            it.copy(
                                notTargetProduct = true,
                            )
                        }
                        return null
                    }

                    // If type is null or parsing fails, control falls through to the generic Error
                    // event.
                    CommonErrorType.EBJ_REDIRECT.code -> {
                        if (type != null) {
                            try {
                                return GsonProvider.getInstance().fromJson(errorBodyRaw, type)
                            } catch (t: Throwable) {
                                NeloUtil.log(NeloUtil.NeloDebugLevel.ERROR, t, t.message)
                            }
                        }
                    }
                }
            }
        }
        mutableUiState.update {
            it.copy(
                // A failed use ends here. The codes above keep using set: the screen picks their
                // dialog message by it.
                using = false,
                events = it.events + ChargeBoostItemUseEvent.Error(
                    throwable = error,
                )
            )
        }
        return null
    }

    fun use() {
        viewModelScope.launch {
            // Sends the usingItemCount held in state when the coroutine starts.
            repository.getChargeBoostItemsByReasonAndLimit(useReason, mutableUiState.value.usingItemCount)
                .onStart {
                    mutableUiState.update {
                        it.copy(using = true)
                    }
                }
                .catch {
                    // No type is passed, so a redirect here is not followed and ends as a generic
                    // Error event.
                    handleError<Unit>(it, null)
                }
                .collect { result ->
                    mutableUiState.update {
                        // Each boosted hour uses up one item. For example, 5 usable items and 2
                        // boosted hours leave 3, and with 7200 seconds left the next default
                        // becomes min(3, 2) = 2.
                        val newMaximumUsableItemCount =
                            mutableUiState.value.maximumUsableItemCount - result.boostedHours
                        it.copy(
                            maximumUsableItemCount = newMaximumUsableItemCount,
                            remainingChargeTime = result.remainingChargeTime,
                            usingItemCount = defaultUsingItemCount(
                                newMaximumUsableItemCount,
                                result.remainingChargeTime
                            ),
                            using = false,
                            events = it.events + ChargeBoostItemUseEvent.UseResult(
                                boostedHours = result.boostedHours,
                            )
                        )
                    }
                }
        }
    }
}
