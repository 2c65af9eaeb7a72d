package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.tracking.AppsFlyerManager

/** Collects deep links delivered by AppsFlyer and opens them. */
suspend fun LineMangaMainActivity.collectDeepLinks() {
    // Suspends as long as deepLinkFlow is collected; cancel the coroutine to stop.
    AppsFlyerManager.deepLinkFlow.collect(OpenUrlDefaultCollector(this))
}
