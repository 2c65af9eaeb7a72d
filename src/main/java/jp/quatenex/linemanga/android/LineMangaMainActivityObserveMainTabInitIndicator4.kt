package jp.quatenex.linemanga.android

/** Collects intent events from the main view model; never returns normally. */
suspend fun LineMangaMainActivity.observeMainTabInitIndicator4() {
    // Suspends until intentEvents completes or the calling coroutine is cancelled.
    lineMangaMainViewModel.intentEvents.collect(
        ObserveMainTabInitIndicatorCollector(this)
    )
}
