/*
 * On every ON_PAUSE, reports the banner the pager is showing and its index to onBannerSelected;
 * other events are ignored, and runCatching swallows any exception from the lookup or the
 * callback.
 */
package app.banner

import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import jp.quatenex.linemanga.android.data.BannerData

class BannerPageChangeObserver(
    val pagerState: PagerState,
    val pageCount: Int,
    val banners: List<BannerData>,
    val onBannerSelected: (bannerData: BannerData, page: Int) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            runCatching {
                // Page 7 with pageCount 3 gives index 1; pageCount 0 throws, which runCatching
                // absorbs.
                val currentPage = pagerState.currentPage % pageCount
                onBannerSelected(banners[currentPage], currentPage)
            }
        }
    }
}
