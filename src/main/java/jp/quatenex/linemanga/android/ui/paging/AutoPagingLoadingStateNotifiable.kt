package jp.quatenex.linemanga.android.ui.paging

import androidx.lifecycle.MutableLiveData

interface AutoPagingLoadingStateNotifiable {

    /**
     * Both flags default to false, so LoadingState() means idle.
     */
    data class LoadingState(
        val isInitial: Boolean = false,
        val isLoading: Boolean = false,
    )
}

/**
 * Marks a page load as running; isInitial tells observers whether it is the first page.
 */
fun MutableLiveData<AutoPagingLoadingStateNotifiable.LoadingState>.startLoading(isInitial: Boolean) {
    value = AutoPagingLoadingStateNotifiable.LoadingState(isInitial = isInitial, isLoading = true)
}

/**
 * Marks the page load started with the same isInitial as done.
 */
fun MutableLiveData<AutoPagingLoadingStateNotifiable.LoadingState>.finishLoading(isInitial: Boolean) {
    value = AutoPagingLoadingStateNotifiable.LoadingState(isInitial = isInitial, isLoading = false)
}
