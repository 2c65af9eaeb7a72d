/*
 * Turns a failed book-list load into a UI event appended to the pending events. Two known common
 * error types map to PeriodExpiredError, and anything else maps to ThrowableError.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.error.CommonErrorTypeException
import kotlinx.coroutines.flow.update

internal fun TagListViewModel.handleLoadBookListError(throwable: Throwable) {
    // Any throwable that is not a CommonErrorTypeException gives null here, so it falls to
    // ThrowableError.
    val error = (throwable as? CommonErrorTypeException)?.error
    // A missing object is reported the same way as an expired period.
    val event = if (error == CommonErrorType.PERIOD_HAS_EXPIRED ||
        error == CommonErrorType.OBJECT_NOT_FOUND
    ) {
        TagListViewModel.TagListEvent.PeriodExpiredError
    } else {
        TagListViewModel.TagListEvent.ThrowableError(throwable)
    }
    _uiState.update { state ->
        state.copy(events = state.events + event)
    }
}
