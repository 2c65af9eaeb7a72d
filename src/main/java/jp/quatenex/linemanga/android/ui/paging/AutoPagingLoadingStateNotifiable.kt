package jp.quatenex.linemanga.android.ui.paging

internal interface AutoPagingLoadingStateNotifiable {

    /**
     * Both flags default to false, so LoadingState() means idle.
     */
    data class LoadingState(
        val isInitial: Boolean = false,
        val isLoading: Boolean = false,
    )
}
